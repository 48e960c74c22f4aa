/*
 * Drives the bookshelf tab of MainActivity under Robolectric against the LibraryServer stub.
 * Before each test, the server is seeded with three loans, two EPUB and one AUDIOBOOK, all
 * expiring three days from today. The Koin-held SessionManager's download setting is also reset to
 * NEVER; after each test, Koin and the server are stopped. Each test signs in, opens the bookshelf
 * and waits for its RecyclerView rows. It then works single rows found by their title, checking
 * renewal, downloading, opening in the reader, cancelling, a refused download and the download
 * settings.
 */
package velvitro.reader_kotlin.ui.bookshelf

import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import es.velvitro.bnpdigital.R
import host.StartApp
import java.io.File
import java.time.LocalDate
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.job
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.LibraryServer
import util.SessionManager
import velvitro.reader.reader.base.view.ReaderViewActivity
import velvitro.reader_kotlin.ui.bookshelf.viewmodels.BookshelfViewModel
import velvitro.reader_kotlin.ui.commons.DownloadType
import velvitro.reader_kotlin.ui.main.MainActivity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookshelfTest {

    private lateinit var server: LibraryServer
    /**
     * Read from Koin's global context when the test instance is built, so Koin must already be
     * running by then.
     */
    private val session: SessionManager = GlobalContext.get().get()
    /**
     * ISO yyyy-MM-dd text, seeded as every loan's expireDate and compared with the rows' shown
     * text as it stands, so the screen is expected to show it unchanged.
     */
    private val expires = LocalDate.now().plusDays(3).toString()

    @Before
    fun startServer() {
        server = StartApp.startServer()
        // Record 103 is the only audiobook; below it is the loan that must show no download button
        // and never be fetched.
        server.put("api/v1/users/reader/checkouts", JsonParser.parseString("""[
            {"id": "c1", "recordId": "101", "title": "The Lighthouse Keeper", "author": "Mara Quill", "progress": 35, "format": "EPUB", "expireDate": "$expires"},
            {"id": "c2", "recordId": "107", "title": "Salt and Stone", "author": "Mara Quill", "progress": 80, "format": "EPUB", "expireDate": "$expires"},
            {"id": "c3", "recordId": "103", "title": "Voices of the River", "author": "Ines Arroyo", "progress": 50, "format": "AUDIOBOOK", "expireDate": "$expires"}]"""))
        // Downloads start from the rows' buttons, unless a test sets them to always
        session.putInt("settings_download_type", DownloadType.NEVER.value)
    }

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
        server.stop()
    }

    /** From the launcher, signed in, to the bookshelf once its loans show. */
    private fun openBookshelf(): MainActivity {
        val main = StartApp.signIn(StartApp.launch(), "reader", "open-sesame") as MainActivity
        main.requireViewById<View>(R.id.navigation_bookshelf).performClick()
        // The catalogue shows the loans' titles too: wait for the bookshelf's own rows
        StartApp.waitFor { rows(main).isNotEmpty() }
        return main
    }

    /** The shown rows of the bookshelf, none while another screen is shown. */
    private fun rows(main: MainActivity): List<View> =
        (main.supportFragmentManager.findFragmentById(R.id.main_container)?.view as? RecyclerView)
            ?.let { list -> (0 until list.childCount).map(list::getChildAt) }.orEmpty()

    /** The shown row of the loan with that title. */
    private fun row(main: MainActivity, title: String): View =
        rows(main).first { it.requireViewById<TextView>(R.id.title).text.toString() == title }

    @Test
    fun listsTheLoansAndRenewsOne() {
        val main = openBookshelf()
        assertTrue(StartApp.visibleTexts(main).containsAll(listOf("The Lighthouse Keeper", "Salt and Stone", expires)))
        // Each row shows its loan's author and reading progress
        assertEquals("Mara Quill", row(main, "The Lighthouse Keeper").requireViewById<TextView>(R.id.author).text)
        // A seeded progress of 35 is shown as the text "35%".
        assertEquals("35%", row(main, "The Lighthouse Keeper").requireViewById<TextView>(R.id.current_page).text)
        StartApp.screenshot(main, "bookshelf")

        row(main, "Salt and Stone").requireViewById<View>(R.id.renew_load).performClick()
        // Renewal is expected to push the expiry 14 days past the old one: three days from today
        // becomes seventeen.
        val renewed = LocalDate.parse(expires).plusDays(14).toString()
        // The row is looked up again on each poll rather than held, so the check follows whichever
        // view shows that title after the update.
        StartApp.waitFor { row(main, "Salt and Stone").requireViewById<TextView>(R.id.expired_date_value).text == renewed }
        // The new date must reach the server's stored checkouts as well as the row.
        assertTrue(server.get("api/v1/users/reader/checkouts").toString().contains(renewed))
        assertEquals(expires, row(main, "The Lighthouse Keeper").requireViewById<TextView>(R.id.expired_date_value).text)
        // Played media offer no download
        assertFalse(row(main, "Voices of the River").requireViewById<View>(R.id.download_status).isShown)
    }

    @Test
    fun downloadsOneToTheEndAndCancelsAnother() {
        // The server holds record 107's file until released, so its download stays running.
        val asked = CountDownLatch(1)
        val release = CountDownLatch(1)
        server.route("GET", "api/v1/records/107/file") {
            asked.countDown()
            release.await(30, TimeUnit.SECONDS)
            LibraryServer.Response(200, ByteArray(1000), "application/epub+zip")
        }
        val main = openBookshelf()
        // Finished downloads are expected here, named by record id with an .epub suffix, as
        // 101.epub.
        val books = File(main.filesDir, "books")

        row(main, "The Lighthouse Keeper").requireViewById<View>(R.id.download_status).performClick()
        // The downloaded mark showing is taken as the end of the download; the file is then
        // checked to hold data.
        StartApp.waitFor { row(main, "The Lighthouse Keeper").requireViewById<View>(R.id.iv_downloaded).isShown }
        assertTrue(File(books, "101.epub").length() > 0)
        // The downloaded book opens in the reader from that file
        row(main, "The Lighthouse Keeper").performClick()
        // A tap on a downloaded row starts ReaderViewActivity for result, with the book's file
        // path under "request_open_book_path".
        val reader = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(ReaderViewActivity::class.java.name, reader.component!!.className)
        assertEquals(File(books, "101.epub").path, reader.getStringExtra("request_open_book_path"))

        row(main, "Salt and Stone").requireViewById<View>(R.id.download_status).performClick()
        // Both conditions are needed: the request must have reached the server, so the download is
        // in flight, and the progress circle must show, since tapping it is what cancels.
        StartApp.waitFor { asked.count == 0L && row(main, "Salt and Stone").requireViewById<View>(R.id.circle_progress).isShown }
        assertEquals(0L, asked.count)
        row(main, "Salt and Stone").requireViewById<View>(R.id.circle_progress).performClick()
        StartApp.waitFor { row(main, "Salt and Stone").requireViewById<View>(R.id.download_status).isShown }
        // The cancelled download ends once the server answers, and leaves nothing
        release.countDown()
        // Downloads are expected to run as children of the fragment's BookshelfViewModel scope, so
        // no child jobs left means the cancelled download has ended.
        val downloads = main.supportFragmentManager.findFragmentById(R.id.main_container)!!.getViewModel<BookshelfViewModel>().viewModelScope
        StartApp.waitFor { downloads.coroutineContext.job.children.none() }
        assertTrue(downloads.coroutineContext.job.children.none())
        // Even with the late 1000 bytes answered after the cancel, no 107.epub may remain and the
        // row must not show as downloaded.
        assertFalse(File(books, "107.epub").exists())
        assertFalse(row(main, "Salt and Stone").requireViewById<View>(R.id.iv_downloaded).isShown)
    }

    @Test
    fun aDownloadTheServerRefusesShowsTheErrorAndLeavesNoFile() {
        // Record 107 has no e-book on the server: every attempt is answered 404
        val main = openBookshelf()
        row(main, "Salt and Stone").requireViewById<View>(R.id.download_status).performClick()
        StartApp.waitFor { row(main, "Salt and Stone").requireViewById<View>(R.id.download_error_label).isShown }
        assertFalse(File(main.filesDir, "books/107.epub").exists())
        assertTrue(row(main, "Salt and Stone").requireViewById<View>(R.id.download_status).isShown)
        // A refused download is expected to be tried three times in all before the error shows.
        assertEquals(3, server.log().count { it == "GET api/v1/records/107/file" })
    }

    @Test
    fun downloadsSetToAlwaysStartByThemselvesForTheListedEbooks() {
        // Set before sign-in so that the bookshelf's first listing already sees ALWAYS.
        session.putInt("settings_download_type", DownloadType.ALWAYS.value)
        val main = openBookshelf()
        StartApp.waitFor { row(main, "The Lighthouse Keeper").requireViewById<View>(R.id.iv_downloaded).isShown }
        assertTrue(File(main.filesDir, "books/101.epub").length() > 0)
        // Only e-books start by themselves: the audiobook's file is never asked for.
        assertFalse(server.log().contains("GET api/v1/records/103/file"))
    }

    @Test
    fun withWifiOnlyOnMobileDataNoDownloadStartsAndTheButtonSaysWhy() {
        session.putInt("settings_download_type", DownloadType.ALWAYS.value)
        StartApp.setOnline(true, false)
        val main = openBookshelf()
        row(main, "The Lighthouse Keeper").requireViewById<View>(R.id.download_status).performClick()
        StartApp.waitFor { ShadowDialog.getLatestDialog() != null }
        val message = ShadowDialog.getLatestDialog().requireViewById<TextView>(android.R.id.message).text.toString()
        assertEquals("Downloads are set to Wi-Fi only: connect to a Wi-Fi network to download.", message)
        assertTrue(row(main, "The Lighthouse Keeper").requireViewById<View>(R.id.download_status).isShown)
        // No request for any /file path reached the server, so neither an automatic download nor
        // the tapped one began.
        assertFalse(server.log().any { it.endsWith("/file") })
    }
}
