package records

/** The OAuth token kept in the session. */
class StoredToken {
    var accessToken: String = ""
    var tokenType: String = ""
    var expiresIn: Long = 0L
    var refreshToken: String = ""
}
