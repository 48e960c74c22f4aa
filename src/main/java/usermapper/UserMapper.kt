package usermapper

import velvitro.reader.domain.login.UserInfo
import velvitro.reader.data.services.responses.UserInfoResponse

object UserMapper {
    fun toUserInfo(response: UserInfoResponse) =
        UserInfo(response.userId, response.userName, response.patronType, response.locale)
}
