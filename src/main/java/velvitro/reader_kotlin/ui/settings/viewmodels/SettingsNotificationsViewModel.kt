/*
 * Keeps the notification settings as a StateFlow of two flags: whether the permission was already
 * requested, and whether the system currently has notifications enabled. At construction a
 * coroutine collects the stored requested flag through NotificationsStateCollector.
 * areNotificationsEnabled polls NotificationManagerCompat and logs an analytics event when the
 * value changes. setNotificationPermissionRequested stores true and updates the state at once.
 * Every write goes through update with copy, so changing one flag keeps the other.
 */
package velvitro.reader_kotlin.ui.settings.viewmodels

import analytics.Analytics
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel
import usecases.GetNotificationPermissionAlreadyRequested
import usecases.SetNotificationPermissionRequested

class SettingsNotificationsViewModel(
    private val notificationManager: NotificationManagerCompat,
    private val getNotificationPermissionAlreadyRequested: GetNotificationPermissionAlreadyRequested,
    private val setNotificationPermissionRequested: SetNotificationPermissionRequested,
    private val analytics: Analytics,
    uiDispatcher: CoroutineDispatcher
) : ScopedViewModel(uiDispatcher) {

    /**
     * Internal so the collector can write it. The default state has requested true, so the screen
     * treats the permission as already requested until the stored value arrives.
     */
    internal val _notificationsState = MutableStateFlow(NotificationsState())
    val notificationsState = _notificationsState.asStateFlow()

    init {
        areNotificationsAlreadyRequested()
    }

    private fun areNotificationsAlreadyRequested() {
        launch {
            // Errors are ignored; the state keeps its current value.
            getNotificationPermissionAlreadyRequested.execute()
                .catch {}
                .collect(NotificationsStateCollector(this@SettingsNotificationsViewModel))
        }
    }

    fun areNotificationsEnabled() {
        val notificationsEnabled = notificationManager.areNotificationsEnabled()
        // The check reads the old state before the update, so the event fires only on a change.
        // Because the default is false, the first call logs ON when notifications are enabled and
        // logs nothing when they are disabled.
        if (notificationsEnabled != _notificationsState.value.areNotificationsEnabled) {
            analytics.logEvent(if (notificationsEnabled) "EVENT_NOTIFICATIONS_ON" else "EVENT_NOTIFICATIONS_OFF")
        }
        _notificationsState.update { oldState ->
            oldState.copy(areNotificationsEnabled = notificationsEnabled)
        }
    }

    fun setNotificationPermissionRequested() {
        // The state is also marked directly, so it does not depend on the collector seeing the
        // stored change.
        setNotificationPermissionRequested.execute(true)
        _notificationsState.update { oldState ->
            oldState.copy(notificationsAlreadyRequested = true)
        }
    }

    data class NotificationsState(
        val notificationsAlreadyRequested: Boolean = true,
        val areNotificationsEnabled: Boolean = false
    )
}
