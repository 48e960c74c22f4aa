package ij

/** One line of a course score. */
data class ScoreDetail(val name: String = "", val score: Double = 0.0)
