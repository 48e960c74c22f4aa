package checkout

/** The checkout a checkout or a return concerned: its id and its record's. */
data class CheckoutResult(val loanId: String = "", val recordId: String = "")
