package profile

/** The patron's profile as the account screens show it. */
data class UserProfile(val userId: String = "", val name: String = "", val patronType: String = "")
