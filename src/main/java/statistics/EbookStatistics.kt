package statistics

/** A patron's reading of one e-book: minutes read and progress (0-100). */
data class EbookStatistics(val readingTime: Long = 0, val progress: Float = 0f)
