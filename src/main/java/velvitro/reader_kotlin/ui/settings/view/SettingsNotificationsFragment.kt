/*
 * Shows whether notifications are on, from the view model's state. On Android 13 and newer it asks
 * for the notification permission once the state shows them off and not yet requested. The view
 * model rechecks after every resume and after the permission result, whatever that result is.
 */
package velvitro.reader_kotlin.ui.settings.view

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import dialog.BaseFragment
import es.velvitro.bnpdigital.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsNotificationsViewModel

/** Whether the system lets the app notify; the permission is asked for once. */
class SettingsNotificationsFragment : BaseFragment() {

    private val viewModel: SettingsNotificationsViewModel by viewModel()
    /**
     * Registered as a property, so it exists before the fragment starts, as the result API
     * requires. The granted flag is ignored and the view model is asked again instead.
     */
    private val askPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { viewModel.areNotificationsEnabled() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_settings_notifications, container, false)
        (requireActivity() as AppCompatActivity).setSupportActionBar(root.findViewById(R.id.toolbar))
        setScreenTitle(getString(R.string.SETTINGS_ROW_NOTIFICATIONS))
        val stateText = root.findViewById<TextView>(R.id.notifications_state)!!
        // The block is suspended while the view is below STARTED, so the prompt never launches
        // while the screen is hidden.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.notificationsState.collect { state ->
                stateText.setText(if (state.areNotificationsEnabled) R.string.SETTINGS_NOTIFICATIONS_ON else R.string.SETTINGS_NOTIFICATIONS_OFF)
                // TIRAMISU is API 33, where POST_NOTIFICATIONS became a runtime permission. Older
                // versions never request it.
                if (!state.notificationsAlreadyRequested && !state.areNotificationsEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The flag is set before launching, so a state emitted in the meantime does
                    // not ask a second time.
                    viewModel.setNotificationPermissionRequested()
                    askPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        // Rechecks on each return, so a change made elsewhere, such as in system settings, shows
        // up.
        viewModel.areNotificationsEnabled()
    }
}
