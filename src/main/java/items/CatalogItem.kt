package items

/** One catalogue carousel: a list (listId) or a link. */
data class CatalogItem(val id: String, val title: String, val listId: Int?, val link: String)
