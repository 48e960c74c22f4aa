package utils

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import contrast.HighContrastChecker
import org.koin.android.ext.android.get

/** Shows [activity] in night mode when the patron turned high contrast on. */
fun addDarkMode(activity: AppCompatActivity) {
    if (activity.get<HighContrastChecker>().isEnabled()) {
        activity.delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
    }
}
