package jj

/** A record's entry in a user list. */
data class RecordList(val id: String = "", val resourceId: String = "")
