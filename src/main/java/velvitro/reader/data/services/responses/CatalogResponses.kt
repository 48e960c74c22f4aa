package velvitro.reader.data.services.responses

/**
 * A record in a carousel or a search result. type is its kind: EPUB, PDF, AUDIOBOOK, VIDEO,
 * PERIODICAL, PHYSICAL, or LISTS (opens listId) and LINK (link is a search query).
 */
data class CatalogRecordResponse(
    val id: String = "",
    val title: String = "",
    val type: String = "",
    val listId: Int? = null,
    val link: String = "",
)

data class SearchByFilterResponse(val total: Int = 0, val records: List<CatalogRecordResponse> = emptyList())

data class PurchaseSuggestionResponse(val id: Int = 0, val title: String = "", val status: String = "")

/** The four rankings; the scale is shared by all of them. */
data class RankingResponse(
    val scale: Int = 0,
    val platformAllTime: RankingEntryResponse? = null,
    val platformMonth: RankingEntryResponse? = null,
    val centerAllTime: RankingEntryResponse? = null,
    val centerMonth: RankingEntryResponse? = null,
)

data class RankingEntryResponse(val position: Int = 0, val points: Int = 0)

data class MediaInfoResponse(val url: String = "", val format: String = "", val title: String = "")

data class UserHistoryResponse(val id: String = "", val title: String = "", val date: String = "")
