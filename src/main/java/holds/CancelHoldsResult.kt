package holds

/** The hold a cancellation removed, and its record. */
data class CancelHoldsResult(val id: String = "", val recordId: String = "")
