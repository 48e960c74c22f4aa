/*
 * Publishes accessibility state through one replaying shared flow. getStatus emits the stored
 * accessibility flag with the checker's high contrast flag. notifyThemeChanged saves the high
 * contrast flag under the checker's key and emits a theme change. storeAccessibility writes
 * straight to the store and emits nothing.
 */
package velvitro.reader_kotlin.ui.settings.viewmodels

import androidx.lifecycle.ViewModel
import contrast.HighContrastChecker
import datasource.UserSessionStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import util.SessionManager

/** The accessibility settings: the accessibility mode and high contrast switches, stored. */
class SettingsAccessibilityViewModel(
    private val store: UserSessionStore,
    private val sessionManager: SessionManager,
    private val highContrast: HighContrastChecker
) : ViewModel() {

    /**
     * With replay = 1, a view that starts collecting later, such as after recreation, gets the
     * last state, including a ThemeChanged.
     */
    private val _viewState = MutableSharedFlow<State>(replay = 1)
    val viewState: SharedFlow<State> = _viewState

    fun getStatus() {
        _viewState.tryEmit(State.StatusLoaded(store.isAccessibilityEnabled(), highContrast.isEnabled()))
    }

    fun storeAccessibility(enabled: Boolean) = store.setAccessibilityEnabled(enabled)

    /** Stores high contrast and asks the screen to restart the app in that theme. */
    fun notifyThemeChanged(highContrastEnabled: Boolean) {
        sessionManager.putFlag(HighContrastChecker.KEY, highContrastEnabled)
        _viewState.tryEmit(State.ThemeChanged(highContrastEnabled))
    }

    sealed class State {
        data class StatusLoaded(val accessibilityEnabled: Boolean, val highContrastEnabled: Boolean) : State()
        /**
         * Carries the high contrast flag given to notifyThemeChanged.
         */
        data class ThemeChanged(val darkMode: Boolean) : State()
    }
}
