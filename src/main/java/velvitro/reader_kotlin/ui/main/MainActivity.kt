package velvitro.reader_kotlin.ui.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import es.velvitro.bnpdigital.R
import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import org.koin.android.ext.android.get
import util.SessionManager
import velvitro.reader_kotlin.ui.settings.view.SettingsFragment
import velvitro.reader_kotlin.ui.challenges.views.ChallengesFragment
import alerts.DialogUtils
import androidx.navigation.fragment.NavHostFragment
import dialog.BaseFragment
import velvitro.reader_kotlin.ui.user.views.UserAccountFragment
import velvitro.reader_kotlin.ui.bookshelf.views.BookshelfFragment

/** The app's shell: the top-level screens, one at a time, picked from the bottom navigation. */
class MainActivity : AppCompatActivity(), BaseFragment.FragmentHost {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val navigation = requireViewById<BottomNavigationView>(R.id.main_navigation)
        navigation.setOnItemSelectedListener { item ->
            screenFor(item.itemId)?.let { show(it) } != null
        }
        if (savedInstanceState == null) navigation.selectedItemId = R.id.navigation_catalog
    }

    /** The top-level screen of a navigation item. */
    private fun screenFor(itemId: Int): Fragment? = when (itemId) {
        R.id.navigation_settings -> SettingsFragment()
        R.id.navigation_challenges -> ChallengesFragment()
        R.id.navigation_catalog -> NavHostFragment.create(R.xml.catalog_navigation)
        R.id.navigation_account -> UserAccountFragment()
        R.id.navigation_bookshelf -> BookshelfFragment()
        else -> null
    }

    /** Shows a top-level screen; as the primary navigation fragment, a navigation host takes back presses. */
    fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.main_container, fragment)
            .setPrimaryNavigationFragment(fragment).commit()
    }

    /** Opens a screen over the current one; back returns to it. */
    fun open(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.main_container, fragment).addToBackStack(null).commit()
    }

    /** The screens show in the language the patron picked in settings. */
    override fun attachBaseContext(newBase: Context) {
        val configuration = Configuration(newBase.resources.configuration)
        configuration.setLocale(Locale(get<SessionManager>().getLanguage()))
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }

    override fun onBackRequested() = onBackPressedDispatcher.onBackPressed()

    override fun onErrorMessage(title: String, message: String) =
        DialogUtils.showTextAlert(this, true, title, message, getString(R.string.REUSABLE_KEY_ACCEPT)) {}
}
