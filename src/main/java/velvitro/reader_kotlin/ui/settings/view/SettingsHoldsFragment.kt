/*
 * Inflates the holds layout with its own toolbar and title and binds one switch to the view model.
 * Loading starts right away. The switch pushes its new state on click, the view model's value sets
 * it back, and any error shows as a message.
 */
package velvitro.reader_kotlin.ui.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import dialog.BaseFragment
import es.velvitro.bnpdigital.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsHoldsViewModel

/** Holds: whether the patron's holds are accepted automatically, read from and set on the server. */
class SettingsHoldsFragment : BaseFragment() {

    private val viewModel: SettingsHoldsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_settings_holds, container, false)
        (requireActivity() as AppCompatActivity).setSupportActionBar(root.findViewById(R.id.toolbar))
        setScreenTitle(getString(R.string.SETTINGS_ROW_HOLDS))
        val accept = root.findViewById<SwitchCompat>(R.id.holds_switch)!!
        // On a failed call the view model posts the opposite value, and the observer below flips
        // the switch back.
        accept.setOnClickListener { viewModel.setAutoAccept(accept.isChecked) }
        viewModel.autoAccept.observe(viewLifecycleOwner) { accept.isChecked = it }
        // A null message falls back to the generic error text.
        viewModel.error.observe(viewLifecycleOwner) { showErrorMessage(it ?: getString(R.string.REUSABLE_KEY_GENERIC_ERROR)) }
        // Runs for every new view, so each recreation reloads from the server.
        viewModel.load()
        return root
    }
}
