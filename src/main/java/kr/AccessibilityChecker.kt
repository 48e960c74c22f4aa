package kr

import datasource.UserSessionStore

/** The app's accessibility checker: whether the patron turned the accessibility mode on in settings. */
class AccessibilityChecker(private val store: UserSessionStore) {
    fun isActive(): Boolean = store.isAccessibilityEnabled()
}
