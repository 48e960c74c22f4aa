package userlists

class UserList {
    var id: Int = 0
    var name: String = ""
}
