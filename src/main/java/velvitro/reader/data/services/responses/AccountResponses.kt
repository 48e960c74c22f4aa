package velvitro.reader.data.services.responses

/** Request and response bodies of the account calls (holds, notifications, lists, statistics...). */
class RssFeedResponse(private val items: List<RssItemResponse>? = null) {
    fun items() = items.orEmpty()
}

class RssItemResponse(private val title: String? = null, val link: String = "") {
    fun title() = title.orEmpty()
}

data class BookmarkResponse(val key: String = "", val source: String = "")

data class NotificationResponse(val id: String = "", val title: String = "", val text: String = "", val read: Boolean = false)

data class RemoteLoginResponse(val userId: String = "", val userName: String = "", val patronType: String = "")

data class HoldResponse(val id: String = "", val recordId: String = "", val title: String = "")

data class AudioEventsRequest(val recordId: String = "", val position: Long = 0L, val date: Long = 0L)

data class EbookEventsRequest(val recordId: String = "", val position: Long = 0L, val date: Long = 0L)

data class PurchaseSuggestionResponse(val id: String = "", val title: String = "")

data class RecordDeleteResponse(val id: String = "", val title: String = "")

data class UserListDeleteResponse(val id: String = "", val name: String = "")

data class StatisticsResponse(val time: Long = 0L)

data class ConsumptionTimeResponse(val id: String = "", val time: Long = 0L)

data class ActivatedDeviceResponse(val id: String = "", val name: String = "")

data class AnnotationResponse(val id: String = "", val text: String = "")

data class BadgeResponse(val id: String = "", val name: String = "", val imageUrl: String = "")
