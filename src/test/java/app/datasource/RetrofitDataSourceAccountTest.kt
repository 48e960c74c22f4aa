/*
 * Runs account calls of RetrofitDataSource against a local LibraryServer. Before each test the
 * session points at the server and holds patron p1; afterwards the server and the global Koin
 * context are stopped.
 */
package app.datasource

import kotlinx.coroutines.runBlocking
import network.ServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.LibraryServer
import util.SessionManager

@RunWith(RobolectricTestRunner::class)
class RetrofitDataSourceAccountTest {

    private val server = LibraryServer()
    private val session = SessionManager(RuntimeEnvironment.getApplication())
    private val dataSource = RetrofitDataSource(ServiceFactory(session), session)

    @Before
    fun start() {
        session.setServerUrl(server.start())
        session.putUserId("p1")
    }

    @After
    fun stop() {
        server.stop()
        GlobalContext.stopKoin()
    }

    @Test
    fun holdsAreListed() = runBlocking {
        assertEquals(listOf("h1", "h2"), dataSource.getHolds(null, null).map { it.id })
    }

    @Test
    fun deletingAFavouriteAnswersTheOnesLeft() = runBlocking {
        // The call answers the favourites still on the server, and the server's own list then has
        // one entry.
        assertEquals(listOf("r3"), dataSource.deleteFavorite("r1", "book").map { it.id })
        assertEquals(1, server.get("api/v1/favorites").asJsonArray.size())
    }

    @Test
    fun forwardingSucceedsOnlyForAKnownInvitation() = runBlocking {
        // Invitation 7 is forwarded and 8 is not, per the server's data.
        assertTrue(dataSource.forwardInvitation(7))
        assertFalse(dataSource.forwardInvitation(8))
    }
}
