package velvitro.reader.data.services.responses

/** The invitations made and an error for each email that got none. */
class SendInvitationsResponse {
    var invitations: List<InvitationResponse>? = null
    var errors: List<String>? = null
}
