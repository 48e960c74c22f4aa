package wi

/** A hold placed: its id, record and status (WAITING until a copy is informed). */
data class HoldResult(val id: String = "", val recordId: String = "", val status: String = "")
