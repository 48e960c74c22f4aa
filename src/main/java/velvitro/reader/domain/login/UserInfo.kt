package velvitro.reader.domain.login

/** The signed-in patron as the server describes them. */
data class UserInfo(
    val userId: String = "",
    val userName: String = "",
    val patronType: String = "",
    val locale: String = "",
    val accessToken: String = "",
    private val libraryLoans: Boolean? = null,
    val showRecommendations: Boolean = false,
    val autoAcceptHolds: Boolean = false,
) {
    /** True when the patron's loans come from the library system, not checkouts; null when unsaid. */
    fun hasLibraryLoans(): Boolean? = libraryLoans
}
