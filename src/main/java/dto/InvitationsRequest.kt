package dto

/** The emails to invite. */
class InvitationsRequest(val emails: List<String>)
