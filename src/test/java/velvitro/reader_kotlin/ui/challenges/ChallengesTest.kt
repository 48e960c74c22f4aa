/*
 * Tests the challenges tab of MainActivity under Robolectric against the LibraryServer stub.
 * Without seeding, the screen shows the stub's "Summer reading" and "Read an hour" progress but no
 * personal monthly or daily challenge. seed stores JSON at a server path before the screen opens.
 * Tests set, edit and delete personal challenges through the empty cards' buttons, each card's
 * options sheet and AlertDialogs, then check both the shown cards and what the server holds. A
 * tapped card's detail dialog and the points screen, started as its own activity, are checked too.
 */
package velvitro.reader_kotlin.ui.challenges

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import dialog.OptionsBottomSheet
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.LibraryServer
import velvitro.reader_kotlin.ui.challenges.views.ChallengesFragment
import velvitro.reader_kotlin.ui.gamification.views.PointsMoreInformationActivity
import velvitro.reader_kotlin.ui.main.MainActivity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChallengesTest {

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

    /**
     * The JSON is parsed before storing, so malformed text fails here; call it before
     * openChallenges so the first fetch sees it.
     */
    private fun seed(path: String, json: String) = server.put(path, JsonParser.parseString(json))

    /** From the launcher, signed in, to the challenges screen once the server's challenges show. */
    private fun openChallenges(): MainActivity {
        val main = StartApp.signIn(StartApp.launch(), "reader", "open-sesame") as MainActivity
        main.requireViewById<View>(R.id.navigation_challenges).performClick()
        // findViewById may return null until the screen is inflated, hence the null-safe check.
        StartApp.waitFor { main.findViewById<View>(R.id.card_global_challenge)?.isShown == true }
        return main
    }

    /**
     * requireViewById throws when the id is absent, so a missing view fails the test instead of
     * reading as hidden.
     */
    private fun MainActivity.shown(id: Int) = requireViewById<View>(id).isShown
    private fun MainActivity.texts() = StartApp.visibleTexts(this)
    /**
     * The cast fails the test if the latest dialog is not an AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Taps the more-option icon of a personal card, then the sheet's option at [position]. */
    private fun MainActivity.chooseOption(card: Int, position: Int) {
        requireViewById<View>(card).findViewById<View>(R.id.moreOption)!!.performClick()
        StartApp.idle()
        // The options sheet is a child of ChallengesFragment, so it is looked up in that
        // fragment's child manager, not the activity's.
        val host = supportFragmentManager.fragments.first { it is ChallengesFragment }
        val sheet = host.childFragmentManager.fragments.first { it is OptionsBottomSheet } as OptionsBottomSheet
        // Position 0 edits and 1 deletes, as the tests below use them; the row is clicked through
        // its view holder.
        sheet.requireDialog().window!!.decorView.findViewById<RecyclerView>(R.id.recycler_view)!!
            .findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        StartApp.idle()
        // Choosing an option must also close the sheet.
        assertTrue(host.childFragmentManager.fragments.none { it is OptionsBottomSheet })
    }

    @Test
    fun withNoChallengesBothEmptyCardsShowAndEachButtonOpensItsDialog() {
        val main = openChallenges()
        assertTrue(main.shown(R.id.empty_month) && main.shown(R.id.empty_daily))
        assertFalse(main.shown(R.id.card_monthly_challenge) || main.shown(R.id.card_daily_challenge))
        assertTrue(main.texts().containsAll(listOf("Summer reading", "3 of 10", "Read an hour", "20 of 60")))

        main.requireViewById<View>(R.id.empty_daily).findViewById<View>(R.id.buttonSetChallenge)!!.performClick()
        StartApp.idle()
        // The daily dialog is opened only to check its hint and is then cancelled.
        assertEquals("Minutes to read each day", latestDialog().findViewById<EditText>(R.id.challenge_goal)!!.hint)
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        main.requireViewById<View>(R.id.empty_month).findViewById<View>(R.id.buttonSetChallenge)!!.performClick()
        StartApp.idle()
        val monthly = latestDialog()
        assertEquals("Titles to finish this month", monthly.findViewById<EditText>(R.id.challenge_goal)!!.hint)
        monthly.findViewById<EditText>(R.id.challenge_goal)!!.setText("3")
        // Saving goal 3 must store it on the server, turn the monthly empty card into one reading
        // "0 of 3", and leave the daily side empty.
        monthly.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartApp.waitFor { main.shown(R.id.card_monthly_challenge) }
        assertEquals(3, server.get("api/v1/challenges/monthly").asJsonObject["goal"].asInt)
        assertTrue(main.texts().contains("0 of 3"))
        assertFalse(main.shown(R.id.empty_month))
        assertTrue(main.shown(R.id.empty_daily))
    }

    @Test
    fun challengesSetOnTheServerShowWithTheirProgress() {
        seed("api/v1/challenges/monthly", """{"goal": 5, "progress": 2}""")
        seed("api/v1/challenges/daily", """{"goal": 30, "progress": 12}""")
        val main = openChallenges()
        StartApp.screenshot(main, "challenges")
        // Monthly goals are labelled "Finished titles" and daily ones "Minutes", each with
        // "progress of goal" text, here 2 of 5 and 12 of 30.
        assertTrue(main.texts().containsAll(listOf("Finished titles", "2 of 5", "Minutes", "12 of 30")))
        assertFalse(main.shown(R.id.empty_month) || main.shown(R.id.empty_daily))
        val daily = main.requireViewById<View>(R.id.card_daily_challenge).findViewById<ProgressBar>(R.id.challenge_progress_bar)!!
        // The bar's progress is the seeded progress and its max the goal: 12 out of 30.
        assertEquals(12, daily.progress)
        assertEquals(30, daily.max)
    }

    @Test
    fun editChangesTheGoal() {
        seed("api/v1/challenges/monthly", """{"goal": 5, "progress": 2}""")
        val main = openChallenges()
        main.chooseOption(R.id.card_monthly_challenge, 0)
        val edit = latestDialog()
        val goal = edit.findViewById<EditText>(R.id.challenge_goal)!!
        // The edit dialog opens filled with the current goal, 5.
        assertEquals("5", goal.text.toString())
        goal.setText("8")
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartApp.waitFor { main.texts().contains("2 of 8") }
        assertEquals(8, server.get("api/v1/challenges/monthly").asJsonObject["goal"].asInt)
        // The edit reaches the server as a PUT to the monthly path.
        assertTrue(server.log().contains("PUT api/v1/challenges/monthly"))
    }

    @Test
    fun deleteThroughTheOptionsSheetRemovesThatChallenge() {
        seed("api/v1/challenges/monthly", """{"goal": 5, "progress": 2}""")
        seed("api/v1/challenges/daily", """{"goal": 30, "progress": 12}""")
        val main = openChallenges()
        main.chooseOption(R.id.card_daily_challenge, 1)
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartApp.waitFor { main.shown(R.id.empty_daily) }
        // Deleting removes the stored daily challenge entirely, while the monthly one keeps its
        // card and "2 of 5".
        assertNull(server.get("api/v1/challenges/daily"))
        assertFalse(main.shown(R.id.card_daily_challenge))
        assertTrue(main.shown(R.id.card_monthly_challenge))
        assertTrue(main.texts().contains("2 of 5"))
    }

    @Test
    fun aTappedChallengeCardShowsItsDetailAndItsCloseButtonDismissesIt() {
        val main = openChallenges()
        main.requireViewById<View>(R.id.card_global_challenge).performClick()
        StartApp.idle()
        val detail = ShadowDialog.getLatestDialog()
        assertTrue(detail.isShowing)
        // The detail repeats the card's title, description and progress text.
        assertEquals("Summer reading", detail.findViewById<TextView>(R.id.challengeTitle)!!.text.toString())
        assertEquals("Finished titles", detail.findViewById<TextView>(R.id.challengeDescription)!!.text.toString())
        assertEquals("3 of 10", detail.findViewById<TextView>(R.id.progressContent)!!.text.toString())
        detail.findViewById<View>(R.id.closeDialog)!!.performClick()
        StartApp.idle()
        assertFalse(detail.isShowing)
    }

    @Test
    fun pointsScreenShowsTheServersRulesAndItsBackButtonClosesIt() {
        val main = openChallenges()
        main.requireViewById<View>(R.id.challenges_points).performClick()
        // Robolectric only records the start, so the points activity is built and shown from the
        // recorded intent by hand.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PointsMoreInformationActivity::class.java.name, intent.component!!.className)
        val points = Robolectric.buildActivity(PointsMoreInformationActivity::class.java, intent).setup().visible().get()
        StartApp.waitFor { StartApp.visibleTexts(points).contains("Borrow a title: 10 points") }
        StartApp.screenshot(points, "points")
        // The exact order, with nothing else visible: heading, intro, then the four rules.
        assertEquals(
            listOf("How to earn points", "Points add up as you use the library.", "Borrow a title: 10 points",
                "Finish reading or listening to a title: 20 points", "Rate a title: 5 points", "Comment on a title: 5 points"),
            StartApp.visibleTexts(points)
        )
        points.requireViewById<View>(R.id.close_button).performClick()
        // The close button finishes the activity.
        assertTrue(points.isFinishing)
    }
}
