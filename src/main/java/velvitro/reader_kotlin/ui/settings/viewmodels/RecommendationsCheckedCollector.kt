/*
 * Takes each Boolean from the read flow and passes it to the recommendations view model, which
 * stores it as the checked value and then replaces the view state with a Content state.
 */
package velvitro.reader_kotlin.ui.settings.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsRecommendationsViewModel.ViewState

internal class RecommendationsCheckedCollector(
    private val model: SettingsRecommendationsViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.publishRecommendationsChecked(value)
    }
}

private suspend fun SettingsRecommendationsViewModel.publishRecommendationsChecked(value: Boolean) {
    _recommendationsChecked.value = value
    // success carries the read value itself, so reading false gives a Content whose success is
    // false even though no error was raised.
    _viewState.value = ViewState.Content(value, false, "")
}
