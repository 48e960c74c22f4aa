package records

/** The loan queue the patron checks out in, kept in the session. */
data class LoanQueue(val id: String = "")
