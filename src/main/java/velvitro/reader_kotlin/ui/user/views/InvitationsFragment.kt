/*
 * Lets the patron list, re-send and create invitations through a UserAccountViewModel. The send
 * button splits the typed text into addresses, checks each one, and passes a list to
 * sendInvitations only when every address is valid. The resulting list, the forward outcome and
 * any error come back through the view model's LiveData into this screen's rows and its single
 * message line. Observers are registered before loadInvitations runs, so the first list lands in
 * the rows.
 */
package velvitro.reader_kotlin.ui.user.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import dialog.BaseFragment
import es.velvitro.bnpdigital.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.InputValidator
import velvitro.reader_kotlin.ui.user.viewmodels.UserAccountViewModel

/** Guests: the patron's invitations, each can be sent again; new ones go to the typed e-mail addresses. */
class InvitationsFragment : BaseFragment() {

    private val viewModel: UserAccountViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_invitations, container, false)
        val message = view.requireViewById<TextView>(R.id.invitation_message)
        val list = view.requireViewById<LinearLayout>(R.id.invitations_list)
        setTitle(getString(R.string.GUESTS_SECTION_TITLE), false)
        view.requireViewById<View>(R.id.invitation_send).setOnClickListener {
            // Clears the last outcome so a new send starts without it.
            message.text = ""
            val emails = view.requireViewById<EditText>(R.id.invitation_emails).text.split(',', ' ', '\n').filter { it.isNotEmpty() }
            // Nothing is sent while one address is not valid.
            val invalid = emails.firstOrNull { !InputValidator.isValidEmail(it) }
            if (invalid != null) message.text = getString(R.string.INVITATIONS_NOT_VALID_EMAIL, invalid)
            else if (emails.isNotEmpty()) viewModel.sendInvitations(emails)
        }
        // Each emission rebuilds every row from the whole list, since sendInvitations publishes
        // the old list with the new invitations appended.
        viewModel.invitations.observe(viewLifecycleOwner) { invitations ->
            list.removeAllViews()
            invitations.forEach { invitation ->
                val row = inflater.inflate(R.layout.item_invitation, list, false)
                row.requireViewById<TextView>(R.id.invitation_email).text = invitation.email
                row.requireViewById<View>(R.id.invitation_forward).setOnClickListener { viewModel.forwardInvitation(invitation) }
                list.addView(row)
            }
        }
        viewModel.forwarded.observe(viewLifecycleOwner) {
            message.setText(if (it) R.string.INVITATIONS_FORWARDED else R.string.INVITATIONS_NOT_FORWARDED)
        }
        viewModel.error.observe(viewLifecycleOwner) { message.text = it }
        viewModel.loadInvitations()
        return view
    }
}
