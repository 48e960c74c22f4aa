package velvitro.reader_kotlin.domain.settings

import datasource.LibraryApi
import datasource.UserSessionStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import util.SessionManager
import velvitro.reader.domain.login.UserInfo

/** A stored flag; [default] when it was never stored. */
class GetBooleanByKey(private val store: UserSessionStore) {
    fun get(key: String, default: Boolean): Boolean = store.getBooleanPreference(key, default)
}

/** A stored number; 0 when it was never stored. */
class GetIntByKey(private val store: UserSessionStore) {
    fun get(key: String): Int = store.getIntValue(key)
}

class StoreIntByKey(private val store: UserSessionStore) {
    fun store(key: String, value: Int) = store.setIntValue(key, value)
}

/** Downloads only over Wi-Fi, under the key the downloads settings read back. */
class StoreSettingsDownloadEnableOnlyWifi(private val sessionManager: SessionManager) {
    fun store(onlyWifi: Boolean) = sessionManager.putFlag("settings_download_enable_only_wifi", onlyWifi)
}

/** Tells the server the patron's language; the flow ends once the server has taken it. */
class PostPatronsConfigLocale(private val api: LibraryApi) {
    fun post(locale: String): Flow<UserInfo> = flow { api.updateUserLocale(locale) }
}

/** Whether the language settings were sent to the server. */
class SetPendingSettings(private val sessionManager: SessionManager) {
    fun set(value: Boolean) = sessionManager.putFlag("pending_settings", value)
}

/** The language the settings were last sent in. */
class StoreSettingsLanguage(private val store: UserSessionStore) {
    fun store(codeLanguage: String) = store.setPendingSettingsLanguage(codeLanguage)
}
