package usermapper

import velvitro.reader.domain.login.UserInfo
import velvitro.reader.data.services.responses.RemoteLoginResponse

object UserMapper {
    fun toUserInfo(response: RemoteLoginResponse) = UserInfo(response.userId, response.userName, response.patronType)
}
