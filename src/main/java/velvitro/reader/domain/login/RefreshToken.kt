package velvitro.reader.domain.login

/** An OAuth token answer: expiresIn is in seconds. */
data class RefreshToken(
    val accessToken: String = "",
    val tokenType: String = "",
    val expiresIn: Long = 0L,
    val refreshToken: String = "",
    val scope: String = "",
)
