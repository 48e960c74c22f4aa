/*
 * Inflates the recommendations layout with its toolbar and title, binds its switch to the view
 * model, then requests the current flag. Two channels come back. A LiveData sets the switch, and a
 * view state flow supplies error messages; only a Content state's non-empty message is shown.
 */
package velvitro.reader_kotlin.ui.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import dialog.BaseFragment
import es.velvitro.bnpdigital.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsRecommendationsViewModel

/** The patron's show-recommendations flag, read from and set on the server. */
class SettingsRecommendationsFragment : BaseFragment() {

    private val viewModel: SettingsRecommendationsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_settings_recommendations, container, false)
        (requireActivity() as AppCompatActivity).setSupportActionBar(root.findViewById(R.id.toolbar))
        setScreenTitle(getString(R.string.SETTINGS_ROW_RECOMMENDATIONS))
        val show = root.findViewById<SwitchCompat>(R.id.recommendations_switch)!!
        // The switch has already flipped when the click arrives, so the new state is sent.
        show.setOnClickListener { viewModel.notifyShowRecommendations(show.isChecked) }
        viewModel.recommendationsChecked.observe(viewLifecycleOwner) { show.isChecked = it }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.viewState.collect { state ->
                val failure = (state as? SettingsRecommendationsViewModel.ViewState.Content)?.errorMessage
                if (!failure.isNullOrEmpty()) showErrorMessage(failure)
            }
        }
        // Runs for every new view, so each recreation asks the server again.
        viewModel.requestShowRecommendations()
        return root
    }
}
