package picture

/** A patron's picture. */
data class UserPicture(val userId: String, val url: String)
