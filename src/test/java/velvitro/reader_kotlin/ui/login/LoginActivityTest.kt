/*
 * Signs a patron in through the launcher against a library server started for each test, under
 * Robolectric, and checks both outcomes. A right password fills the session store, points
 * SessionManager at that server and leaves MainActivity shown. A wrong one keeps LoginActivity
 * showing the server's message. stop shuts Koin and the server after every test, so no signed-in
 * session reaches the next one.
 */
package velvitro.reader_kotlin.ui.login

import android.widget.TextView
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
import server.LibraryServer
import util.SessionManager
import velvitro.reader_kotlin.ui.login.views.LoginActivity
import velvitro.reader_kotlin.ui.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private lateinit var server: LibraryServer

    @Before
    fun startServer() {
        server = StartApp.startServer()
    }

    @After
    fun stop() {
        // Stopping Koin drops the singletons such as UserSessionStore, so the next test's StartApp
        // calls build a new container.
        GlobalContext.stopKoin()
        server.stop()
    }

    @Test
    fun theRightPasswordStoresThePatronAndOpensMainActivity() {
        val screen = StartApp.signIn(StartApp.launch(), "reader", "open-sesame")

        assertTrue(screen is MainActivity)
        val store = GlobalContext.get().get<UserSessionStore>()
        assertEquals("reader", store.getUserId())
        assertTrue(store.getToken()!!.isNotEmpty())
        assertEquals("Central Public Library", store.getLibrary().name)
        assertTrue(store.getConfiguration()!!.hasVirtualCard())
        // SessionManager must point at the server started in startServer, the one that answered
        // the sign-in.
        assertEquals(server.url(), GlobalContext.get().get<SessionManager>().baseUrl())
        // The next start goes straight to the app.
        assertTrue(StartApp.launch() is MainActivity)
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        val screen = StartApp.signIn(StartApp.launch(), "reader", "guess")

        assertTrue(screen is LoginActivity)
        assertEquals("Wrong user or password", screen.requireViewById<TextView>(R.id.error_text).text.toString())
        // A refused sign-in leaves no user id stored.
        assertEquals("", GlobalContext.get().get<UserSessionStore>().getUserId())
    }
}
