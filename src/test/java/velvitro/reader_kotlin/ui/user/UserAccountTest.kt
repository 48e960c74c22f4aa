package velvitro.reader_kotlin.ui.user

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import datasource.UserSessionStore
import es.velvitro.bnpdigital.R
import host.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.annotation.GraphicsMode
import server.LibraryServer
import velvitro.reader_kotlin.ui.login.views.LoginActivity
import velvitro.reader_kotlin.ui.main.MainActivity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserAccountTest {

    private lateinit var server: LibraryServer

    @Before
    fun startServer() {
        server = StartApp.startServer()
    }

    @After
    fun stop() {
        GlobalContext.stopKoin()
        server.stop()
    }

    /** From the launcher, signed in, to the account screen through MainActivity's Account item. */
    private fun openAccount(): MainActivity {
        val main = StartApp.signIn(StartApp.launch(), "reader", "open-sesame") as MainActivity
        main.requireViewById<View>(R.id.navigation_account).performClick()
        StartApp.idle()
        return main
    }

    /** The account menu's rows. */
    private fun MainActivity.rows() =
        ((supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView() as ViewGroup).getChildAt(0) as ViewGroup).children.toList()

    private fun MainActivity.tap(title: String) =
        rows().first { it.requireViewById<TextView>(R.id.tvOptionTitle).text == title }.performClick()

    @Test
    fun theSeededConfigurationsMenuAndLogOut() {
        val main = openAccount()
        // Edit and password (editable), virtual card, groups (two libraries), log out; the two
        // highlighted rows have no title.
        assertEquals(
            listOf("Edit my details", "Change password", "Virtual card", "", "Groups", "", "Log out"),
            main.rows().map { it.requireViewById<TextView>(R.id.tvOptionTitle).text.toString() },
        )
        StartApp.screenshot(main, "account")

        main.tap("Log out")
        StartApp.waitFor { main.isFinishing }

        assertTrue(server.log().contains("POST api/v1/logout"))
        assertEquals("", GlobalContext.get().get<UserSessionStore>().getUserId())
        assertTrue(StartApp.follow(main) is LoginActivity)
    }

    @Test
    fun userGroupsListsTheServersGroups() {
        val main = openAccount()
        main.tap("Groups")
        StartApp.waitFor { StartApp.visibleTexts(main).contains("Class 3B") }

        val texts = StartApp.visibleTexts(main)
        assertTrue(texts.toString(), texts.containsAll(listOf("Groups", "Reading club", "Class 3B")))
        assertTrue(server.log().contains("GET api/v1/user-groups"))
        StartApp.screenshot(main, "user-groups")
        // The tab indicator's animation ends before the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
