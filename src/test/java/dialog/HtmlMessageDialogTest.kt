/*
 * Shows HtmlMessageDialog over a launched activity once per close control. Each pass checks that
 * the HTML message renders as plain text with the given image and that the button being tested
 * dismisses the dialog.
 */
package dialog

import android.view.View
import es.velvitro.bnpdigital.R
import host.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HtmlMessageDialogTest {

    @After
    fun stopKoin() = GlobalContext.stopKoin()

    @Test
    fun showsItsTextAndImageAndBothButtonsDismissIt() {
        val activity = StartApp.launch()
        for (button in listOf(R.id.dismiss_button, R.id.close_button)) {
            // A fresh dialog is made on each pass, since the previous one has been dismissed.
            val dialog = HtmlMessageDialog(activity, "<b>Welcome</b> to the <i>library</i>", R.drawable.ic_app_logo)
            dialog.show()
            StartApp.idle()
            assertEquals("Welcome to the library", dialog.requireBinding().message.text.toString())
            assertNotNull(dialog.requireBinding().image.drawable)
            if (button == R.id.dismiss_button) {
                // Only the first pass saves a screenshot, and its path is printed to the test
                // output.
                println("HTML dialog: " + screenshot(dialog.window!!.decorView, "html_dialog").absolutePath)
            }
            dialog.findViewById<View>(button)!!.performClick()
            StartApp.idle()
            assertFalse(dialog.isShowing)
        }
    }
}
