/*
 * Data holders for the patron's server answers and the bookmark request: picture, groups,
 * invitations, last media and bookmarks. Every parameter has a default, so each class can also be
 * built with no arguments.
 */
package velvitro.reader.data.services.responses

data class UserPictureResponse(val url: String = "")

data class UserGroupsResponse(val groups: List<UserGroupResponse> = emptyList())

data class UserGroupResponse(val id: String = "", val name: String = "")

data class InvitationResponse(val id: Int = 0, val email: String = "", val status: String = "")

/** The record last read or listened to, with the patron's progress in it. */
data class LastMediaResponse(val id: String = "", val title: String = "", val progress: Float = 0f)

data class BookmarkRequestDto(val title: String? = null, val chapter: Int = 0, val position: Long = 0)

/**
 * Unlike the request, this carries the bookmark's id and resource id, both of which may be null.
 */
data class BookmarkResponse(
    val id: String? = null,
    val source: String = "",
    val resourceId: String? = null,
    val title: String? = null,
    val chapter: Int = 0,
    val position: Long = 0,
)
