/*
 * Checks sign-in, loans and password recovery in RetrofitDataSource against a local LibraryServer.
 * In this class start sets the server URL rather than the base URL. A failed answer surfaces as
 * ResponseException with the HTTP code and the server's message.
 */
package app.datasource

import kotlinx.coroutines.runBlocking
import network.ServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import server.LibraryServer
import util.SessionManager
import velvitro.reader.utils.network.exceptions.ResponseException

@RunWith(RobolectricTestRunner::class)
class RetrofitDataSourceLoginTest {

    private val server = LibraryServer()
    private val session: SessionManager = GlobalContext.get().get()
    private val dataSource = RetrofitDataSource(ServiceFactory(session), session)

    @Before
    fun start() = session.setServerUrl(server.start())

    @After
    fun stop() {
        server.stop()
        GlobalContext.stopKoin()
    }

    @Test
    fun rightPasswordSignsThePatronInWithAToken() = runBlocking {
        // The last three arguments may be null; a right password returns the display name and a
        // non-empty access token.
        val user = dataSource.loginOTK("reader", "open-sesame", null, null, null)
        assertEquals("Ada Reader", user.userName)
        assertTrue(user.accessToken.isNotEmpty())
    }

    @Test
    fun wrongPasswordRaisesTheServersMessage() {
        val error = assertThrows(ResponseException::class.java) {
            // runBlocking sits inside the lambda, so the exception from the suspend call reaches
            // assertThrows.
            runBlocking { dataSource.loginOTK("reader", "guess", "1", null, null) }
        }
        assertEquals("Wrong user or password", error.message)
        assertEquals(401, error.code)
    }

    @Test
    fun checkedOutRecordIsListedAmongTheLoans() = runBlocking {
        // Loans are listed per user, so the user id is set before the checkout and matches the id
        // read back.
        session.putUserId("reader")
        dataSource.checkoutLoan("EPUB", "", "101")
        val loans = dataSource.getLoansRecords("reader")
        assertEquals(listOf("101" to "The Lighthouse Keeper"), loans.map { it.recordId to it.title })
    }

    @Test
    fun recoveringAnUnknownEmailFailsWithTheServersAnswer() {
        val error = assertThrows(ResponseException::class.java) {
            runBlocking { dataSource.sendRecoverPassword("nobody@example.org") }
        }
        assertTrue(error.message!!.contains("No patron has that e-mail address"))
        // A known address completes without throwing, which ties the failure above to the address.
        runBlocking { dataSource.sendRecoverPassword("reader@example.org") }
    }
}
