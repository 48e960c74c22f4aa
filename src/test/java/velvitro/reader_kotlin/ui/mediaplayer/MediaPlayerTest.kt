/*
 * Drives the audio and video players the way a patron reaches them. Each test signs in, adds a
 * checkout for a record on the library server, opens the record's detail, taps Open and builds the
 * MediaPlayerActivity that the tap started. The player is read through PlayerStrategyHelper from
 * Koin, and its views are read from the started activity. play advances the main looper in 20 ms
 * steps until a condition holds. The server's stored bookmarks, last-listening place and media
 * list are changed or read back by the tests. Teardown releases the player before stopping Koin
 * and the server.
 */
package velvitro.reader_kotlin.ui.mediaplayer

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.media3.ui.PlayerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import es.velvitro.bnpdigital.R
import host.PlayingAudioTrack
import host.StartApp
import host.VideoScreen
import mediaplayer.exoplayer.MediaPlayer
import mediaplayer.exoplayer.PlayerStrategyHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.LibraryServer
import recordview.RecordDetailFragment
import velvitro.reader_kotlin.ui.main.MainActivity
import velvitro.reader_kotlin.ui.mediaplayer.views.MediaPlayerActivity
import velvitro.reader_kotlin.ui.mediaplayer.views.VideoPlayerFragment
import java.time.Duration

/**
 * The audio and video players as the record detail opens them, playing the stand-in's media on
 * media3 (the audio and video output devices are the stand-ins PlayingAudioTrack and VideoScreen).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PlayingAudioTrack::class, VideoScreen::class])
class MediaPlayerTest {

    private lateinit var server: LibraryServer

    @Before
    fun start() {
        // Robolectric binds the media session service for real, so the controller reaches its session
        System.setProperty("robolectric.bindRealServices", "true")
        // A new server for each test, so bookmarks, checkouts and the last-listening place start
        // empty.
        server = StartApp.startServer()
    }

    @After
    fun stop() {
        // Lets the media session service go (its session is one per process)
        KoinJavaComponent.get<PlayerStrategyHelper>(PlayerStrategyHelper::class.java).getPlayer()?.release()
        // Runs the main-thread work left by the release before Koin, which holds
        // PlayerStrategyHelper, is stopped.
        StartApp.idle()
        GlobalContext.stopKoin()
        server.stop()
    }

    /**
     * Set by open and used by reopen and the error tests; calling reopen before open throws on the
     * uninitialised property.
     */
    private lateinit var main: MainActivity

    /** Signs in, opens the record's detail with the record on loan and taps Open: the player it starts. */
    private fun open(recordId: String): FragmentActivity {
        // With the record among the patron's checkouts, the detail's action button reads Open,
        // which the wait below checks.
        server.add("api/v1/users/reader/checkouts", JsonParser.parseString("""{"recordId": "$recordId"}"""))
        main = StartApp.signIn(StartApp.launch(), "reader", "open-sesame") as MainActivity
        main.open(RecordDetailFragment.newInstance(recordId))
        // The detail loads in the background; waiting for the Open label means reopen taps the
        // right action.
        StartApp.waitFor { StartApp.visibleTexts(main).contains(main.getString(R.string.BUTTON_OPEN)) }
        return reopen()
    }

    /** Taps the detail's Open (again): the player it starts. */
    private fun reopen(): FragmentActivity {
        main.findViewById<View>(R.id.record_action)!!.performClick()
        // Under Robolectric the click only records the intent; building the activity from it below
        // is what brings up the player screen.
        val intent = shadowOf(main).nextStartedActivity
        // setup runs create, start and resume, and visible attaches the window so views report
        // isShown for the text helpers.
        return Robolectric.buildActivity(MediaPlayerActivity::class.java, intent).setup().visible().get()
    }

    /**
     * Read again on each access so it follows the player the helper holds now; before a player
     * exists the !! throws, which play treats as not yet.
     */
    private val player: MediaPlayer
        get() = KoinJavaComponent.get<PlayerStrategyHelper>(PlayerStrategyHelper::class.java).getPlayer()!!

    /** Lets the clock run in small steps while the player works, until the condition holds. */
    private fun play(condition: () -> Boolean) {
        // At most 2000 rounds of 20 ms looper time, about 40 s of simulated clock, before failing.
        for (i in 0 until 2000) {
            // An exception from the condition, such as a missing view or no player yet, counts as
            // false instead of failing the test.
            if (runCatching(condition).getOrDefault(false)) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // idleFor only moves the simulated clock; the short real sleep gives media3's own
            // threads time to post their results to the main looper.
            Thread.sleep(2)
        }
        throw AssertionError("Not reached")
    }

    private fun openAudiobook(): FragmentActivity {
        val screen = open("103")
        // Returns only once the first chapter has played past half a second, so each audiobook
        // test starts from running playback.
        play { player.isPlaying && player.progress > 500 }
        return screen
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        StartApp.idle()
    }

    /** Picks the item with that text in the single-choice dialog shown. */
    private fun choose(label: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        // first throws if no item has exactly that label.
        val index = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
        // Clicking with the item's own view fires the dialog's list listener as a real tap would.
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        StartApp.idle()
    }

    @Test
    fun audiobookPlaysAndItsPositionAdvances() {
        val screen = openAudiobook()
        assertEquals("Voices of the River", text(screen, R.id.title))
        assertEquals("The Spring", text(screen, R.id.chapter))
        val before = player.progress
        // Needs over a second more position and an elapsed label that has moved off 00:00, so both
        // the player and the screen's clock advance.
        play { player.progress > before + 1000 && text(screen, R.id.elapsed_time) != "00:00" }
        StartApp.screenshot(screen, "audio-player")
    }

    @Test
    fun pauseForwardAndRewindMoveThePosition() {
        val screen = openAudiobook()
        click(screen, R.id.play_pause)
        play { !player.isPlaying }
        val paused = player.progress
        play { true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Two more seconds of clock with no change in position show the pause holds.
        assertEquals(paused, player.progress)

        click(screen, R.id.forward)
        // Forward jumps exactly 10 s, for example from a paused 800 ms to 10 800 ms; the rewind
        // then brings it back to 800.
        play { player.progress == paused + 10_000 }
        click(screen, R.id.rewind)
        play { player.progress == paused }
        click(screen, R.id.rewind)
        // A second rewind from below 10 s stops at 0 rather than going negative.
        play { player.progress == 0L }
    }

    @Test
    fun nextChapterAndSpeed() {
        val screen = openAudiobook()
        click(screen, R.id.next)
        // Both the chapter label and the window index must change; window 1 is the second chapter.
        play { text(screen, R.id.chapter) == "The Mill" && player.currentWindowIndex == 1 }

        click(screen, R.id.speed)
        choose("1.5x")
        play { player.playbackSpeed == 1.5f && text(screen, R.id.speed) == "1.5x" }
        // The position now runs half as fast again as the clock
        val start = player.progress
        // Two seconds at 1.5x add about 3000 ms; 2900 leaves room for the timing of the steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        play { player.progress >= start + 2900 }
    }

    @Test
    fun sleepTimerUntilTheChapterEndsStopsPlayback() {
        val screen = openAudiobook()
        // Seeks to 17 s so the chapter's end, which the timer waits for, comes sooner.
        player.seekTo(17_000)
        click(screen, R.id.timer)
        choose("End of chapter")
        play { screen.findViewById<View>(R.id.sleep_timer_label)!!.isShown }
        // Without the timer the second chapter would follow the first
        play { !player.isPlaying }
        // Still window 0: the timer stopped playback at the chapter's end instead of letting it
        // move on.
        assertEquals(0, player.currentWindowIndex)
        // The label hides again once the timer has fired.
        play { !screen.findViewById<View>(R.id.sleep_timer_label)!!.isShown }
    }

    @Test
    fun bookmarkIsSavedListedJumpedToAndDeleted() {
        val screen = openAudiobook()
        player.seekTo(5_000)
        // Waits until the reported position reflects the seek before the bookmark takes it.
        play { player.progress >= 5_000 }
        click(screen, R.id.bookmark)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.bookmark_title_input)!!.setText("Heron")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val saved = "api/v1/media/103/bookmarks"
        // The bookmark is sent in the background; polls the server until exactly one is stored.
        play { server.get(saved).asJsonArray.size() == 1 }
        val bookmark = server.get(saved).asJsonArray[0].asJsonObject
        assertEquals("Heron", bookmark["title"].asString)
        assertEquals(0, bookmark["chapterIndex"].asInt)
        // The server keeps the time in whole seconds: 5000 ms is stored as 5.
        assertEquals(5, bookmark["time"].asInt)

        click(screen, R.id.next)
        play { player.currentWindowIndex == 1 }
        val sheet = openBookmarks(screen)
        val row = texts(sheet.window!!.decorView).first { it.startsWith("Heron") }
        // The row counts chapters from 1 and shows time as mm:ss, so chapter index 0 at 5 s reads
        // chapter 1, 00:05.
        assertEquals("Heron, chapter 1, 00:05", row)
        findText(sheet.window!!.decorView, row)!!.performClick()
        // The jump crosses back to chapter index 0; the 5 to 7 s window allows for playback
        // running on after the seek.
        play { player.currentWindowIndex == 0 && player.progress in 5_000..7_000 }

        val again = openBookmarks(screen)
        findDelete(again.window!!.decorView)!!.performClick()
        // Deleting must remove the bookmark on the server and also drop its row from the open
        // sheet.
        play { server.get(saved).asJsonArray.size() == 0 && texts(again.window!!.decorView).none { it.startsWith("Heron") } }
    }

    @Test
    fun playerResumesWhereThePatronLeftOffOrAtTheServersLaterPlace() {
        val screen = openAudiobook()
        click(screen, R.id.next)
        play { player.currentWindowIndex == 1 && player.progress > 3_000 }
        // Leaving the player sends the last-listening place to the server, which the next line
        // waits for.
        click(screen, R.id.back_button)
        val kept = "api/v1/users/reader/lastlistening"
        // chapter holds the zero-based window index, so 1 is the second chapter.
        play { server.get(kept)?.asJsonObject?.get("chapter")?.asInt == 1 }
        val left = server.get(kept).asJsonObject
        val again = reopen()
        // The controller reports the position it last returned until the session sends a newer
        // one: a place other than 0 is the one the player opened at
        play { player.isPlaying && player.progress > 0 }
        println("Closed at chapter 2, ${left["position"]} ms; opened again at chapter ${player.currentWindowIndex + 1}, ${player.progress} ms")
        assertEquals(1, player.currentWindowIndex)
        // The resume must land within 2 s after the saved position; a save at 3400 ms allows 3400
        // to 5400.
        assertTrue(player.progress in left["position"].asLong..left["position"].asLong + 2_000)

        // Another device listened later, up to the third chapter at 9 s
        server.put(kept, JsonParser.parseString("""{"recordId": "103", "chapter": 2, "position": 9000, "date": ${left["date"].asLong + 3_600_000}}"""))
        // The stored place is dated an hour after the device's own save, so on reopen its chapter
        // 3 at 9000 ms is expected to win.
        click(again, R.id.back_button)
        reopen()
        play { player.isPlaying && player.currentWindowIndex == 2 && player.progress > 0 }
        println("Server's later place chapter 3, 9000 ms; opened at chapter ${player.currentWindowIndex + 1}, ${player.progress} ms")
        assertTrue(player.progress in 9_000L..11_000L)
        // Across the whole flow the log holds no media request for record 0.
        assertTrue(server.log().none { it.contains("media/0/") })
    }

    /** Opens the chapters and bookmarks sheet on its bookmarks tab; returns the sheet's dialog. */
    private fun openBookmarks(screen: FragmentActivity): android.app.Dialog {
        click(screen, R.id.chapters)
        val sheet = ShadowDialog.getLatestDialog()
        val tabs = sheet.findViewById<TabLayout>(R.id.tab_layout)!!
        // Tab index 1 is the bookmarks tab.
        tabs.getTabAt(1)!!.select()
        // Waits for the Heron row, so this helper only serves the bookmark test.
        play { texts(sheet.window!!.decorView).any { it.startsWith("Heron") } }
        return sheet
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view drops its whole subtree, so only what the patron can see is listed; this
        // is how a deleted row leaves the result.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first; returns the first TextView with exactly that text, without checking whether it
     * is shown.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    private fun findDelete(view: View): View? = when {
        // Found by its content description; the first shown match in tree order is returned.
        view is ImageButton && view.isShown && view.contentDescription == "Delete bookmark" -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findDelete(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun videoPlaysInTheVideoPlayer() {
        // Installed before open so the video can be decoded once playback starts.
        VideoScreen.installDecoder()
        val screen = open("104")
        play { player.isPlaying && player.progress > 500 }
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<VideoPlayerFragment>().single()
        val view = fragment.requireView().findViewById<PlayerView>(R.id.player_view)!!
        // The decoded video reaches the player view with a width of 64.
        assertEquals(64, view.player!!.videoSize.width)
        assertEquals("Making Bread at Home", text(screen, R.id.title_text))
        assertEquals("Kneading", text(screen, R.id.chapter_label))
        StartApp.screenshot(screen, "video-player")
    }

    @Test
    fun playbackErrorOnWifiShowsTheUnknownError() {
        // The media list now holds one file at a local address that is not expected to load, so
        // playback fails.
        server.put("api/v1/records/103/media", JsonParser.parseString("""[{"url": "http://127.0.0.1:1/1.wav", "title": "Gone"}]"""))
        open("103")
        // With connectivity left as it is, the failure shows the unknown-error message.
        play { ShadowDialog.getLatestDialog()?.isShowing == true }
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.PLAYER_ERROR_UNKNOWN), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun playbackErrorWithoutConnectionShowsTheNoInternetError() {
        // The device is offline: the chapter's file can't be reached
        server.put("api/v1/records/103/media", JsonParser.parseString("""[{"url": "http://127.0.0.1:1/1.wav", "title": "Gone"}]"""))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Empty capabilities on the active network make the device count as offline while the
        // network object still exists.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val screen = open("103")
        play { ShadowDialog.getLatestDialog()?.isShowing == true }
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("This needs an internet connection", shadowOf(alert).let {
            alert.findViewById<TextView>(android.R.id.message)!!.text.toString()
        })
        // Confirming the dialog closes it and must leave playback stopped.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StartApp.idle()
        assertFalse(alert.isShowing)
        assertFalse(player.isPlaying)
        // The play button offers Play again, matching the stopped player.
        assertTrue(screen.findViewById<View>(R.id.play_pause)!!.contentDescription == "Play")
    }
}
