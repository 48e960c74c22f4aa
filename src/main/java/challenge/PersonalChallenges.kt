package challenge

import challenges.MonthChallenge

/** The patron's personal challenges: the daily and the monthly one, null when not set. */
data class PersonalChallenges(val daily: DailyChallenge? = null, val monthly: MonthChallenge? = null)

/** A daily reading goal and the progress towards it. */
data class DailyChallenge(val goal: Int = 0, val progress: Int = 0)
