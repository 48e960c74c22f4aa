package cj

/** One page of the patron's past challenges; total counts them all. */
data class ChallengesHistory(val total: Int = 0, val challenges: List<HistoryChallenge> = emptyList())

data class HistoryChallenge(val id: String = "", val title: String = "")
