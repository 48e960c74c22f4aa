package stats

/** A badge the patron has earned. */
data class Badge(val id: String = "", val name: String = "", val imageUrl: String = "")
