package userlists

/** The user list deleted. */
data class UserListDeleteResult(val listId: String = "", val name: String = "")
