/*
 * Copies an invitation response's id, email and status into an Invitation.
 */
package blink

import invitations.Invitation
import velvitro.reader.data.services.responses.InvitationResponse

object BlinkMapper {
    fun toInvitation(response: InvitationResponse) = Invitation(response.id, response.email, response.status)
}
