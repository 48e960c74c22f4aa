/*
 * Binds two radio buttons and a switch in an inflated layout to the view model. Clicks push the
 * choice, and two LiveData streams set the widgets back. The radio buttons follow every status
 * value, while the Wi-Fi switch takes an event's value only the first time it is handled. Each
 * resume asks the view model to refresh.
 */
package velvitro.reader_kotlin.ui.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import dialog.BaseFragment
import es.velvitro.bnpdigital.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import velvitro.reader_kotlin.ui.commons.DownloadType
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsBookshelvesViewModel

/** Downloads: always or never, and over Wi-Fi only. */
class SettingsBookshelvesFragment : BaseFragment() {

    private val viewModel: SettingsBookshelvesViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_settings_bookshelves, container, false)
        (requireActivity() as AppCompatActivity).setSupportActionBar(root.findViewById(R.id.toolbar))
        setScreenTitle(getString(R.string.SETTINGS_ROW_DOWNLOADS))
        // The !! makes a layout without these ids fail here, at creation.
        val always = root.findViewById<RadioButton>(R.id.download_always)!!
        val never = root.findViewById<RadioButton>(R.id.download_never)!!
        val onlyWifi = root.findViewById<SwitchCompat>(R.id.only_wifi_switch)!!
        always.setOnClickListener { viewModel.setAlwaysDownload() }
        never.setOnClickListener { viewModel.notifyNeverDownload() }
        // By the time the click listener runs, the switch has already flipped, so its new state is
        // sent.
        onlyWifi.setOnClickListener { viewModel.notifyWifiSwitchChanged(onlyWifi.isChecked) }
        // Any status other than ALWAYS ticks the never button.
        viewModel.status.observe(viewLifecycleOwner) { (if (it == DownloadType.ALWAYS) always else never).isChecked = true }
        // An event already handled is skipped, so a recreated view does not reapply an old value.
        viewModel.onlyWifi.observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let { onlyWifi.isChecked = it } }
        return root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, not only the first.
        viewModel.notifyOnResume()
    }
}
