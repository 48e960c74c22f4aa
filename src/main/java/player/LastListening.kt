package player

/** What a user listened to last: the record, the chapter and the position in it (ms). */
data class LastListening(val recordId: String = "", val chapter: Int = 0, val position: Long = 0)
