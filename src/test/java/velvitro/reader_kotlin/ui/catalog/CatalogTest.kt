/*
 * Tests the catalogue home screen of MainActivity under Robolectric against the LibraryServer
 * stub's stored data, which some tests override with held or replaced routes. Helpers find a shown
 * TextView by its exact text with a depth-first walk from the window's root view, then click it,
 * so taps go through the real views. The tests cover the carousels, banner and footer, a record's
 * detail and the bar's title, and the offline and empty cases. They also check that a running load
 * blocks another, that list and link records open results, and a tap made while the banner's
 * answer is still queued.
 */
package velvitro.reader_kotlin.ui.catalog

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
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
import recordview.RecordDetailFragment
import server.LibraryServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import velvitro.reader_kotlin.ui.catalog.viewmodels.CatalogViewModel
import velvitro.reader_kotlin.ui.catalog.views.CatalogFragment
import velvitro.reader_kotlin.ui.main.MainActivity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CatalogTest {

    private lateinit var server: LibraryServer

    @Before
    fun startServer() {
        server = StartApp.startServer()
    }

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
        server.stop()
    }

    /** From the launcher, signed in, to MainActivity's first screen with its carousels shown. */
    private fun openCatalogue(): MainActivity {
        val main = StartApp.signIn(StartApp.launch(), "reader", "open-sesame") as MainActivity
        // "New arrivals" is the carousel title taken as the sign that the carousels have arrived.
        StartApp.waitFor { main.shows("New arrivals") }
        return main
    }

    /**
     * Matches the whole text exactly: a TextView whose text only contains [text] does not count.
     */
    private fun Activity.shows(text: String) = StartApp.visibleTexts(this).contains(text)

    private fun Activity.tap(text: String) {
        find(window.decorView, text)!!.performClick()
        StartApp.idle()
    }

    /**
     * Depth-first with children in index order, so the first match in layout order wins; hidden
     * TextViews and leaves of other kinds yield null.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.isShown && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun catalogueShowsTheCarouselsBannerAndFooterAndARecordOpensItsDetail() {
        val main = openCatalogue()
        assertTrue(StartApp.visibleTexts(main).containsAll(listOf("Discover", "The Lighthouse Keeper", "Summer reading")))

        // On the first visit from sign-in, the banner and the footer load once the carousels are there.
        val footer = main.requireViewById<WebView>(R.id.web_footer)
        // The banner shows its title and body in one TextView joined by a newline, and the footer
        // WebView must be visible too.
        StartApp.waitFor { main.shows("Summer reading club\nBorrow three books, win a tote bag") && footer.isShown }
        assertTrue(main.shows("Summer reading club\nBorrow three books, win a tote bag"))
        // The footer's HTML goes in through loadDataWithBaseURL, whose last call Robolectric keeps
        // for inspection.
        assertTrue(shadowOf(footer).lastLoadDataWithBaseURL.data.contains(">Opening hours</a>"))

        main.tap("Field Guide to Ferns")
        // The record opens in place of main_container's content, with its id passed in the
        // fragment's arguments.
        val detail = main.supportFragmentManager.findFragmentById(R.id.main_container) as RecordDetailFragment
        assertEquals("102", detail.requireArguments().getString(RecordDetailFragment.ARG_RECORD_ID))
        // The detail's record, once loaded, titles the bar with its own title
        StartApp.waitFor { main.supportActionBar!!.title == "Field Guide to Ferns" }

        // Back from another tab, the bar reads the catalogue's title.
        val navigation = main.requireViewById<BottomNavigationView>(R.id.main_navigation)
        // Going to settings and back must restore the catalogue's own title rather than leave the
        // detail's.
        navigation.selectedItemId = R.id.navigation_settings
        StartApp.idle()
        navigation.selectedItemId = R.id.navigation_catalog
        StartApp.waitFor { main.shows("New arrivals") }
        assertEquals(main.getString(R.string.CATALOG_TITLE), main.supportActionBar!!.title)
    }

    @Test
    fun withNoConnectionTheDisconnectionViewShows() {
        StartApp.setOnline(false)
        val main = StartApp.signIn(StartApp.launch(), "reader", "open-sesame")
        StartApp.idle()
        assertTrue(main.shows(main.getString(R.string.CATALOG_NO_CONNECTION)))
        // With no connection, the screen says so without asking the server for carousels.
        assertFalse(server.log().contains("GET api/v1/catalog/carousels"))
    }

    @Test
    fun anEmptyCatalogueShowsTheError() {
        // An empty carousel array counts as a failure and brings the generic error dialog.
        server.put("api/v1/catalog/carousels", JsonArray())
        StartApp.signIn(StartApp.launch(), "reader", "open-sesame")
        StartApp.waitFor { ShadowDialog.getLatestDialog() != null }
        val message = ShadowDialog.getLatestDialog().requireViewById<TextView>(android.R.id.message)
        assertEquals(message.context.getString(R.string.REUSABLE_KEY_GENERIC_ERROR), message.text.toString())
    }

    @Test
    fun aSecondLoadWhileOneRunsStartsNothing() {
        val main = openCatalogue()
        // The catalogue sits in a NavHostFragment inside main_container; single() fails the test
        // unless there is exactly one CatalogFragment.
        val host = main.supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment
        val catalogue = host.childFragmentManager.fragments.filterIsInstance<CatalogFragment>().single()
        // With the fragment as owner, the provider hands back the view model the fragment already
        // holds, so loadData here drives the shown screen.
        val viewModel = ViewModelProvider(catalogue)[CatalogViewModel::class.java]
        // The server holds each carousels request until released, so the load it serves keeps running.
        val requests = AtomicInteger()
        val release = CountDownLatch(1)
        // Each request is counted, then held for up to 5 seconds before the stored carousels are
        // served.
        server.route("GET", "api/v1/catalog/carousels") {
            requests.incrementAndGet()
            release.await(5, TimeUnit.SECONDS)
            LibraryServer.ok(server.get(it.path))
        }

        viewModel.loadData()
        StartApp.waitFor { requests.get() == 1 }
        viewModel.loadData()
        // Gives any second request 200 ms to reach the server before the count is checked.
        Thread.sleep(200)
        assertEquals(1, requests.get())

        // Once that load has ended, a call loads again.
        release.countDown()
        // loadData is called on every poll because calls made before the first load has ended
        // start nothing; the first call after it ends makes request 2.
        StartApp.waitFor { viewModel.loadData(); requests.get() == 2 }
        assertEquals(2, requests.get())
    }

    @Test
    fun aListRecordAndALinkRecordOpenTheResultsScreen() {
        val main = openCatalogue()
        // The first screen is whole, banner included, before a carousel is tapped.
        StartApp.waitFor { main.shows("Summer reading club\nBorrow three books, win a tote bag") }
        // A list record: its results begin with the heading "Summer reads" and the list's two
        // titles, and the carousels are gone.
        main.tap("Summer reading")
        val summer = listOf("Summer reads", "The Lighthouse Keeper", "Making Bread at Home")
        StartApp.waitFor { StartApp.visibleTexts(main).take(3) == summer }
        assertEquals(summer, StartApp.visibleTexts(main).take(3))
        assertFalse(main.shows("New arrivals"))

        // Back returns to the catalogue, where the link record "River reads" is tapped next.
        main.onBackPressedDispatcher.onBackPressed()
        StartApp.waitFor { main.shows("River reads") }
        main.tap("River reads")
        val river = listOf("river", "Voices of the River")
        StartApp.waitFor { StartApp.visibleTexts(main).take(2) == river }
        assertEquals(river, StartApp.visibleTexts(main).take(2))
    }

    @Test
    fun aTapThatLeavesTheCatalogueWhileTheBannerArrivesOpensTheResults() {
        // The server holds the banner until released, so its answer can wait in the main looper's queue.
        val release = CountDownLatch(1)
        server.route("GET", "api/v1/catalog/banner") {
            release.await(5, TimeUnit.SECONDS)
            LibraryServer.ok(server.get(it.path))
        }
        val main = openCatalogue()
        val footer = main.requireViewById<WebView>(R.id.web_footer)
        // The footer showing means the catalogue is up while the banner request is still held.
        StartApp.waitFor { footer.isShown }

        // Released, the banner's answer waits in the main looper's queue while a carousel entry is tapped.
        release.countDown()
        val looper = shadowOf(Looper.getMainLooper())
        // Polls at most 500 times at 10 ms, about 5 seconds, sleeping only while the looper is
        // idle; once the released answer is queued, the loop runs on without waiting.
        for (i in 0 until 500) if (looper.isIdle) Thread.sleep(10)
        assertFalse(looper.isIdle)
        // The tap comes while that answer still waits in the queue, and the results must open all
        // the same.
        main.tap("River reads")

        val river = listOf("river", "Voices of the River")
        StartApp.waitFor { StartApp.visibleTexts(main).take(2) == river }
        assertEquals(river, StartApp.visibleTexts(main).take(2))
    }
}
