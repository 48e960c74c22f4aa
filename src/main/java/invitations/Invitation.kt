package invitations

/** An invitation the patron sent or received. */
data class Invitation(val id: Int = 0, val email: String = "", val status: String = "")
