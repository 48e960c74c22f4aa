package kr

import datasource.UserSessionStore

/** The app's accessibility checker: whether the patron turned the accessibility mode on in settings. */
class b_2(private val store: UserSessionStore) {
    fun isActive(): Boolean = store.isAccessibilityEnabled()
}
