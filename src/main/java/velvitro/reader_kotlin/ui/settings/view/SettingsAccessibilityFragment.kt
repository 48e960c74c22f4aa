/*
 * Shows two switches, high contrast and accessibility, and keeps them in step with
 * SettingsAccessibilityViewModel. onCreateView asks the view model for the stored status and wires
 * the switch listeners. onViewCreated then collects viewState into renderState, which either sets
 * the switches or applies a night mode and restarts the app from SplashActivity. Switch changes go
 * back to the view model: accessibility is stored directly, while high contrast is logged to
 * analytics and passed to notifyThemeChanged unless shouldRecreateForTheme says night mode is
 * already on.
 */
package velvitro.reader_kotlin.ui.settings.view

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentSettingsAccessibilityBinding
import dialog.BaseFragment
import es.velvitro.bnpdigital.R
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsAccessibilityViewModel
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsAccessibilityViewModel.State
import velvitro.reader_kotlin.ui.splash.views.SplashActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsAccessibilityFragment : BaseFragment() {

    companion object {
        fun newInstance(): SettingsAccessibilityFragment {
            return SettingsAccessibilityFragment()
        }
    }

    private var rootView: View? = null
    private lateinit var binding: FragmentSettingsAccessibilityBinding
    private val viewModel: SettingsAccessibilityViewModel by viewModel()
    private val analytics: Analytics by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingsAccessibilityBinding.inflate(inflater, container, false)
        rootView = binding.root
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.appBarToolbar.toolbar)
        setScreenTitle(getString(R.string.SETTINGS_ACCESSIBILITY_SECTION_TITLE))
        loadStatus()
        setupListeners()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collection runs only while the fragment's view is at least STARTED, and ends with that
        // view, so renderState never touches another view's binding.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.viewState.collect(::renderState)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupListeners() {
        // Turning high contrast on while night mode is already MODE_NIGHT_YES does nothing here;
        // every other change logs an event and notifies the view model.
        binding.highContrastSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!shouldRecreateForTheme(isChecked)) {
                //retroalimentación con analytics
                if (isChecked) {
                    analytics.logEvent("EVENT_HIGH_CONTRAST_ON")
                } else {
                    analytics.logEvent("EVENT_HIGH_CONTRAST_OFF")
                }
                viewModel.notifyThemeChanged(isChecked)
            }
        }
        binding.accessibilitySwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.storeAccessibility(isChecked)
        }
    }

    private fun loadStatus() {
        viewModel.getStatus()
    }

    private fun shouldRecreateForTheme(isChecked: Boolean): Boolean {
        // Example: isChecked true with default night mode YES gives true, so the listener skips;
        // isChecked false always gives false.
        return isChecked && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
    }

    fun renderState(state: State) {
        when (state) {
            is State.StatusLoaded -> {
                // Setting isChecked from code calls the listeners from setupListeners when the
                // value differs from the switch's current state.
                binding.accessibilitySwitch.isChecked = state.accessibilityEnabled
                binding.highContrastSwitch.isChecked = state.highContrastEnabled
            }
            is State.ThemeChanged -> {
                AppCompatDelegate.setDefaultNightMode(
                    if (state.darkMode)
                        AppCompatDelegate.MODE_NIGHT_YES
                    else
                        AppCompatDelegate.MODE_NIGHT_NO
                )
                // Restarting rebuilds every screen under the night mode just set.
                restartApp()
            }
        }
    }

    private fun restartApp() {
        val intent = Intent(context, SplashActivity::class.java)
        // CLEAR_TASK with NEW_TASK empties the current task so only SplashActivity remains;
        // finishing the host activity as well ends this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        activity?.finish()
    }
}
