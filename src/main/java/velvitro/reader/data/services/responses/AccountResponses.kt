/*
 * Every constructor parameter here has a default, so each class can also be built with no
 * arguments. The two RSS classes keep nullable fields private and expose accessors that never
 * answer null.
 */
package velvitro.reader.data.services.responses

/** Request and response bodies of the account calls (holds, notifications, lists, statistics...). */
class RssFeedResponse(private val items: List<RssItemResponse>? = null) {
    /**
     * Maps a missing list to an empty one, so callers can iterate without a null check.
     */
    fun items() = items.orEmpty()
}

/**
 * title() likewise maps null to an empty string, while link stays a public field whose default is
 * empty.
 */
class RssItemResponse(private val title: String? = null, val link: String = "") {
    fun title() = title.orEmpty()
}

data class NotificationResponse(val id: String = "", val title: String = "", val text: String = "", val read: Boolean = false)

data class RemoteLoginResponse(val userId: String = "", val userName: String = "", val patronType: String = "")

/**
 * Also the body of the video events upload. EbookEventsRequest carries the same three fields.
 */
data class AudioEventsRequest(val recordId: String = "", val position: Long = 0L, val date: Long = 0L)

data class EbookEventsRequest(val recordId: String = "", val position: Long = 0L, val date: Long = 0L)

data class RecordDeleteResponse(val id: String = "", val title: String = "")

data class UserListDeleteResponse(val id: String = "", val name: String = "")

data class ConsumptionTimeResponse(val id: String = "", val time: Long = 0L)

data class ActivatedDeviceResponse(val id: String = "", val name: String = "")

data class AnnotationResponse(val id: String = "", val text: String = "")

data class BadgeResponse(val id: String = "", val name: String = "", val imageUrl: String = "")
