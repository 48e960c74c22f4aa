package velvitro.reader.domain.login

/** The signed-in patron as the server describes them. */
data class UserInfo(
    val userId: String = "",
    val userName: String = "",
    val patronType: String = "",
    val locale: String = "",
    val showRecommendations: Boolean = false,
)
