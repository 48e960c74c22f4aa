package usermapper

import velvitro.reader.data.services.responses.UserInfoResponse
import velvitro.reader.domain.login.UserInfo

object UserMapper {
}

fun UserInfoResponse.toUserInfo() = UserInfo(userId, userName, patronType, locale)
