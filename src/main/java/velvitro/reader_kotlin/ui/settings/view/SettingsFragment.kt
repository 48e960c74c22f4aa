/*
 * Inflates the settings menu through its binding, hides the binding's own app bar and sets the
 * title, then wires each row. The language row starts its own activity. Every other row goes
 * through open, which starts SettingsSectionActivity with the fragment's class name. That activity
 * then builds the fragment through the fragment factory.
 */
package velvitro.reader_kotlin.ui.settings.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.SettingsBinding
import dialog.BaseFragment
import es.velvitro.bnpdigital.R

/** The settings menu: each row opens its section. */
class SettingsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SettingsBinding.inflate(inflater, container, false)
        // The host's action bar carries the title.
        binding.appBarBinding?.root?.visibility = View.GONE
        setTitle(getString(R.string.SETTINGS_TITLE), false)
        binding.itemRowAccessibility.setOnClickListener { open(SettingsAccessibilityFragment::class.java) }
        binding.itemRowLanguage.setOnClickListener { startActivity(Intent(requireContext(), LanguageActivity::class.java)) }
        binding.itemRowNotifications.setOnClickListener { open(SettingsNotificationsFragment::class.java) }
        binding.itemRowBookshelves.setOnClickListener { open(SettingsBookshelvesFragment::class.java) }
        binding.itemRecommendation.setOnClickListener { open(SettingsRecommendationsFragment::class.java) }
        binding.itemRowHold.setOnClickListener { open(SettingsHoldsFragment::class.java) }
        return binding.root
    }

    /**
     * Class.name is the fully qualified name, which is what the fragment factory needs to
     * instantiate the section.
     */
    private fun open(section: Class<out Fragment>) =
        startActivity(Intent(requireContext(), SettingsSectionActivity::class.java).putExtra(SettingsSectionActivity.SECTION, section.name))
}
