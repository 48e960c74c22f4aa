/*
 * Runs RetrofitDataSource against a LibraryServer started for each test instance and checks every
 * call twice: by the model it returns and by what the server logged or stored. The session is
 * built from the Robolectric application with the server's URL and user id 7, so patron calls
 * address patrons/7. tearDown stops the server and the Koin context after each test.
 */
package app.datasource

import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import network.ServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.LibraryServer
import util.SessionManager
import velvitro.reader_kotlin.ui.commons.models.SendInvitationException

/** Challenges, holds, the recommendations flag and invitations against the library server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RetrofitDataSourceChallengesTest {

    private val server = LibraryServer()
    /**
     * Property initialisers run in order, so the base URL and user id are already in the session
     * when the data source below is built from it.
     */
    private val session = SessionManager(RuntimeEnvironment.getApplication()).apply {
        setBaseUrl(server.start())
        putUserId("7")
    }
    private val dataSource = RetrofitDataSource(ServiceFactory(session), session)

    @After
    fun tearDown() {
        server.stop()
        GlobalContext.stopKoin()
    }

    @Test
    fun monthChallengeIsCreatedThenUpdatedAndAdminChallengesAreRead() = runBlocking {
        // The boolean picks the verb: false creates the monthly challenge with POST and true
        // updates it with PUT, so the stored goal ends at 8.
        assertEquals(5, dataSource.addMonthChallenge(5, false).goal)
        assertEquals(8, dataSource.addMonthChallenge(8, true).goal)
        assertEquals(listOf("POST api/v1/challenges/monthly", "PUT api/v1/challenges/monthly"), server.log())
        assertEquals(8, server.find("api/v1/challenges/monthly").asJsonObject["goal"].asInt)

        val active = dataSource.getAdminChallengesActive()
        assertEquals("Summer reading", active.global?.title)
        assertEquals(60, active.assigned?.currentStepTotal)
    }

    @Test
    fun cancelledHoldLeavesTheHolds() = runBlocking {
        server.add("api/v1/holds", JsonObject().apply { addProperty("id", "h1"); addProperty("recordId", "r1") })
        // The cancelled hold comes back with its recordId, and the server no longer holds it under
        // holds/h1.
        assertEquals("r1", dataSource.cancelHolds("h1").recordId)
        assertNull(server.find("api/v1/holds/h1"))
    }

    @Test
    fun showRecommendationsFlagIsKeptOnThePatron() = runBlocking {
        dataSource.setShowRecommendations(true)
        assertEquals(true, server.find("api/v1/patrons/7").asJsonObject["showRecommendations"].asBoolean)
    }

    @Test
    fun invitationsWithSomeRecipientsFailingRaiseWithErrorsAndTheInvitationsMade() = runBlocking {
        try {
            // A partly failed batch throws instead of returning; the exception keeps the rejected
            // address's error and the invitations that were made.
            dataSource.sendInvitations(listOf("ana@example.org", "not-an-email"))
            fail("partial answer accepted")
        } catch (e: SendInvitationException) {
            assertEquals(listOf("Invalid email: not-an-email"), e.errors)
            assertEquals(listOf("ana@example.org"), e.invitations.map { it.email })
        }
    }
}
