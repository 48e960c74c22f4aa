package dialog

import org.koin.android.ext.android.inject
import util.SessionManager

/** Base of the screens that let the patron pick a language. */
open class BaseActivity : BaseAppCompatActivity() {

    private val sessionManager: SessionManager by inject()

    /** Stores the picked language code as the app's language. */
    open fun onLanguageSelected(codeLanguage: String) {
        sessionManager.setLanguage(codeLanguage)
    }
}
