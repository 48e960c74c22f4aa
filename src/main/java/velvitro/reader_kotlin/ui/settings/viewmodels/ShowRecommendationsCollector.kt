/*
 * Each Boolean the send flow emits moves the recommendations view model to Ready and then stores
 * the value in showRecommendations, leaving recommendationsChecked unchanged.
 */
package velvitro.reader_kotlin.ui.settings.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsRecommendationsViewModel.ViewState

internal class ShowRecommendationsCollector(
    private val model: SettingsRecommendationsViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.publishShowRecommendations(value)
    }
}

private suspend fun SettingsRecommendationsViewModel.publishShowRecommendations(value: Boolean) {
    _viewState.value = ViewState.Ready
    _showRecommendations.value = value
}
