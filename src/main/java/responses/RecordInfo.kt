package responses

/** Copies of a record (of one issue, for a periodical). */
data class RecordInfo(
    val recordId: String = "",
    val isPeriodical: Boolean = false,
    val totalCopies: Int = 0,
    val availableCopies: Int = 0,
)
