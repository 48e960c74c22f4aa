/*
 * Lets the user pick the app language from a list and, when a selection was made or the caller
 * asked for it, rebuilds the app from MainActivity on back press. The list is a LanguageAdapter in
 * a RecyclerView. A selection arrives through onLanguageSelected, which sends the locale to the
 * server through LanguageViewModel and sets refreshNeeded. onBackPressed reads that flag to choose
 * between a normal back and a full restart.
 */
package velvitro.reader_kotlin.ui.settings.view

import adapters.LanguageAdapter
import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import app.binding.ActivityLanguageBinding
import dialog.BaseActivity
import es.velvitro.bnpdigital.R
import velvitro.reader_kotlin.ui.main.MainActivity
import velvitro.reader_kotlin.ui.settings.viewmodels.LanguageViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import recycler.AppLayoutManager
import utils.addDarkMode

class LanguageActivity : BaseActivity() {

    private lateinit var binding: ActivityLanguageBinding
    /**
     * Stays false unless the launching intent carries bundle_need_refresh as true or a language is
     * selected; nothing in this class sets it back.
     */
    private var refreshNeeded: Boolean = false
    private val viewModel: LanguageViewModel by viewModel()

    override fun finish() {
        // Passing 0, 0 removes the exit animation; onPause does the same for transitions away from
        // this screen.
        overridePendingTransition(0, 0)
        super.finish()
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        if (refreshNeeded) {
            startActivity(Intent(this, MainActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK drops every activity in the current task, so
                // MainActivity starts fresh instead of returning to screens built before the
                // change.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        addDarkMode(this)
        binding.recyclerView.apply {
            adapter = LanguageAdapter(this@LanguageActivity)
            layoutManager = AppLayoutManager(this@LanguageActivity)
            itemAnimator = DefaultItemAnimator()
        }
        title = getString(R.string.LANGUAGE)
        setStatusBarColor(ContextCompat.getColor(this, R.color.app_color))
        //Si se ha pasado el bundle que indica que hay que refrescar, se guarda
        if (intent != null && intent.hasExtra("bundle_need_refresh")) {
            refreshNeeded = intent.getBooleanExtra("bundle_need_refresh", false)
        }
        val analytics: Analytics by inject()
        analytics.logEvent("EVENT_LANGUAGE_SECTION")
    }

    override fun onLanguageSelected(codeLanguage: String) {
        super.onLanguageSelected(codeLanguage)
        //Actualiza el idioma en el servidor
        viewModel.postPatronsConfigLocale(codeLanguage)
        refreshNeeded = true
    }
}
