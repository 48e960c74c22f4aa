package velvitro.reader.data.services.responses

/** The answer to unfollowing a list: the list under "data". */
class UnFollowUserListResponse {
    var data: UserListData? = null
}

class UserListData {
    var id: Int? = null
    var name: String? = null
}
