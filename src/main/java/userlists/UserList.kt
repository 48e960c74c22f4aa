package userlists

class UserList {
}
