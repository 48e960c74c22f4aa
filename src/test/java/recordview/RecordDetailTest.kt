/*
 * Drives the record detail end to end. Each test starts the LibraryServer, signs in as reader from
 * the launcher, opens one record's detail in MainActivity and waits for the expected action
 * button. It then taps through the screen and checks both what is shown and what the server
 * stored. The records used cover an available ebook, loans, holds, a periodical with dated issues,
 * a physical record with items, a downloadable EPUB and a web resource. Texts are read through
 * StartApp.visibleTexts, and tap finds a visible label and clicks its nearest clickable ancestor.
 */
package recordview

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import dialog.WebViewFragment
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.LibraryServer
import velvitro.reader_kotlin.ui.catalog.views.ResultsFragment
import velvitro.reader_kotlin.ui.main.MainActivity

/** The record detail, a periodical's issues, a physical record and web content. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecordDetailTest {

    private lateinit var server: LibraryServer
    /**
     * Set by open, so each test calls open before any text helper runs.
     */
    private lateinit var main: MainActivity

    @Before
    fun startServer() {
        server = StartApp.startServer()
    }

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
        server.stop()
    }

    private fun text(id: Int) = main.getString(id)

    private fun texts() = StartApp.visibleTexts(main)

    /** Signs in from the launcher and opens the record's detail, until its action button shows [button]. */
    private fun open(id: String, button: Int) {
        main = StartApp.signIn(StartApp.launch(), "reader", "open-sesame") as MainActivity
        main.open(RecordDetailFragment.newInstance(id))
        // The wait ends when the action button's label shows, which also fixes the loan or hold
        // state the test expects.
        await(button)
    }

    private fun await(label: Int) = StartApp.waitFor { texts().contains(text(label)) }

    private fun seed(path: String, json: String) = server.add(path, JsonParser.parseString(json))

    /** Taps the shown view with that text (or the row holding it). */
    private fun tap(label: String) {
        // The failure lists the visible texts, to show what was on screen instead.
        var view: View = find(main.window.decorView, label) ?: throw AssertionError("No $label in ${texts()}")
        // Climbs to the nearest clickable ancestor, so a label inside a row clicks the row.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        StartApp.idle()
    }

    private fun find(view: View, label: String): View? = when {
        // Hidden views and their whole subtrees are skipped, so only what is on screen can be
        // tapped.
        !view.isShown -> null
        view is TextView && view.text.toString() == label -> view
        // Children are searched in order, and the first match wins.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), label) }
        else -> null
    }

    /**
     * Accepts the latest AlertDialog, such as the confirmation for cancelling a hold.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartApp.idle()
    }

    /**
     * Returns the stored JSON as text, or an empty string when the path holds nothing, so checks
     * can look for raw JSON fragments.
     */
    private fun stored(path: String) = server.get(path)?.toString().orEmpty()

    @Test
    fun availableRecordShowsItsDetailAndBorrow() {
        open("101", R.string.BUTTON_BORROW)
        // The action button can show before every section has loaded, so Bea Booker is awaited
        // before all texts are read.
        StartApp.waitFor { texts().contains("Bea Booker") }
        val shown = texts()
        listOf("The Lighthouse Keeper", "Mara Quill", "EPUB", "Total copies", "3", "Available copies", "2",
            "Publisher", "Harbour Press", "Series", "Northern Lights", "4.0 of 5 (1 votes)", "Bea Booker",
            "Similar titles", "Salt and Stone").forEach { assertTrue("$it in $shown", shown.contains(it)) }
        StartApp.screenshot(main, "record-101")
    }

    @Test
    fun recordOnLoanShowsOpen() {
        // A seeded checkout puts the record on loan before the detail loads.
        seed("api/v1/users/reader/checkouts", """{"recordId": "102", "title": "Field Guide to Ferns"}""")
        open("102", R.string.BUTTON_OPEN)
        assertTrue(texts().contains("Field Guide to Ferns"))
    }

    @Test
    fun recordWithWaitingHoldShowsAlreadyOnHoldAndItsWaitTime() {
        // A WAITING hold by reader makes the button read already on hold and adds a wait time of
        // 12 days.
        seed("api/v1/holds", """{"recordId": "103", "patronId": "reader", "status": "WAITING"}""")
        open("103", R.string.BUTTON_ALREADY_HOLD)
        val shown = texts()
        assertTrue(shown.containsAll(listOf("Voices of the River", "Holds", "Wait time", "12 days")))
        StartApp.screenshot(main, "record-103-on-hold")
    }

    @Test
    fun waitTimeShowsOnlyWhileOnHold() {
        // Without a hold the Holds row still shows, but Wait time does not.
        open("103", R.string.BUTTON_HOLD)
        assertTrue(texts().contains("Holds"))
        assertFalse(texts().contains("Wait time"))
    }

    @Test
    fun downloadableEpubShowsDownloadEpub() {
        open("107", R.string.BUTTON_DOWNLOAD_EPUB)
        assertTrue(texts().contains("Salt and Stone"))
    }

    @Test
    fun holdPlacedThenCancelled() {
        open("103", R.string.BUTTON_HOLD)
        // Placing the hold stores it for 103; tapping again asks for confirmation, and accepting
        // removes the hold.
        tap(text(R.string.BUTTON_HOLD))
        await(R.string.BUTTON_ALREADY_HOLD)
        assertTrue(stored("api/v1/holds").contains("\"recordId\":\"103\""))
        tap(text(R.string.BUTTON_ALREADY_HOLD))
        confirm()
        await(R.string.BUTTON_HOLD)
        assertFalse(stored("api/v1/holds").contains("\"recordId\":\"103\""))
    }

    @Test
    fun checkoutMakesALoan() {
        open("104", R.string.BUTTON_BORROW)
        // Borrowing stores a checkout for 104 and turns the button to Open.
        tap(text(R.string.BUTTON_BORROW))
        await(R.string.BUTTON_OPEN)
        assertTrue(stored("api/v1/users/reader/checkouts").contains("\"recordId\":\"104\""))
    }

    @Test
    fun favouriteToggled() {
        // the record is the patron's only favourite: the detail's favourite check shows it before the first tap
        server.put("api/v1/favorites", JsonParser.parseString("""[{"id": "101", "title": "", "type": "record"}]"""))
        open("101", R.string.RECORD_FAVORITE_REMOVE)
        tap(text(R.string.RECORD_FAVORITE_REMOVE))
        await(R.string.RECORD_FAVORITE_ADD)
        assertTrue(texts().contains(text(R.string.RECORD_FAVORITE_ADD)))
        // Removing the only favourite leaves an empty JSON array stored.
        assertEquals("[]", stored("api/v1/favorites"))
        tap(text(R.string.RECORD_FAVORITE_ADD))
        await(R.string.RECORD_FAVORITE_REMOVE)
        assertTrue(stored("api/v1/favorites").contains("\"id\":\"101\""))
    }

    @Test
    fun ratingSendsThePatronsVote() {
        open("101", R.string.BUTTON_BORROW)
        // the record's rating first, so that its late answer can't undo the vote's
        StartApp.waitFor { texts().contains("4.0 of 5 (1 votes)") }
        val stars = main.requireViewById<RatingBar>(R.id.record_user_rate)
        // Calls the listener directly, as a user's change to 5 stars would arrive. With the
        // earlier 4.0 from one vote, (4 + 5) / 2 gives 4.5 from two votes.
        stars.onRatingBarChangeListener.onRatingChanged(stars, 5f, true)
        StartApp.waitFor { texts().contains("4.5 of 5 (2 votes)") }
        assertTrue(texts().contains("4.5 of 5 (2 votes)"))
        // The vote is stored under the record's rates with the patron's id and 5.0.
        assertTrue(stored("api/v1/records/101/rates").contains("\"userId\":\"reader\",\"vote\":5.0"))
    }

    @Test
    fun authorFollowedThenUnfollowed() {
        open("101", R.string.BUTTON_BORROW)
        tap(text(R.string.RECORD_FOLLOW_AUTHOR))
        await(R.string.RECORD_UNFOLLOW_AUTHOR)
        assertTrue(stored("api/v1/users/reader/authors").contains("Mara Quill"))
        tap(text(R.string.RECORD_UNFOLLOW_AUTHOR))
        await(R.string.RECORD_FOLLOW_AUTHOR)
        assertFalse(stored("api/v1/users/reader/authors").contains("Mara Quill"))
    }

    @Test
    fun countsTheLibraryHidesAreNotShown() {
        // The library's settings are changed in place on the server before the detail loads,
        // hiding both copy counts.
        server.find("api/v1/libraries/1").asJsonObject.apply {
            addProperty("totalCopiesVisible", false)
            addProperty("availableCopiesVisible", false)
        }
        open("101", R.string.BUTTON_BORROW)
        assertFalse(texts().contains("Total copies"))
        assertFalse(texts().contains("Available copies"))
    }

    @Test
    fun oneCharacterSeriesIsSkipped() {
        open("106", R.string.BUTTON_BORROW)
        // The rest of 106's detail shows, while no Series row appears.
        assertTrue(texts().contains("Cartographic Society"))
        assertFalse(texts().contains("Series"))
    }

    @Test
    fun periodicalIssuesAreListedByMonthPickedLoanedAndPreviewed() {
        open("105", R.string.BUTTON_BORROW)
        // Issues appear after the detail's button, so their month heading is awaited.
        StartApp.waitFor { texts().contains("January 2027") }
        val shown = texts()
        val issues = listOf("December 2026", "December 1, 2026", "December 8, 2026", "January 2027", "January 5, 2027")
        // the issue list, then the date of the issue opened first: the record's latest
        assertEquals(issues + "December 8, 2026", shown.filter { it in issues })
        // The copy rows hold the counts for the issue opened first, December 8, 2026.
        assertEquals(listOf("2", "1"), copies())
        tap(text(R.string.BUTTON_BORROW))
        await(R.string.BUTTON_OPEN)
        // The loan carries the selected issue's date as year, month and day with no separators:
        // December 8, 2026 becomes 20261208.
        assertTrue(stored("api/v1/users/reader/checkouts").contains("\"issueDate\":\"20261208\""))
        tap("December 1, 2026")
        // Picking another issue reloads the copy rows, which now hold three counts.
        StartApp.waitFor { copies() == listOf("3", "0", "1") }
        assertEquals(listOf("3", "0", "1"), copies())
        StartApp.screenshot(main, "record-105-issues")
        // Preview starts an activity whose data is the issue's preview URL.
        tap(text(R.string.BUTTON_PREVIEW))
        StartApp.waitFor { shadowOf(main.application).peekNextStartedActivity() != null }
        assertEquals("https://science.example.org/weekly/preview", shadowOf(main.application).nextStartedActivity.dataString)
    }

    @Test
    fun borrowedIssueShowsOpen() {
        seed("api/v1/users/reader/checkouts", """{"recordId": "105", "issueDate": "20261208"}""")
        open("105", R.string.BUTTON_OPEN)
        assertTrue(texts().contains(text(R.string.BUTTON_OPEN)))
        // Open, with no issue picked: the issue shown, the latest; the server has no link for it
        tap(text(R.string.BUTTON_OPEN))
        StartApp.waitFor { ShadowToast.getLatestToast() != null }
        // The link is requested for the record id and issue date joined by an underscore,
        // 105_20261208, and the failure shows the open-resource error as a toast.
        assertTrue(server.log().contains("GET api/v1/records/105_20261208/link"))
        assertEquals(text(R.string.STRING_INTENT_ERROR_OPEN_RESOURCE), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun holdOnAnIssueWithoutCopiesReachesTheServer() {
        open("105", R.string.BUTTON_BORROW)
        StartApp.waitFor { texts().contains("December 1, 2026") }
        // Selecting December 1 turns the action to Hold, and the hold that is sent carries that
        // issue's date, 20261201.
        tap("December 1, 2026")
        await(R.string.BUTTON_HOLD)
        tap(text(R.string.BUTTON_HOLD))
        await(R.string.BUTTON_ALREADY_HOLD)
        assertTrue(stored("api/v1/holds").contains("\"issueDate\":\"20261201\""))
    }

    /** The counts in the issue screen's copy rows. */
    private fun copies(): List<String> {
        // Reads one count per row in child order, from each row's value view.
        val rows = main.requireViewById<ViewGroup>(R.id.copies_recycle_view)
        return (0 until rows.childCount).map { rows.getChildAt(it).requireViewById<TextView>(R.id.row_value).text.toString() }
    }

    @Test
    fun issueListStopsAtADateItCannotRead() {
        // The record's dates are replaced on the server. With 2026x among them, 20261201 is still
        // listed under December 2026, while 20270105 is not.
        server.find("api/v1/records/105/info").asJsonObject
            .add("dates", JsonParser.parseString("""["20270105", "2026x", "20261201"]"""))
        open("105", R.string.BUTTON_BORROW)
        StartApp.waitFor { texts().contains("December 2026") }
        assertTrue(texts().contains("December 1, 2026"))
        assertFalse(texts().contains("January 5, 2027"))
    }

    @Test
    fun physicalRecordShowsItsItemsAndALinkOpensItsDetail() {
        open("106", R.string.BUTTON_BORROW)
        StartApp.waitFor { texts().contains("Volume 1: The North Sea") }
        assertTrue(texts().containsAll(listOf("Map room · 912 ORT · Available", "1890", "Issue: 1-4\nShelf: B2")))
        StartApp.screenshot(main, "record-106-physical")
        // The volume row links to another record, and tapping it opens that record's detail.
        tap("Volume 1: The North Sea")
        StartApp.waitFor { texts().contains("The Lighthouse Keeper") }
        assertTrue(texts().contains("The Lighthouse Keeper"))
    }

    @Test
    fun aPublicationRowSearchesItsValueInTheResultsScreen() {
        open("101", R.string.BUTTON_BORROW)
        // A publication value row opens ResultsFragment searching that field, so the first two
        // texts are the query, publisher:Harbour Press, and the first result.
        tap("Harbour Press")
        val shown = listOf("publisher:Harbour Press", "The Lighthouse Keeper")
        StartApp.waitFor { texts().take(2) == shown }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_container) is ResultsFragment)
        assertEquals(shown, texts().take(2))
    }

    @Test
    fun webRecordOpensInTheWebView() {
        open("108", R.string.BUTTON_BORROW)
        // The web record is borrowed first, and Open then shows it in a WebViewFragment.
        tap(text(R.string.BUTTON_BORROW))
        await(R.string.BUTTON_OPEN)
        tap(text(R.string.BUTTON_OPEN))
        StartApp.waitFor { main.supportFragmentManager.findFragmentById(R.id.main_container) is WebViewFragment }
        StartApp.idle()
        val web = main.requireViewById<android.webkit.WebView>(R.id.webview)
        assertEquals("https://tides.example.org/guide", shadowOf(web).lastLoadedUrl)
        // The web view has loaded the record's URL and refuses mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
    }
}
