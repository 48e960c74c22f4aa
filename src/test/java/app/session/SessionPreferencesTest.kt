/*
 * Tests the session store's derived values: the account menu built from the stored Configuration,
 * library URLs, the refresh token, the cached catalogue list and the saved libraries. The store
 * and the SessionManager both come from Koin, and the store reads what putString on the manager
 * writes. Menu assertions compare ordered id lists. In every expected list the literal ids 5 and 7
 * appear and LOGOUT is last.
 */
package app.session

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import datasource.UserSessionStore
import es.velvitro.bnpdigital.R
import libraryconfig.ConfigLibrary
import libraryconfig.Configuration
import libraryconfig.LibraryType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.SessionManager
import velvitro.reader.domain.ClientLibrary
import velvitro.reader.domain.login.RefreshToken
import velvitro.reader_kotlin.ui.user.views.UserAccountFragment.Section

@RunWith(RobolectricTestRunner::class)
class SessionPreferencesTest {

    private val session: UserSessionStore = GlobalContext.get().get()
    private val manager: SessionManager = GlobalContext.get().get()

    @After
    fun stopKoin() = GlobalContext.stopKoin()

    /**
     * A null configuration keeps whatever is stored; only ids are returned, so the tests compare
     * order and presence.
     */
    private fun menu(configuration: Configuration?, multiLibrary: Boolean = false, institution: Boolean = false): List<Int> {
        configuration?.let { session.setConfiguration(it) }
        return session.getMenuItems(multiLibrary, institution).map { it.id }
    }

    @Test
    fun editableConfigurationOffersEditAndPasswordAndEndsWithLogout() {
        assertEquals(
            listOf(Section.EDIT_PROFILE.id(), Section.CHANGE_PASS.id(), 5, 7, Section.LOGOUT.id()),
            menu(Configuration(isEditable = true))
        )
    }

    @Test
    fun fixedConfigurationWithCardAndGroupsHidesEditing() {
        // virtualCard puts VIRTUAL_CARD first and multiLibrary adds USER_GROUPS between 5 and 7;
        // with editing off, neither edit entry appears.
        assertEquals(
            listOf(Section.VIRTUAL_CARD.id(), 5, Section.USER_GROUPS.id(), 7, Section.LOGOUT.id()),
            menu(Configuration(isEditable = false, virtualCard = true), multiLibrary = true)
        )
    }

    @Test
    fun guestsEntryUsesTheSchoolTitleOnlyForSchoolsAndNeverForInstitutions() {
        val guests = Configuration(isEditable = false, isGuestEnabled = true)
        session.setConfiguration(guests)
        // The invitations title is chosen by library type: the general guests title with no type
        // set, and the school one once the type is SCHOOL.
        assertEquals(R.string.GUESTS_SECTION_TITLE, session.getMenuItems(false, false).first { it.id == Section.INVITATIONS.id() }.title)
        session.setConfiguration(guests.copy(library = ConfigLibrary(LibraryType.SCHOOL.toString())))
        assertEquals(R.string.GUESTS_SECTION_TITLE_SCHOOL, session.getMenuItems(false, false).first { it.id == Section.INVITATIONS.id() }.title)
        // Passing institution as true drops the invitations entry even with guests enabled.
        assertEquals(listOf(5, 7, Section.LOGOUT.id()), session.getMenuItems(false, true).map { it.id })
    }

    @Test
    fun accountIsDeletableOnlyWhenConfirmationIsRequiredAndTheKeyIsBlank() {
        val deletable = Configuration(isEditable = false, requiresConfirmation = true, accountKey = "")
        // Only an empty key counts: both null and a non-empty key hide DELETE_ACCOUNT, which
        // otherwise sits just before LOGOUT.
        assertEquals(listOf(5, 7, Section.DELETE_ACCOUNT.id(), Section.LOGOUT.id()), menu(deletable))
        assertEquals(listOf(5, 7, Section.LOGOUT.id()), menu(deletable.copy(accountKey = null)))
        assertEquals(listOf(5, 7, Section.LOGOUT.id()), menu(deletable.copy(accountKey = "KEY")))
    }

    @Test
    fun libraryUrlIsASlugUnlessTheSsoTypeIsMissingOrDefault() {
        session.setClientLibrary(ClientLibrary(url = "https://lib.example"))
        // With no ssoType, or with DEFAULT, the link is the library url plus /opac?id= and the id.
        // Any other type, such as SAML2, gives /info/ and a slug, so "Cien años" with id 42
        // becomes cien-anos-42: lower case, accent dropped, space turned into a hyphen.
        assertEquals("https://lib.example/opac?id=42", session.buildLibraryUrl("Cien años", "42"))
        session.setConfiguration(Configuration(ssoType = "DEFAULT"))
        assertEquals("https://lib.example/opac?id=42", session.buildLibraryUrl("Cien años", "42"))
        session.setConfiguration(Configuration(ssoType = "SAML2"))
        assertEquals("https://lib.example/info/cien-anos-42", session.buildLibraryUrl("Cien años", "42"))
    }

    @Test
    fun refreshTokenWithNothingStoredIsEmpty() {
        // With nothing stored the token is built from empty strings and zero rather than being
        // null; a four-argument token reads back with an empty fifth field.
        assertEquals(RefreshToken("", "", 0L, "", ""), session.getRefreshToken())
        session.saveRefreshToken(RefreshToken("access", "Bearer", 3600L, "refresh"))
        assertEquals(RefreshToken("access", "Bearer", 3600L, "refresh", ""), session.getRefreshToken())
    }

    @Test
    fun catalogueListIsDecodedAndAnythingElseGivesAnEmptyList() {
        manager.putString("CatalogResponse", """[{"id":"c1","title":"New","listId":7,"link":""}]""")
        val items = session.getCatalogResponses()
        assertEquals(listOf("c1" to 7), items.map { it.id to it.listId })
        manager.putString("CatalogResponse", """["just text"]""")
        // An array whose element is a bare string can't decode into catalogue items, and the
        // failure yields an empty list.
        assertEquals(emptyList<Any>(), session.getCatalogResponses())
    }

    @Test
    fun librariesKeepTheirIdsUnlessForceLocalLibraryIdIsSet() {
        session.saveLibraries(listOf(ClientLibrary(id = "a"), ClientLibrary(id = "b")))
        assertEquals(listOf("a", "b"), session.getLibraries().map { it.id })

        // forceLocalLibraryID is false in the app's resources: a context whose resources say true
        // stands in for a build that sets it.
        val app = RuntimeEnvironment.getApplication()
        // The wrapper reports true for forceLocalLibraryID and defers other booleans to the real
        // resources. It shares the application's preferences, so the libraries saved above are
        // readable through it.
        val forced = object : ContextWrapper(app) {
            private val res = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
                override fun getBoolean(id: Int) = id == R.bool.forceLocalLibraryID || super.getBoolean(id)
            }

            override fun getResources(): Resources = res
            override fun getSharedPreferences(name: String?, mode: Int) = app.getSharedPreferences(name, mode)
        }
        val local = SessionPreferences(SessionManager(forced as Context))
        // With the flag on, each saved library reads back with id 1, whatever id it was saved
        // with.
        assertEquals(listOf("1", "1"), local.getLibraries().map { it.id })
    }
}
