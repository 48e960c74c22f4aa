package follow

/** The list the user stopped following. */
data class UnFollowUserList(val id: Int = 0, val name: String = "")
