package velvitro.reader_kotlin.ui.commons.models

import invitations.Invitation

/** Raised when not every recipient got an invitation: the server's errors and the invitations made. */
class SendInvitationException : Exception() {
    var errors: List<String> = emptyList()
    var invitations: List<Invitation> = emptyList()
}
