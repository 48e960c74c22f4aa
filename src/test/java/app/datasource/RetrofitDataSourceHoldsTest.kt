/*
 * Tests hold requests and media bookmarks in RetrofitDataSource against a local LibraryServer. The
 * session is taken from Koin, so a Koin context must be running when JUnit builds the instance;
 * signIn then points the session at the freshly started server as patron-1. Assertions read the
 * request log and the server's stored holds, so they check what was sent as well as what came
 * back.
 */
package app.datasource

import kotlinx.coroutines.runBlocking
import network.ServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import reading.Bookmark
import server.LibraryServer
import util.SessionManager
import velvitro.reader.utils.network.exceptions.ResponseException

@RunWith(RobolectricTestRunner::class)
class RetrofitDataSourceHoldsTest {

    private val server = LibraryServer()
    private val session: SessionManager = GlobalContext.get().get()
    private val api = RetrofitDataSource(ServiceFactory(session), session)

    @Before
    fun signIn() {
        session.setBaseUrl(server.start())
        session.putUserId("patron-1")
    }

    @After
    fun stop() {
        server.stop()
        GlobalContext.stopKoin()
    }

    /**
     * Returns the server's stored holds as JSON objects, so a test sees exactly the fields a
     * request wrote.
     */
    private fun holds() = server.get("api/v1/holds").asJsonArray.map { it.asJsonObject }

    @Test
    fun withoutACurrentHoldTheHoldIsPlacedAndListedAsWaiting() = runBlocking {
        // With no currentHold in the session, requestHold posts a new hold carrying the record,
        // the session's patron, the from value and the issue date.
        val hold = api.requestHold("rec-1", "2024-05-01", "app")

        assertEquals("POST api/v1/holds", server.log().last())
        assertEquals("WAITING", hold.status)
        val listed = holds().single()
        assertEquals(hold.id, listed["id"].asString)
        assertEquals("rec-1", listed["recordId"].asString)
        assertEquals("patron-1", listed["patronId"].asString)
        assertEquals("app", listed["from"].asString)
        assertEquals("2024-05-01", listed["issueDate"].asString)
    }

    @Test
    fun withACurrentHoldTheHoldIdEndpointMovesThatHold() = runBlocking {
        val placed = api.requestHold("rec-1", null, "app")
        // Storing a currentHold whose id is the placed hold turns the next requestHold into a PUT
        // on that id.
        session.putString("currentHold", """{"id":"${placed.id}"}""")

        // The empty issue date is left out of the stored hold, and the record id is replaced in
        // place, so one hold remains.
        val moved = api.requestHold("rec-2", "", "app")

        assertEquals("PUT api/v1/holds/${placed.id}", server.log().last())
        assertEquals(placed.id, moved.id)
        assertEquals("rec-2", holds().single()["recordId"].asString)
        assertTrue(!holds().single().has("issueDate"))
    }

    @Test
    fun aBookmarkSentIsListedAndDeleted() = runBlocking {
        val url = session.baseUrl()
        val sent = api.sendBookmark(url, Bookmark().apply { resourceId = "audio-1"; title = "Chapter two"; position = 61_000L })

        assertEquals(listOf("Chapter two"), api.getBookmarks("", "patron-1", "audio-1").map { it.title })
        assertEquals(sent.id, api.deleteBookmark(url, sent).id)
        assertTrue(api.getBookmarks("", "patron-1", "audio-1").isEmpty())
    }

    @Test
    fun aFailedAnswerRaisesResponseExceptionWithTheServersMessage() = runBlocking {
        // The server holds no bookmark with this id, so the DELETE answers 404 and the exception
        // carries the server's message naming the path.
        val missing = Bookmark().apply { resourceId = "audio-1"; id = "none" }
        try {
            api.deleteBookmark(session.baseUrl(), missing)
            throw AssertionError("no exception")
        } catch (e: ResponseException) {
            assertEquals(404, e.code)
            assertEquals("Not found: api/v1/media/audio-1/bookmarks/none", e.message)
        }
    }
}
