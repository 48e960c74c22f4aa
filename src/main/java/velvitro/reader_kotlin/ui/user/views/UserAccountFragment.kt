/*
 * Builds the account menu at runtime as a vertical list of inflated rows inside a ScrollView, one
 * row per item the session store returns for this patron. A tapped row's id is matched against the
 * Section ids to open a screen in MainActivity, show the virtual card, confirm account deletion or
 * log out. Logout and deletion go through the UserAccountViewModel, whose loggedOut event sends
 * the app back through SplashActivity in a fresh task.
 */
package velvitro.reader_kotlin.ui.user.views

import account.MenuItemStyle
import alerts.DialogUtils
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.isVisible
import app.binding.AccountMenuItemBinding
import datasource.UserSessionStore
import dialog.BaseFragment
import dialog.WebViewFragment
import es.velvitro.bnpdigital.R
import libraryconfig.LibraryType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import velvitro.reader_kotlin.ui.main.MainActivity
import velvitro.reader_kotlin.ui.splash.views.SplashActivity
import velvitro.reader_kotlin.ui.user.viewmodels.UserAccountViewModel

/** The account screen; its menu comes from SessionPreferences.getMenuItems. */
class UserAccountFragment : BaseFragment() {

    private val session: UserSessionStore by inject()
    private val viewModel: UserAccountViewModel by viewModel()

    /** The account menu's entries. Ids 5 and 7 are left to the menu's highlighted rows. */
    enum class Section(private val id: Int) {
        // These ids must equal the ids the menu items carry, since open compares them by number.
        EDIT_PROFILE(0),
        CHANGE_PASS(1),
        VIRTUAL_CARD(2),
        USER_GROUPS(3),
        INVITATIONS(4),
        DELETE_ACCOUNT(6),
        LOGOUT(8);

        fun id(): Int = id
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setTitle(getString(R.string.USER_ACCOUNT_TITLE), false)
        val menu = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // A patron of several libraries has groups; university libraries are institutions.
        val isInstitution = session.getConfiguration()?.library()?.id() == LibraryType.UNIVERSITY.name
        session.getMenuItems(session.getLibraries().size > 1, isInstitution).forEach { item ->
            val row = AccountMenuItemBinding.inflate(inflater, menu, true)
            row.ivIcon.setImageResource(item.icon)
            // A title of 0 means the item has none, so setText is skipped for it.
            if (item.title != 0) row.tvOptionTitle.setText(item.title)
            row.ivSelect.isVisible = item.style == MenuItemStyle.Regular
            row.container.setOnClickListener { open(item.id) }
        }
        viewModel.error.observe(viewLifecycleOwner) { showErrorMessage(it) }
        viewModel.loggedOut.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                // Through the splash, which opens the sign-in now that no patron is stored.
                startActivity(Intent(requireContext(), SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                // The clear-task flags drop every activity of the old task, so back cannot return
                // to the signed-in screens. Finishing the host as well ends it at once.
                requireActivity().finish()
            }
        }
        return ScrollView(requireContext()).apply { addView(menu) }
    }

    /** The highlighted rows do nothing. */
    private fun open(id: Int) {
        when (id) {
            Section.EDIT_PROFILE.id() -> WebViewFragment().let { web ->
                (requireActivity() as MainActivity).open(web)
                // Runs pending transactions on this fragment manager at once, so the web fragment
                // opened just before is in place when loadUrl is called on it.
                parentFragmentManager.executePendingTransactions()
                web.loadUrl(session.getOpacUrl())
            }
            Section.CHANGE_PASS.id() -> (requireActivity() as MainActivity).open(RecoverPasswordFragment())
            // The card's title is the library name. Its text carries the user name, which is empty
            // when no user info is stored, and the user id. Accept is given no action.
            Section.VIRTUAL_CARD.id() -> DialogUtils.showTextAlert(
                requireContext(), true, session.getLibrary().name,
                getString(R.string.USER_VIRTUAL_CARD_TEXT, session.getUserInfo()?.userName.orEmpty(), session.getUserId()),
                getString(R.string.REUSABLE_KEY_ACCEPT),
            ) {}
            Section.USER_GROUPS.id() -> (requireActivity() as MainActivity).open(UserGroupsFragment())
            Section.INVITATIONS.id() -> (requireActivity() as MainActivity).open(InvitationsFragment())
            Section.DELETE_ACCOUNT.id() -> showTwoButtonDialog(
                R.string.USER_DELETE_ACCOUNT, R.string.USER_DELETE_ACCOUNT_CONFIRM,
                R.string.REUSABLE_KEY_DELETE, { viewModel.deleteAccount() }, R.string.REUSABLE_KEY_CANCEL,
            ) {}
            // logout ends the local session even when the server call fails, so this leads to the
            // loggedOut event even offline.
            Section.LOGOUT.id() -> viewModel.logout()
        }
    }
}
