package network

import profile.UserProfile
import records.StoredToken
import velvitro.reader.domain.login.RefreshToken
import velvitro.reader.domain.login.UserInfo

/** Maps what the server sent, as kept in the session, to domain objects. */
object RetrofitMapper {
    fun toRefreshToken(token: StoredToken) =
        RefreshToken(token.accessToken, token.tokenType, token.expiresIn, token.refreshToken)

    fun toUserProfile(userInfo: UserInfo) = UserProfile(userInfo.userId, userInfo.userName, userInfo.patronType)
}
