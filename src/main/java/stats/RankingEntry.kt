package stats

/** The patron's place in one ranking; scale is the ranking's scale. */
data class RankingEntry(val position: Int, val points: Int, val scale: Int)
