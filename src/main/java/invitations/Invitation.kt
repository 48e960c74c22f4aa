package invitations

/** An invitation sent to an email, with its status. */
data class Invitation(val id: String = "", val email: String = "", val status: String = "")
