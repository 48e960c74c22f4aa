package challenges

/** The patron's monthly challenge: the goal and the progress towards it. */
data class MonthChallenge(val goal: Int = 0, val progress: Int = 0)
