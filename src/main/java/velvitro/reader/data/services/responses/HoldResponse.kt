package velvitro.reader.data.services.responses

/** A hold as the server sends it. */
data class HoldResponse(val id: String = "", val recordId: String = "", val status: String = "", val title: String = "")
