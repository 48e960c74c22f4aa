package player

/** What a user listened to last: the record, the chapter, the position in it (ms) and when (ms). */
data class LastListening(val recordId: String = "", val chapter: Int = 0, val position: Long = 0, val date: Long = 0)
