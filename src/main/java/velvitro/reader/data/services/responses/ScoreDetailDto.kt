package velvitro.reader.data.services.responses

/** One line of a course score as the server sends it. */
data class ScoreDetailDto(val name: String = "", val score: Double = 0.0)
