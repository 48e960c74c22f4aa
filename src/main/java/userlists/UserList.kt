package userlists

class UserList {
    var id: String = ""
    var name: String = ""
}
