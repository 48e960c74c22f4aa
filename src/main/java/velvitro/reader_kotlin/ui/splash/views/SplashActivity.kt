/*
 * Decides the first screen from the stored user id alone, and is also where a logout restarts the
 * app in a cleared task. Finishing right after starting the next screen keeps back from returning
 * to this empty activity.
 */
package velvitro.reader_kotlin.ui.splash.views

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import datasource.UserSessionStore
import org.koin.android.ext.android.inject
import velvitro.reader_kotlin.ui.login.views.LoginActivity
import velvitro.reader_kotlin.ui.main.MainActivity

/** Opens the sign-in when no patron is stored, else the app. */
class SplashActivity : AppCompatActivity() {

    private val session: UserSessionStore by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val next = if (session.getUserId().isEmpty()) LoginActivity::class.java else MainActivity::class.java
        startActivity(Intent(this, next))
        finish()
    }
}
