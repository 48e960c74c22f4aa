package velvitro.reader.data.services.responses

/** A media bookmark as the server takes and sends it; the server gives it its id. */
data class BookmarkDto(
    val id: String? = null,
    val resourceId: String = "",
    val title: String = "",
    val chapterIndex: Int = 0,
    val time: Long = 0L,
)
