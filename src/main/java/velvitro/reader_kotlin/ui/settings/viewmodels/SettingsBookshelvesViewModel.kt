/*
 * Keeps the bookshelf download settings: a download type stored as an int and a wifi-only flag.
 * Writes go straight to storage through use cases. The two LiveData fields are refilled only by
 * notifyOnResume, so a screen sees its own change only after the next resume.
 */
package velvitro.reader_kotlin.ui.settings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import velvitro.reader_kotlin.domain.settings.GetBooleanByKey
import velvitro.reader_kotlin.domain.settings.GetIntByKey
import velvitro.reader_kotlin.domain.settings.StoreIntByKey
import velvitro.reader_kotlin.domain.settings.StoreSettingsDownloadEnableOnlyWifi
import velvitro.reader_kotlin.ui.commons.Event
import velvitro.reader_kotlin.ui.commons.DownloadType
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

class SettingsBookshelvesViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val storeSettingsDownloadEnableOnlyWifi: StoreSettingsDownloadEnableOnlyWifi,
    private val storeIntByKey: StoreIntByKey,
    private val getIntByKey: GetIntByKey,
    private val getBooleanByKey: GetBooleanByKey
) : ScopedViewModel(uiDispatcher) {

    private val _status = MutableLiveData<DownloadType>()
    val status: LiveData<DownloadType> = _status

    private val _onlyWifi = MutableLiveData<Event<Boolean>>()
    val onlyWifi: LiveData<Event<Boolean>> = _onlyWifi

    /**
     * Doesn't touch status; observers keep the old type until notifyOnResume reads it back.
     */
    fun setAlwaysDownload() {
        storeIntByKey.store("settings_download_type", DownloadType.ALWAYS.value)
    }

    fun notifyWifiSwitchChanged(onOff: Boolean) {
        storeSettingsDownloadEnableOnlyWifi.store(onOff)
    }

    fun notifyOnResume() {
        getIntByKey.get("settings_download_type").apply {
            // The stored int indexes values() directly, so each entry's value must equal its
            // position; a number outside the range throws.
            _status.value = DownloadType.values()[this]
        }
        // Defaults to true when no flag has been stored under this key.
        _onlyWifi.value =
            Event(getBooleanByKey.get("settings_download_enable_only_wifi", true))
    }

    fun notifyNeverDownload() {
        storeIntByKey.store("settings_download_type", DownloadType.NEVER.value)
    }
}
