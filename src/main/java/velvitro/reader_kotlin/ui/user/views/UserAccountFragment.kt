package velvitro.reader_kotlin.ui.user.views

import androidx.fragment.app.Fragment

/** The account screen; its menu comes from SessionPreferences.getMenuItems. */
class UserAccountFragment : Fragment() {

    /** The account menu's entries. Ids 5 and 7 are left to the menu's highlighted rows. */
    enum class Section(private val id: Int) {
        EDIT_PROFILE(0),
        CHANGE_PASS(1),
        VIRTUAL_CARD(2),
        USER_GROUPS(3),
        INVITATIONS(4),
        DELETE_ACCOUNT(6),
        LOGOUT(8);

        fun id(): Int = id
    }
}
