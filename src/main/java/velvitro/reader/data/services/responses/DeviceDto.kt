package velvitro.reader.data.services.responses

/** A device as the server takes and sends it. */
data class DeviceDto(val id: String = "", val name: String = "")
