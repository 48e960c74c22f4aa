package challenges

/** The library's active challenges: the global one and the one assigned to the patron; null when none. */
data class ActiveChallenges(val global: AdminChallenge? = null, val assigned: AdminChallenge? = null)

/** A challenge the library set: its title and type, the patron's status against the total, and its end (ms). */
data class AdminChallenge(
    val title: String = "",
    val type: String = "",
    val currentStatus: Int = 0,
    val currentStepTotal: Int = 0,
    val endDate: Long = 0,
)
