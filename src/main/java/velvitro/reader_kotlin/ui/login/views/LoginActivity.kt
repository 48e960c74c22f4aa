/*
 * Sends the typed user and password to LoginViewModel and reacts to its two LiveData. error shows
 * the message under the form, and signedIn opens MainActivity and closes this screen.
 */
package velvitro.reader_kotlin.ui.login.views

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.ActivityLoginBinding
import extensions.setVisible
import org.koin.androidx.viewmodel.ext.android.viewModel
import velvitro.reader_kotlin.ui.login.viewmodels.LoginViewModel
import velvitro.reader_kotlin.ui.main.MainActivity
import velvitro.reader_kotlin.ui.signup.views.SignupActivity

/** The plain sign-in: user and password; the server's message when it refuses them. */
class LoginActivity : AppCompatActivity() {

    private val viewModel: LoginViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.signInButton.setOnClickListener {
            // Hides the previous error before each attempt.
            binding.errorText.setVisible(false)
            viewModel.signIn(binding.userInput.text.toString(), binding.passwordInput.text.toString())
        }
        binding.signUpButton.setOnClickListener { startActivity(Intent(this, SignupActivity::class.java)) }
        // error holds its last value, so after a rotation the message is shown again.
        viewModel.error.observe(this) {
            binding.errorText.text = it
            binding.errorText.setVisible(true)
        }
        viewModel.signedIn.observe(this) { event ->
            event.getContentIfNotHandled()?.let {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }
}
