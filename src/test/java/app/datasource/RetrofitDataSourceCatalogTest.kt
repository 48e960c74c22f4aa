/*
 * Runs catalog and patron calls of RetrofitDataSource against a local LibraryServer, whose address
 * becomes the session's base URL before each test. The checks use the server's own fixture data:
 * carousel titles and record types, search matches, the career plan and the patron's locale.
 */
package app.datasource

import datasource.UserSessionStore
import kotlinx.coroutines.runBlocking
import network.ServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.LibraryServer
import util.SessionManager
import velvitro.reader.utils.network.exceptions.ResponseException

@RunWith(RobolectricTestRunner::class)
class RetrofitDataSourceCatalogTest {

    private val server = LibraryServer()
    private val session = SessionManager(RuntimeEnvironment.getApplication())
    private val dataSource = RetrofitDataSource(ServiceFactory(session), session)

    @Before
    fun start() = session.setBaseUrl(server.start())

    @After
    fun stop() {
        server.stop()
        GlobalContext.stopKoin()
    }

    @Test
    fun carouselsBringRecordsOfEachKindAndAreKeptForTheSession() = runBlocking {
        val carousels = dataSource.getCarrousel("parent", "profile")

        assertEquals(listOf("New arrivals", "Discover", "Staff picks"), carousels.map { it.title })
        assertEquals(
            setOf("EPUB", "PDF", "AUDIOBOOK", "VIDEO", "PERIODICAL", "PHYSICAL", "LISTS", "LINK"),
            carousels.flatMap { it.records }.map { it.type }.toSet()
        )
        // getCarrousel also stores the responses in the UserSessionStore that Koin provides, read
        // here in the same order as the carousels.
        val kept = GlobalContext.get().get<UserSessionStore>().getCatalogResponses()
        assertEquals(listOf("new", "discover", "staff"), kept.map { it.id })
    }

    @Test
    fun searchKeepsOnlyRecordsMatchingTheQuery() = runBlocking {
        val result = dataSource.getSearchByFilter(0, 20, "the", "title", true, false, "", false)

        assertEquals(2, result.total)
        // Matching ignores case: the query "the" takes "The Lighthouse Keeper" as well as "Voices
        // of the River".
        assertEquals(listOf("The Lighthouse Keeper", "Voices of the River"), result.records.map { it.title })
    }

    @Test
    fun noCurrentCareerPlanIsNullButOtherFailuresAreRaised() = runBlocking {
        assertNull(dataSource.getCurrentCareerPlan())

        // Overriding the route makes the server answer 500, which must surface as a
        // ResponseException, not as null.
        server.route("GET", "api/v1/career-plans/current") { LibraryServer.error(500, "down") }
        val failure = runCatching { dataSource.getCurrentCareerPlan() }.exceptionOrNull()
        assertEquals(500, (failure as ResponseException).code)
    }

    @Test
    fun localeReachesThePatronOnTheServer() = runBlocking {
        // The locale update goes to the stored patron, so a patron id is stored first.
        session.putUserId("p1")

        dataSource.updateUserLocale("fr")

        assertEquals("fr", dataSource.getUserInfo("p1").locale)
    }
}
