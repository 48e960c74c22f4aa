package usermapper

import velvitro.reader.data.services.responses.UserInfoResponse
import mapper.DataMapper

object UserMapper {
}

fun UserInfoResponse.toUserInfo() = DataMapper.toUserInfo(this)
