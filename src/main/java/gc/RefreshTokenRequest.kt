package gc

/** Body of the token refresh: the refresh token itself travels as a query value. */
class RefreshTokenRequest(val grantType: String = "refresh_token")
