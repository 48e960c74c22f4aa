package jj

/** A user the patron follows. */
data class FollowedUser(val id: String = "", val name: String = "")
