package velvitro.reader.data.services.responses

/** The audiobook provider's session opened for the player. */
data class FindAwaySessionResponse(val session: String = "")
