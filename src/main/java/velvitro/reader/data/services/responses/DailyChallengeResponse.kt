package velvitro.reader.data.services.responses

/** The daily challenge as the server sends it: the goal and the progress towards it. */
data class DailyChallengeResponse(val goal: Int = 0, val progress: Int = 0)

/** The patron's personal challenges as the server sends them. */
data class PersonalChallengesResponse(val daily: DailyChallengeResponse? = null, val monthly: MonthChallengeResponse? = null)
