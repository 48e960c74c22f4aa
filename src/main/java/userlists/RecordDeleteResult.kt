package userlists

/** The record taken out of a user list. */
data class RecordDeleteResult(val recordId: String = "", val title: String = "")
