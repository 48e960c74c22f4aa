package velvitro.reader_kotlin.ui.settings.view

import android.os.Bundle
import dialog.BaseAppCompatActivity

/** Shows one settings section, named by its fragment class in [SECTION]; the section brings its own toolbar. */
class SettingsSectionActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val section = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra(SECTION)!!)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, section).commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val SECTION = "section"
    }
}
