package contrast

import datasource.UserSessionStore

/** Whether the patron turned high contrast (the app in night mode) on in the accessibility settings. */
class HighContrastChecker(private val store: UserSessionStore) {
    fun isEnabled(): Boolean = store.getBooleanPreference(KEY, false)

    companion object {
        const val KEY = "settings_high_contrast"
    }
}
