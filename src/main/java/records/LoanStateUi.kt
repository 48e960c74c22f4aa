package records

/** The catalogue footer answer kept in the session; token authorises its link. */
data class LoanStateUi(val title: String = "", val link: String = "", val token: String? = null)
