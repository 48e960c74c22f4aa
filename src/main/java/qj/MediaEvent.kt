package qj

/** A playing or reading position kept while offline, sent later as a statistics event. */
data class MediaEvent(
    val recordId: String = "",
    val position: Long = 0L,
    val date: Long = 0L,
    val isAudio: Boolean = false,
    val isVideo: Boolean = false,
)
