/*
 * Copies each Boolean the flow emits into the notifications view model's state as the
 * already-requested flag, leaving the enabled flag as it was.
 */
package velvitro.reader_kotlin.ui.settings.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class NotificationsStateCollector(
    private val model: SettingsNotificationsViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model._notificationsState.update {
            it.copy(notificationsAlreadyRequested = value)
        }
    }
}
