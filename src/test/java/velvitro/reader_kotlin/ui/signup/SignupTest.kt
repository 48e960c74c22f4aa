/*
 * Robolectric tests of patron sign-up, run against a LibraryServer that is started before each
 * test and stopped with the Koin context after it. openSignup goes from the launcher through the
 * sign-in's Sign up button and waits for all eleven form rows. fill types into those rows by
 * position, sets the birthday through the date dialog, picks a spinner entry and waits for the
 * postal code lookup to end. submit presses the button and waits for one of two outcomes. The
 * tests check the visible texts, the patron the server stored and the server's request log.
 */
package velvitro.reader_kotlin.ui.signup

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import es.velvitro.bnpdigital.R
import java.io.File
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
import server.LibraryServer
import velvitro.reader_kotlin.ui.login.views.LoginActivity
import velvitro.reader_kotlin.ui.main.MainActivity
import velvitro.reader_kotlin.ui.signup.views.SignupActivity

/**
 * Native graphics mode has Robolectric draw views with real pixels rather than skipping drawing,
 * as the screenshots taken here need.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignupTest {

    private lateinit var server: LibraryServer

    @Before
    fun startServer() {
        server = StartApp.startServer()
    }

    @After
    fun stop() {
        // GlobalContext is process-wide, so it is stopped after each test and the next launch
        // starts from a fresh Koin context.
        GlobalContext.stopKoin()
        server.stop()
    }

    /** From the launcher to the sign-in, then its Sign up button to the loaded form. */
    private fun openSignup(): Pair<LoginActivity, SignupActivity> {
        val login = StartApp.launch() as LoginActivity
        login.requireViewById<View>(R.id.sign_up_button).performClick()
        val signup = StartApp.follow(login) as SignupActivity
        // Rows appear only once the form has loaded; input() addresses them by position, so every
        // index below is only meaningful after all eleven are attached.
        StartApp.waitFor { signup.rows().size == 11 }
        return login to signup
    }

    /**
     * RecyclerView children are the attached row views in display order, so row N here is the Nth
     * field on screen.
     */
    private fun SignupActivity.rows() = requireViewById<RecyclerView>(R.id.signup_fields).children.toList()
    /**
     * Most rows hold their value in edit_input; the password row also has a second field,
     * edit_input_valid, for the repeated password.
     */
    private fun SignupActivity.input(row: Int, id: Int = R.id.edit_input) = rows()[row].requireViewById<EditText>(id)

    /** Fills the form as a patron would; the postal code is checked by the server. */
    private fun SignupActivity.fill(name: String, postalCode: String) {
        input(0).setText(name)
        input(1).setText("nora@example.org")
        input(2).setText("Reading42")
        input(2, R.id.edit_input_valid).setText("Reading42")
        // DatePicker months count from zero, so month 2 is March; the server stores this date as
        // "1943-03-07".
        picker().updateDate(1943, 2, 7)
        // picker() runs again here but returns the same dialog, because the "date" fragment is
        // already added; the positive button commits the date and closes it.
        picker().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rows()[4].requireViewById<ViewGroup>(R.id.spinner_input).children.filterIsInstance<Spinner>().first().setSelection(2)
        input(5).setText(postalCode)
        // The postal code starts a server lookup that fills the address rows; the progress view is
        // shown while that lookup runs.
        StartApp.waitFor { !requireViewById<View>(R.id.signup_progress).isShown }
    }

    /** The birthday's date picker, opened from its field. */
    private fun SignupActivity.picker(): DatePickerDialog {
        // The dialog is opened only when the "date" fragment is not already showing, so repeated
        // calls reuse one dialog. idle() then runs the pending fragment transaction so the lookup
        // below finds it.
        if (supportFragmentManager.findFragmentByTag("date")?.isAdded != true) input(3).performClick()
        StartApp.idle()
        return (supportFragmentManager.findFragmentByTag("date") as DialogFragment).dialog as DatePickerDialog
    }

    private fun SignupActivity.submit(): List<String> {
        requireViewById<View>(R.id.signup_submit).performClick()
        // A valid form finishes the activity, and a rejected one shows the error line; waiting on
        // either lets the same helper serve both kinds of test.
        StartApp.waitFor { isFinishing || requireViewById<View>(R.id.signup_error).isShown }
        return StartApp.visibleTexts(this)
    }

    @Test
    fun aCompleteFormRegistersThePatronWhoCanThenSignIn() {
        val (login, signup) = openSignup()
        // The password row must mask its text: a text class combined with the password variation.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, signup.input(2).inputType)
        signup.fill("Nora Page", "28001")
        // The postal code filled in the address; the branch list starts at its first option.
        assertEquals(listOf("Northshire", "Port Alder", "Harbour Street"), (6..8).map { signup.input(it).text.toString() })
        // Reopened, the picker starts at the date picked
        assertEquals(listOf(1943, 2, 7), signup.picker().datePicker.let { listOf(it.year, it.month, it.dayOfMonth) })
        // The dialog reopened for the check above is closed without picking anything.
        signup.picker().dismiss()
        // "proof ©" is 7 characters but 8 bytes in UTF-8, because © takes two bytes; that byte
        // count is the size expected in attach_files below.
        val picked = File(signup.filesDir, "address.pdf").apply { writeText("proof ©") }
        signup.input(10).performClick()
        // Clicking the attachment row starts an ACTION_GET_CONTENT request, which Robolectric
        // records instead of launching; receiveResult hands the file's URI back as if it had been
        // picked.
        val request = shadowOf(signup).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        shadowOf(signup).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        StartApp.idle()
        assertEquals("address.pdf", signup.input(10).text.toString())
        StartApp.screenshot(signup, "signup")

        signup.submit()

        assertTrue(signup.isFinishing)
        val patron = server.find("api/v1/patrons/nora@example.org").asJsonObject
        println("Stored with the patron: fecha_nacimiento ${patron["fecha_nacimiento"]}, attach_files ${patron["attach_files"]}")
        assertEquals("Reading42", patron.get("password").asString)
        // The picker's month 2 plus one gives 03.
        assertEquals("1943-03-07", patron.get("fecha_nacimiento").asString)
        assertEquals("""{"name":"address.pdf","size":8}""", patron.get("attach_files").toString())
        // Spinner position 2 was chosen in fill.
        assertEquals("Male", patron.get("sexo").asString)
        assertEquals("Central Library", patron.get("centro").asString)
        assertTrue(StartApp.signIn(login, "nora@example.org", "Reading42") is MainActivity)
    }

    @Test
    fun aMissingFieldIsNamedAndNothingIsSent() {
        val (_, signup) = openSignup()
        signup.fill("", "28001")

        val texts = signup.submit()

        assertTrue(texts.toString(), texts.contains("Please check: Name"))
        // Only the required-field message appears; the form is stopped before any POST is sent.
        assertFalse(server.log().contains("POST api/v1/patrons"))
    }

    @Test
    fun aRedrawnFormChecksThePostalCodeOncePerChange() {
        val (_, signup) = openSignup()
        // This rebinds every row. If rebinding left a second listener on the postal code field,
        // one change would send two lookups, and the count below would be 2.
        signup.requireViewById<RecyclerView>(R.id.signup_fields).adapter!!.notifyDataSetChanged()
        StartApp.idle()
        signup.input(5).setText("28001")
        StartApp.waitFor { !signup.requireViewById<View>(R.id.signup_progress).isShown }
        // Exactly one lookup is expected for the single change to "28001".
        assertEquals(1, server.log().count { it == "GET api/v1/postal-codes/28001" })
    }

    @Test
    fun aPostalCodeTheServerDoesNotKnowIsFlagged() {
        val (_, signup) = openSignup()
        signup.fill("Nora Page", "99999")

        // The server has no entry for this code, so the error is set on the field itself and is
        // also visible on screen.
        assertEquals("The postal code is not valid", signup.input(5).error.toString())
        assertTrue(StartApp.visibleTexts(signup).contains("The postal code is not valid"))
        // The three address rows are meant to be filled by the lookup, so they are listed as
        // missing along with the postal code.
        assertTrue(signup.submit().contains("Please check: Postal code, Province, City, Street"))
    }
}
