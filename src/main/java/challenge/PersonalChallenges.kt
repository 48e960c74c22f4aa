package challenge

/** The patron's personal challenges. */
data class PersonalChallenges(val daily: DailyChallenge? = null)

/** A daily reading goal and the progress towards it. */
data class DailyChallenge(val goal: Int = 0, val progress: Int = 0)
