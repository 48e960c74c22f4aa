package velvitro.reader.data.services.responses

/** A record's entry in a user list as the server sends it. */
data class RecordListResponse(val id: String = "", val resourceId: String = "")
