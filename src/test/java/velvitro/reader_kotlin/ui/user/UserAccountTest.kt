/*
 * Robolectric tests of the account menu in MainActivity, each run against a fresh LibraryServer
 * and torn down with the Koin context. openAccount signs in from the launcher as the seeded patron
 * and clicks the Account item. rows reads the menu rows out of the fragment in main_container, and
 * tap clicks the row with a given title. Each test follows one row and checks the screen it leads
 * to, along with the requests in the server's log or the data the server keeps.
 */
package velvitro.reader_kotlin.ui.user

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import datasource.UserSessionStore
import es.velvitro.bnpdigital.R
import host.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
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
        // Koin's context is global, so it is stopped after each test for the next one to start its
        // own.
        GlobalContext.stopKoin()
        server.stop()
    }

    /** From the launcher, signed in, to the account screen through MainActivity's Account item. */
    private fun openAccount(): MainActivity {
        // The seeded patron "reader" is signed in; the virtual card test expects the same name as
        // the card number.
        val main = StartApp.signIn(StartApp.launch(), "reader", "open-sesame") as MainActivity
        main.requireViewById<View>(R.id.navigation_account).performClick()
        StartApp.idle()
        return main
    }

    /** The account menu's rows. */
    private fun MainActivity.rows() =
        ((supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView() as ViewGroup).getChildAt(0) as ViewGroup).children.toList()

    /**
     * first() throws if no row has this exact title, so a renamed or missing option fails the test
     * right here.
     */
    private fun MainActivity.tap(title: String) =
        rows().first { it.requireViewById<TextView>(R.id.tvOptionTitle).text == title }.performClick()

    @Test
    fun theSeededConfigurationsMenuAndLogOut() {
        val main = openAccount()
        // Edit and password (editable), virtual card, groups (two libraries), guests, delete
        // (confirmation without account key), log out; the two highlighted rows have no title.
        assertEquals(
            listOf("Edit my details", "Change password", "Virtual card", "", "Groups", "Guests", "", "Delete account", "Log out"),
            main.rows().map { it.requireViewById<TextView>(R.id.tvOptionTitle).text.toString() },
        )
        StartApp.screenshot(main, "account")

        // Logging out finishes MainActivity.
        main.tap("Log out")
        StartApp.waitFor { main.isFinishing }

        assertTrue(server.log().contains("POST api/v1/logout"))
        // An empty user id is the signed-out state: SplashActivityTest shows that a stored id
        // sends the launcher straight to MainActivity.
        assertEquals("", GlobalContext.get().get<UserSessionStore>().getUserId())
        assertTrue(StartApp.follow(main) is LoginActivity)
    }

    @Test
    fun userGroupsListsTheServersGroups() {
        val main = openAccount()
        main.tap("Groups")
        // The groups come from the server, so the test waits until one of them is on screen before
        // reading the texts.
        StartApp.waitFor { StartApp.visibleTexts(main).contains("Class 3B") }

        val texts = StartApp.visibleTexts(main)
        assertTrue(texts.toString(), texts.containsAll(listOf("Groups", "Reading club", "Class 3B")))
        assertTrue(server.log().contains("GET api/v1/user-groups"))
        StartApp.screenshot(main, "user-groups")
        // The tab indicator's animation ends before the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun deletingTheAccountEndsTheSessionAndThePatronCanNoLongerSignIn() {
        val main = openAccount()
        main.tap("Delete account")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StartApp.waitFor { main.isFinishing }

        assertTrue(server.log().contains("PUT api/v1/account"))
        val login = StartApp.follow(main)
        assertTrue(login is LoginActivity)
        StartApp.signIn(login, "reader", "open-sesame")
        // The server keeps the deleted patron's credentials but refuses them, and the sign-in
        // screen shows the reason.
        assertEquals("This account was deleted", login.requireViewById<TextView>(R.id.error_text).text.toString())
    }

    @Test
    fun aGuestInvitedIsListedAndAnInvalidAddressIsFlaggedWithNothingSent() {
        val main = openAccount()
        main.tap("Guests")
        StartApp.idle()
        val list = main.requireViewById<ViewGroup>(R.id.invitations_list)
        val listed = { list.children.map { it.requireViewById<TextView>(R.id.invitation_email).text.toString() }.toList() }
        // One guest is already invited on the server before this test adds any.
        StartApp.waitFor { listed() == listOf("guest@example.org") }
        val emails = main.requireViewById<EditText>(R.id.invitation_emails)
        // Two comma-separated addresses, the second without an @.
        emails.setText("friend@example.org, friend-at-example.org")
        main.requireViewById<View>(R.id.invitation_send).performClick()
        StartApp.idle()
        // One bad address blocks the whole batch: the message names it and nothing is posted, not
        // even the valid first address.
        assertEquals("Not a valid e-mail address: friend-at-example.org", main.requireViewById<TextView>(R.id.invitation_message).text.toString())
        assertFalse(server.log().contains("POST api/v1/invitations"))

        emails.setText("friend@example.org")
        main.requireViewById<View>(R.id.invitation_send).performClick()
        // Sent alone, the valid address is posted and appended after the existing guest; the list
        // keeps server order.
        StartApp.waitFor { listed().size == 2 }
        assertEquals(listOf("guest@example.org", "friend@example.org"), listed())
        // The invitation is checked both on screen and in the data the server holds.
        assertTrue(server.get("api/v1/invitations").toString().contains("friend@example.org"))
        StartApp.screenshot(main, "guests")
    }

    @Test
    fun changePasswordHasTheServerSendAResetLinkToThePatronsEmail() {
        val main = openAccount()
        main.tap("Change password")
        StartApp.idle()
        main.requireViewById<EditText>(R.id.recover_email).setText("reader@example.org")
        main.requireViewById<View>(R.id.recover_send).performClick()
        val message = main.requireViewById<TextView>(R.id.recover_message)
        StartApp.waitFor { message.text.isNotEmpty() }

        // The confirmation echoes the address the reset link went to.
        assertEquals("A link to change your password was sent to reader@example.org.", message.text.toString())
        assertTrue(server.log().contains("POST api/v1/password/recover"))
    }

    @Test
    fun editMyDetailsOpensTheLibrarysAccountPage() {
        val main = openAccount()
        main.tap("Edit my details")
        StartApp.idle()
        val url = shadowOf(main.requireViewById<WebView>(R.id.webview)).lastLoadedUrl
        // The page is loaded from the test server's own URL, with the English locale and app
        // client in its query.
        assertTrue(url, url.startsWith(server.url()) && url.endsWith("/opac/?locale=en&client=app#1"))
    }

    @Test
    fun virtualCardShowsTheLibraryThePatronAndTheCardNumber() {
        val main = openAccount()
        main.tap("Virtual card")
        val card = ShadowDialog.getLatestDialog()
        // The card is an AlertDialog whose title is the library's name.
        assertEquals("Central Public Library", card.requireViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        // The message holds the patron's name, then the card number, which here is the sign-in
        // name "reader".
        assertEquals("Ada Reader\nCard number: reader", card.requireViewById<TextView>(android.R.id.message).text.toString())
    }
}
