/*
 * Turns a server invitation response into the app's Invitation, keeping id, email and status.
 */
package invitationmappers

import invitations.Invitation
import velvitro.reader.data.services.responses.InvitationResponse

fun InvitationResponse.toInvitation() = Invitation(id, email, status)
