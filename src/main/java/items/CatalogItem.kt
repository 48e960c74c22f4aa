package items

import detail.DetailItem

/** One catalogue carousel: a list (listId) or a link, and the records it shows. */
data class CatalogItem(val id: String, val title: String, val listId: Int?, val link: String,
    val records: List<DetailItem> = emptyList())
