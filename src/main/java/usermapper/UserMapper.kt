package usermapper

import velvitro.reader.data.services.responses.UserInfoResponse
import mapper.DataMapper

object UserMapper {
    fun toUserInfo(response: UserInfoResponse) = DataMapper.toUserInfo(response)
}

fun UserInfoResponse.toUserInfo() = DataMapper.toUserInfo(this)
