/*
 * Walks the settings screens from a signed-in MainActivity and checks each choice where it is
 * kept: SessionManager, UserSessionStore, view models and checkers from Koin, and the patron
 * record on the library server. openSettings signs in and taps the Settings item. The
 * MainActivity.open extension taps a row, takes the intent it recorded and builds that activity,
 * so each screen is reached the way a user reaches it. The night mode and language tests check the
 * restart intent and the configuration of the screen that follows. Teardown resets the default
 * night mode and stops Koin and the server.
 */
package velvitro.reader_kotlin.ui.settings

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import android.widget.Checkable
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import contrast.HighContrastChecker
import datasource.UserSessionStore
import es.velvitro.bnpdigital.R
import host.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.LibraryServer
import util.SessionManager
import velvitro.reader_kotlin.ui.accessibility.AccessibilityViewModel
import velvitro.reader_kotlin.ui.main.MainActivity
import velvitro.reader_kotlin.ui.settings.view.LanguageActivity
import velvitro.reader_kotlin.ui.splash.views.SplashActivity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {

    /**
     * Resolved when the test object is created, so Koin must already be running then, before
     * startServer.
     */
    private val session: SessionManager = GlobalContext.get().get()
    private lateinit var server: LibraryServer

    @Before
    fun startServer() {
        // Robolectric never destroys the activities of earlier tests: AppCompat would recreate them too when
        // the night mode changes, so they are let go as a new process would
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .let { (it.get(null) as MutableCollection<*>).clear() }
        server = StartApp.startServer()
    }

    @After
    fun tearDown() {
        // The default night mode is static for the whole process, so it goes back to following the
        // system for the next test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        GlobalContext.stopKoin()
        server.stop()
    }

    /**
     * Reads the patron as the server now stores it, so PUTs from the app show up here.
     */
    private fun patron() = server.find("api/v1/patrons/reader").asJsonObject

    /** From the launcher, signed in, to the settings screen through MainActivity's Settings item. */
    private fun openSettings(): MainActivity {
        val main = StartApp.signIn(StartApp.launch(), "reader", "open-sesame") as MainActivity
        // The settings rows appear inside MainActivity itself; only the row taps start new
        // activities.
        main.requireViewById<View>(R.id.navigation_settings).performClick()
        StartApp.idle()
        return main
    }

    /** Taps a settings row and shows the screen it opens. */
    private fun MainActivity.open(row: Int): Activity {
        requireViewById<View>(row).performClick()
        // nextStartedActivity takes the intent off the queue, so each call sees the activity its
        // own tap started.
        val intent = shadowOf(this).nextStartedActivity
        // The class is read from the intent, so one helper opens any settings screen.
        val screen = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(screen, intent).setup().visible().get().also { StartApp.idle() }
    }

    private fun Activity.click(id: Int): Activity = apply { requireViewById<View>(id).performClick(); StartApp.idle() }
    /**
     * Throws ClassCastException when the view is not Checkable.
     */
    private fun Activity.checked(id: Int) = (requireViewById<View>(id) as Checkable).isChecked

    @Test
    fun settingsShowsItsRowsAndEachOpensItsScreen() {
        val main = openSettings()
        val texts = StartApp.visibleTexts(main)
        StartApp.screenshot(main, "settings")
        assertTrue(texts.containsAll(listOf("Settings", "Accessibility", "Language", "Notifications", "Downloads", "Recommendations")))
        // The language row is checked by its screen's type; the others by a text their screen
        // shows.
        assertTrue(main.open(R.id.item_row_language) is LanguageActivity)
        mapOf(
            R.id.item_row_accessibility to "Accessibility mode",
            R.id.item_row_notifications to "Notifications are on",
            R.id.item_row_bookshelves to "Always download",
            R.id.item_recommendation to "Show recommendations"
        ).forEach { (row, text) -> assertTrue(text, StartApp.visibleTexts(main.open(row)).contains(text)) }
    }

    @Test
    fun accessibilitySwitchIsStoredAndReadBack() {
        val main = openSettings()
        // finish closes the screen, so reopening below reads the stored value instead of the
        // switch's state in memory.
        main.open(R.id.item_row_accessibility).click(R.id.accessibility_switch).finish()
        assertTrue(GlobalContext.get().get<UserSessionStore>().isAccessibilityEnabled())
        assertTrue(main.open(R.id.item_row_accessibility).checked(R.id.accessibility_switch))
        // The shared view model from Koin reports the new state as well.
        assertTrue(GlobalContext.get().get<AccessibilityViewModel>().accessibilityState.value)
    }

    @Test
    fun highContrastRestartsThroughTheSplashInNightMode() {
        val section = openSettings().open(R.id.item_row_accessibility).click(R.id.high_contrast_switch)
        // AppCompat first recreates the shown activities in the new night mode; then the restart.
        val restart = generateSequence { shadowOf(section).nextStartedActivity }
            .first { it.component!!.className == SplashActivity::class.java.name }
        // A new task with the old one cleared, so the app starts over from the splash.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
        assertTrue(section.isFinishing)
        assertTrue(GlobalContext.get().get<HighContrastChecker>().isEnabled())
        // The next launch comes up in MainActivity and in night mode.
        val relaunched = StartApp.launch()
        assertTrue(relaunched is MainActivity)
        assertEquals(Configuration.UI_MODE_NIGHT_YES, relaunched.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }

    @Test
    fun storedHighContrastInNightModeShowsCheckedWithoutRestarting() {
        // The flag is stored and night mode already matches it, as after such a restart.
        session.putFlag(HighContrastChecker.KEY, true)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        val section = openSettings().open(R.id.item_row_accessibility)
        assertTrue(section.checked(R.id.high_contrast_switch))
        // No intent at all: when flag and mode agree, showing the checked switch starts no
        // restart.
        assertNull(shadowOf(section).nextStartedActivity)
        assertFalse(section.isFinishing)
    }

    @Test
    fun pickedLanguageIsStoredSentAndBackRelaunchesMainActivityInIt() {
        val language = openSettings().open(R.id.item_row_language)
        val list = language.requireViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(StartApp.visibleTexts(language).containsAll(listOf("Language", "English", "Español")))
        // Child 1 is the second row, the first language after English in the shown list.
        list.getChildAt(1).performClick()
        assertEquals("es", session.getLanguage())
        // The send runs in the background; pending_settings becomes true only after the server
        // accepted it, while a refusal leaves it false, as the next test shows.
        StartApp.waitFor { session.getBoolean("pending_settings", false) }
        assertEquals("es", patron()["locale"].asString)
        assertEquals("es", session.getString("pending_settings_lenguage"))
        // Back restarts MainActivity in a new task, which must come up in the chosen locale.
        language.onBackPressed()
        val relaunch = shadowOf(language).nextStartedActivity
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, relaunch.flags)
        val main = Robolectric.buildActivity(MainActivity::class.java, relaunch).setup().get()
        assertEquals("es", main.resources.configuration.locales[0].language)
    }

    @Test
    fun aLanguageTheServerRefusesIsNotMarkedAsSent() {
        // Every PUT of the patron fails, so the language cannot be sent.
        server.route("PUT", "api/v1/patrons/reader") { LibraryServer.error(500, "Try again later") }
        val language = openSettings().open(R.id.item_row_language)
        language.requireViewById<RecyclerView>(R.id.recycler_view).getChildAt(1).performClick()
        // Waits for the language to be kept locally, which happens despite the failed send.
        StartApp.waitFor { session.getString("pending_settings_lenguage").isNotEmpty() }
        assertEquals("es", session.getString("pending_settings_lenguage"))
        assertFalse(session.getBoolean("pending_settings", false))
    }

    @Test
    fun notificationsFollowTheSystemSettingAndPermissionIsAskedOnce() {
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // Notifications start off at the system, so the first visit shows them off and asks for
        // the permission.
        notifications.setNotificationsEnabled(false)
        val main = openSettings()
        val first = main.open(R.id.item_row_notifications)
        StartApp.idle()
        assertTrue(StartApp.visibleTexts(first).contains("Notifications are off"))
        // Exactly one permission, POST_NOTIFICATIONS, is asked for on the first visit.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(first).lastRequestedPermission.requestedPermissions.toList())
        first.finish()
        notifications.setNotificationsEnabled(true)
        assertTrue(StartApp.visibleTexts(main.open(R.id.item_row_notifications)).contains("Notifications are on"))
        notifications.setNotificationsEnabled(false)
        val third = main.open(R.id.item_row_notifications)
        StartApp.idle()
        assertTrue(StartApp.visibleTexts(third).contains("Notifications are off"))
        // The third visit, off again, asks nothing: the request is made only once.
        assertNull(shadowOf(third).lastRequestedPermission)
    }

    @Test
    fun downloadChoicesAreStoredAndShownAgain() {
        val main = openSettings()
        val first = main.open(R.id.item_row_bookshelves)
        // Defaults are download always and only on Wi-Fi.
        assertTrue(first.checked(R.id.download_always) && first.checked(R.id.only_wifi_switch))
        // click returns the activity, so the taps chain, and finish ends the visit before
        // reopening.
        first.click(R.id.download_never).click(R.id.only_wifi_switch).finish()
        val again = main.open(R.id.item_row_bookshelves)
        assertTrue(again.checked(R.id.download_never))
        assertFalse(again.checked(R.id.only_wifi_switch))
    }

    @Test
    fun recommendationsFlagIsShownChangedOnTheServerAndReadBack() {
        val main = openSettings()
        val first = main.open(R.id.item_recommendation)
        // The switch's state comes from the server, which starts with recommendations on.
        StartApp.waitFor { first.checked(R.id.recommendations_switch) }
        assertTrue(first.checked(R.id.recommendations_switch))
        first.click(R.id.recommendations_switch)
        StartApp.waitFor { !patron()["showRecommendations"].asBoolean }
        assertFalse(patron()["showRecommendations"].asBoolean)
        first.finish()
        val again = main.open(R.id.item_recommendation)
        // Two GETs of the patron, one per visit, show that the second screen read the value from
        // the server again.
        StartApp.waitFor { server.log().count { it == "GET api/v1/patrons/reader" } == 2 }
        assertFalse(again.checked(R.id.recommendations_switch))
    }

    @Test
    fun aRefusedRecommendationsChangeLeavesTheSwitchAtTheServersValue() {
        server.route("PUT", "api/v1/patrons/reader") { LibraryServer.error(500, "Recommendations cannot be changed now") }
        val section = openSettings().open(R.id.item_recommendation)
        StartApp.waitFor { section.checked(R.id.recommendations_switch) }
        section.click(R.id.recommendations_switch)
        // The server's error text is shown in a dialog.
        StartApp.waitFor { ShadowDialog.getLatestDialog() != null }
        val message = ShadowDialog.getLatestDialog().requireViewById<TextView>(android.R.id.message)
        assertEquals("Recommendations cannot be changed now", message.text.toString())
        // The switch goes back to on, matching the unchanged server value.
        assertTrue(section.checked(R.id.recommendations_switch))
        assertTrue(patron()["showRecommendations"].asBoolean)
        assertFalse(section.isFinishing)
    }

    @Test
    fun holdsSwitchIsSetOnTheServerAndReadBack() {
        val main = openSettings()
        val first = main.open(R.id.item_row_hold)
        assertTrue(StartApp.visibleTexts(first).containsAll(listOf("Holds", "Accept holds automatically")))
        first.click(R.id.holds_switch)
        // The safe call keeps the wait going while the field is not yet on the stored patron.
        StartApp.waitFor { patron()["autoAcceptHolds"]?.asBoolean == true }
        assertTrue(patron()["autoAcceptHolds"].asBoolean)
        first.finish()
        val again = main.open(R.id.item_row_hold)
        StartApp.waitFor { again.checked(R.id.holds_switch) }
        assertTrue(again.checked(R.id.holds_switch))
    }
}
