/*
 * Drives the whole app to test the reader. It signs in through the launcher, opens a loaned
 * record's detail, presses Open and builds the ReaderViewActivity that the detail asked to start.
 * The tests then turn pages, jump from the index and from bookmarks, add a note and reopen the
 * book. Touches go to the page view at a fraction of the screen's width, and settle advances the
 * main looper two seconds so animations and posted work finish. Server effects are read from its
 * request log and stored annotations; tearDown ends every reader kept in readers, then Koin and
 * the server.
 */
package reader

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.google.gson.JsonParser
import recordview.RecordDetailFragment
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import es.velvitro.bnpdigital.R
import host.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.LibraryServer
import velvitro.reader.reader.base.view.ReaderViewActivity
import velvitro.reader_kotlin.ui.main.MainActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderTest {

    private lateinit var server: LibraryServer
    private val readers = mutableListOf<org.robolectric.android.controller.ActivityController<ReaderViewActivity>>()

    @Before
    fun startServer() {
        server = StartApp.startServer()
    }

    @After
    fun tearDown() {
        // The readers are built by hand, outside any launched activity, so each is ended
        // explicitly before Koin and the server stop.
        readers.forEach { it.pause().stop().destroy() }
        GlobalContext.stopKoin()
        server.stop()
    }

    /**
     * The cast assumes sign-in ends on the main screen.
     */
    private fun signIn() = StartApp.signIn(StartApp.launch(), "reader", "open-sesame") as MainActivity

    /** Opens record [id], on loan, from its detail's Open button: the reader the detail starts from the main screen. */
    private fun openBook(main: MainActivity, id: String = "101"): ReaderViewActivity {
        // A second call from the same main screen finds the detail already shown and skips the
        // seeding and navigation.
        if (main.supportFragmentManager.findFragmentById(R.id.main_container) !is RecordDetailFragment) {
            // A checkout for reader makes the detail offer Open instead of Borrow.
            server.add("api/v1/users/reader/checkouts", JsonParser.parseString("""{"recordId": "$id"}"""))
            main.open(RecordDetailFragment.newInstance(id))
        }
        StartApp.waitFor { StartApp.visibleTexts(main).contains(main.getString(R.string.BUTTON_OPEN)) }
        main.supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView()
            .findViewById<View>(R.id.record_action)!!.performClick()
        // The detail asks for the reader with request code 6. Robolectric only records that start,
        // so the reader is built from the recorded intent and made visible so its views get a
        // size.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(6, started.requestCode)
        val controller = Robolectric.buildActivity(ReaderViewActivity::class.java, started.intent).setup().visible()
        readers.add(controller)
        val reader = controller.get()
        // A book that fails shows a dialog instead of page info, so either one ends the wait.
        StartApp.waitFor { pageInfo(reader).isNotEmpty() || ShadowDialog.getLatestDialog()?.isShowing == true }
        settle()
        return reader
    }

    /** Lets animations and delayed posts run. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun pageInfo(reader: Activity) = reader.findViewById<TextView>(R.id.container_reader_page_info)!!.text.toString()

    /**
     * The first child of the item container receives the simulated touches.
     */
    private fun page(reader: Activity) = reader.findViewById<ViewGroup>(R.id.container_reader_item)!!.getChildAt(0)

    private fun touch(reader: Activity, action: Int, x: Float) {
        val now = SystemClock.uptimeMillis()
        page(reader).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 200f, 0))
    }

    /** A tap on the page at a fraction of the screen's width. */
    private fun tap(reader: Activity, fraction: Float) {
        // In these tests a tap at 0.9 of the width turns forward and a tap at 0.1 turns back.
        val x = reader.resources.displayMetrics.widthPixels * fraction
        touch(reader, MotionEvent.ACTION_DOWN, x)
        touch(reader, MotionEvent.ACTION_UP, x)
        settle()
    }

    /** The notes screen from the navigation bar, on tab [tab]: its texts. */
    private fun openTab(reader: ReaderViewActivity, tab: Int): List<String> {
        // next_button opens the notes screen, whose pager is then moved without animation: tab 0
        // lists chapters, 1 bookmarks and 2 notes.
        reader.findViewById<View>(R.id.next_button)!!.performClick()
        settle()
        reader.findViewById<ViewPager2>(R.id.reader_pager)!!.setCurrentItem(tab, false)
        settle()
        return StartApp.visibleTexts(reader)
    }

    @Test
    fun opensAtTheFirstPageAndTurnsPages() {
        val reader = openBook(signIn())
        StartApp.screenshot(reader, "reader")
        assertEquals("Page 1 of 6", pageInfo(reader))
        assertTrue(StartApp.visibleTexts(reader).any { it.startsWith("The Storm") })
        tap(reader, 0.9f)
        assertEquals("Page 2 of 6", pageInfo(reader))
        // Page 2 of 6 shows as 33 on the seek bar, the whole-number percentage 200 / 6.
        assertEquals(33, reader.findViewById<android.widget.SeekBar>(R.id.seek_bar)!!.progress)
        tap(reader, 0.1f)
        assertEquals("Page 1 of 6", pageInfo(reader))
    }

    @Test
    fun theIndexListsTheChaptersAndATapJumps() {
        val reader = openBook(signIn())
        val texts = openTab(reader, 0)
        assertTrue(texts.containsAll(listOf("The Storm", "The Boat", "The Morning")))
        StartApp.screenshot(reader, "reader-index")
        val boat = findText(reader.window.decorView, "The Boat")!!
        boat.performClick()
        settle()
        // The Boat starts on page 3.
        assertEquals("Page 3 of 6", pageInfo(reader))
    }

    @Test
    fun aBookmarkShowsInItsTabAndReachesTheServer() {
        val reader = openBook(signIn())
        // One forward tap comes first, so the bookmark is made on page 2.
        tap(reader, 0.9f)
        shadowOf(reader).clickMenuItem(R.id.ic_menu_bookmark)
        settle()
        // The annotation is sent asynchronously, so the test waits for it in the log before
        // reading the store.
        StartApp.waitFor { server.log().contains("POST api/v3/annotations") }
        val stored = server.get("api/v3/annotations").asJsonArray.single().asJsonObject
        assertEquals("BOOKMARK", stored.get("type").asString)
        assertEquals("101", stored.get("resourceId").asString)
        // The reader goes back to page 1 first, so jumping from the bookmark visibly moves it.
        tap(reader, 0.1f)
        assertTrue(openTab(reader, 1).contains("Chapter 1, page 2"))
        StartApp.screenshot(reader, "reader-bookmarks")
        // A tapped bookmark takes the reader to its page and closes the notes screen
        findText(reader.window.decorView, "Chapter 1, page 2")!!.performClick()
        settle()
        assertEquals("Page 2 of 6", pageInfo(reader))
        assertTrue(!reader.isNotesVisible)
    }

    @Test
    fun aNoteShowsInTheNotesTab() {
        val reader = openBook(signIn())
        // A press held across settle's two seconds opens a popup menu offering Add note.
        touch(reader, MotionEvent.ACTION_DOWN, 100f)
        settle()
        touch(reader, MotionEvent.ACTION_UP, 100f)
        val menu = shadowOf(reader.application).latestPopupWindow
        findText(menu.contentView, "Add note")!!.performClick()
        settle()
        // Add note opens a second popup with the note editor and its save button.
        val popup = shadowOf(reader.application).latestPopupWindow
        popup.contentView.findViewById<EditText>(R.id.annotation_note)!!.setText("Mind the date")
        popup.contentView.findViewById<View>(R.id.annotation_save)!!.performClick()
        StartApp.waitFor { server.log().contains("POST api/v3/annotations") }
        assertTrue(openTab(reader, 2).any { it.contains("Mind the date") })
        StartApp.screenshot(reader, "reader-notes")
    }

    @Test
    fun reopeningReturnsToTheSavedPage() {
        val main = signIn()
        val reader = openBook(main)
        tap(reader, 0.9f)
        tap(reader, 0.9f)
        // Leaving with back returns RESULT_OK. Reopening from the same main screen shows page 3,
        // where the reader was left after two forward taps.
        reader.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(reader).resultCode)
        assertEquals("Page 3 of 6", pageInfo(openBook(main)))
    }

    @Test
    fun aBookThatFailsToOpenClosesWithTheErrorResult() {
        // Record 102 fails to open, so openBook returns once its dialog shows; accepting the
        // dialog finishes the reader.
        val reader = openBook(signIn(), "102")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StartApp.idle()
        assertTrue(reader.isFinishing)
        // The failed reader hands back result code -2 and the record id in the request_error_book
        // extra.
        assertEquals(-2, shadowOf(reader).resultCode)
        assertEquals("102", shadowOf(reader).resultIntent.getStringExtra("request_error_book"))
    }

    /**
     * The search is depth-first and includes hidden views; the first TextView whose whole text
     * equals the string wins.
     */
    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
