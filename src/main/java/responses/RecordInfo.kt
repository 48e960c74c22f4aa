package responses

/** Copies of a record (of one issue, for a periodical), its holds and its use. */
data class RecordInfo(
    val recordId: String = "",
    val isPeriodical: Boolean = false,
    val totalCopies: Int = 0,
    val availableCopies: Int = 0,
    val holdsCount: Int? = null,
    /** Days a new hold is expected to wait for a copy. */
    val waitDays: Int? = null,
    val formats: List<String>? = null,
    val dates: List<String>? = null,
    val checkouts: Int? = null,
    val visits: Int? = null,
)
