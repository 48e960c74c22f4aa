/*
 * Maps patron answers to UserInfo: full user info goes through DataMapper, and a sign-in answer
 * gives its id, name and patron type.
 */
package usermapper

import velvitro.reader.data.services.responses.UserInfoResponse
import mapper.DataMapper
import velvitro.reader.domain.login.UserInfo
import velvitro.reader.data.services.responses.RemoteLoginResponse

object UserMapper {
    fun toUserInfo(response: UserInfoResponse) = DataMapper.toUserInfo(response)
    fun toUserInfo(response: RemoteLoginResponse) = UserInfo(response.userId, response.userName, response.patronType)
}

fun UserInfoResponse.toUserInfo() = DataMapper.toUserInfo(this)
