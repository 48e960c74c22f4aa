package velvitro.reader.data.services.responses

/** A user list as the server sends it. */
data class UserListResponse(val id: String = "", val listName: String = "")
