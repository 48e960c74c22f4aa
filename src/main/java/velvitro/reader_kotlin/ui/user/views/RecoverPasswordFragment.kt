/*
 * Asks the server to mail a password link to the typed address and shows the outcome in one
 * message line. The loading view is shown on send and hidden by whichever observer fires:
 * recoverSent on success, error on failure.
 */
package velvitro.reader_kotlin.ui.user.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.binding.RecoverPasswordBinding
import dialog.BaseFragment
import es.velvitro.bnpdigital.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import velvitro.reader_kotlin.ui.user.viewmodels.UserAccountViewModel

/** Change password: the server sends the patron's e-mail a link to change it. */
class RecoverPasswordFragment : BaseFragment() {

    private val viewModel: UserAccountViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RecoverPasswordBinding.inflate(inflater, container, false)
        val form = binding.recoverPassView
        setTitle(getString(R.string.USER_CHANGE_PASSWORD), false)
        form.recoverSend.setOnClickListener {
            binding.loadingView.isVisible = true
            viewModel.recoverPassword(form.recoverEmail.text.toString().trim())
        }
        viewModel.recoverSent.observe(viewLifecycleOwner) {
            binding.loadingView.isVisible = false
            // The success message embeds the address the view model echoes back, which is the
            // trimmed one that was sent.
            form.recoverMessage.text = getString(R.string.RECOVER_PASSWORD_SENT, it)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            binding.loadingView.isVisible = false
            form.recoverMessage.text = it
        }
        return binding.root
    }
}
