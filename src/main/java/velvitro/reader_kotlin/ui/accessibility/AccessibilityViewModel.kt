/*
 * Holds the result of the checker's isActive call in a read-only state flow, taken once when the
 * view model is built.
 */
package velvitro.reader_kotlin.ui.accessibility

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kr.AccessibilityChecker

class AccessibilityViewModel(accessibilityChecker: AccessibilityChecker) : ViewModel() {

    private val _accessibilityState = MutableStateFlow(false)
    val accessibilityState: StateFlow<Boolean> = _accessibilityState.asStateFlow()

    init {
        // Set only here, so a later change in the checker never reaches collectors.
        _accessibilityState.value = accessibilityChecker.isActive()
    }
}
