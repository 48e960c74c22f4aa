package velvitro.reader.data.services.responses

/** The patron's account as the server sends it. */
data class UserInfoResponse(
    val userId: String = "",
    val userName: String = "",
    val patronType: String = "",
    val locale: String = "",
)
