package zi

/** Where the patron left a medium: the position in milliseconds. */
data class LastMedia(val userId: String = "", val mediaId: String = "", val position: Long = 0L)
