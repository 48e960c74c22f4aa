/*
 * Opens OptionsBottomSheet with two options. Checks that a tapped row reports its option's id
 * through onOptionSelected, and that the close button dismisses the sheet, calls onDismissed once
 * and removes the fragment.
 */
package dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import datasource.UserSessionStore
import es.velvitro.bnpdigital.R
import host.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import velvitro.reader_kotlin.ui.commons.models.Option

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OptionsBottomSheetTest {

    @After
    fun stopKoin() = GlobalContext.stopKoin()

    @Test
    fun reportsTheChosenOptionAndClosesOnClose() {
        // The app's accessibility setting shows the sheet's close button.
        GlobalContext.get().get<UserSessionStore>().setAccessibilityEnabled(true)
        // The cast gives access to supportFragmentManager, which show needs.
        val activity = StartApp.launch() as AppCompatActivity
        val sheet = OptionsBottomSheet.newInstance(
            arrayListOf(Option(0, R.string.USER_EDIT_DATA, R.drawable.i_edit_24), Option(1, R.string.USER_DELETE_ACCOUNT, R.drawable.i_user_remove_24))
        )
        val chosen = mutableListOf<Int>()
        var dismissed = 0
        // Callbacks are set before show, so they are in place when the clicks below arrive.
        sheet.onOptionSelected = { chosen += it.id }
        sheet.onDismissed = { dismissed++ }
        sheet.show(activity.supportFragmentManager, null)
        StartApp.idle()

        // The sheet's views live in its dialog's window, not the activity's, so lookups start from
        // that decor view.
        val window = sheet.requireDialog().window!!.decorView
        println("Options sheet: " + screenshot(window, "options_sheet").absolutePath)
        val list = window.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(2, list.childCount)
        // Adapter position 1 is the second option, whose id is 1.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        StartApp.idle()
        assertEquals(listOf(1), chosen)

        window.findViewById<android.view.View>(R.id.close_button)!!.performClick()
        StartApp.idle()
        assertEquals(1, dismissed)
        // After dismissal the dialog may already be gone, so a null dialog also counts as closed.
        assertTrue(sheet.dialog == null || !sheet.requireDialog().isShowing)
        assertNull(activity.supportFragmentManager.fragments.firstOrNull { it is OptionsBottomSheet })
    }
}
