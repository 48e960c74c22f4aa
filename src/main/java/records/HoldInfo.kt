package records

/** The patron's current hold, kept in the session: a hold request then moves it. */
data class HoldInfo(val id: String = "")
