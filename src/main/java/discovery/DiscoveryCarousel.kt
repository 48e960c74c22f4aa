package discovery

/** A catalogue carousel: its records, or a list (listId) or a link of its own. */
data class DiscoveryCarousel(
    val id: String,
    val title: String,
    val listId: Int?,
    val link: String,
    val records: List<DiscoveryRecord>,
)

/** A record as the catalogue and search show it; a LISTS record opens listId, a LINK record searches link. */
data class DiscoveryRecord(val id: String, val title: String, val type: String, val listId: Int?, val link: String)
