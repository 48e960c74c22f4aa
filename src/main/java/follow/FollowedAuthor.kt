package follow

/** An author the patron follows. */
data class FollowedAuthor(val id: String = "", val name: String = "")
