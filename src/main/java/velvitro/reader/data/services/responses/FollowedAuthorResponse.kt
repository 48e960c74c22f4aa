package velvitro.reader.data.services.responses

/** An author the patron follows, as the server sends it. */
data class FollowedAuthorResponse(val id: String = "", val name: String = "")
