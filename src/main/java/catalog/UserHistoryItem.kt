package catalog

/** A record in the patron's history, with the date it was used. */
data class UserHistoryItem(val id: String, val title: String, val date: String)
