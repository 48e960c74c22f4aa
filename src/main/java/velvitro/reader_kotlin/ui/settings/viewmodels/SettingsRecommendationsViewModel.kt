/*
 * Drives the recommendations setting screen. requestShowRecommendations reads the stored choice
 * for the local user, and notifyShowRecommendations sends a new choice. Both launch a coroutine
 * that resets viewState to Initial when the flow starts. Each emitted Boolean goes to a collector
 * in this package that writes the internal backing fields. The read path fills
 * recommendationsChecked and a Content state; the send path sets Ready and fills
 * showRecommendations. Failures from either flow reach failed, which sets a Content state carrying
 * the error message.
 */
package velvitro.reader_kotlin.ui.settings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel
import usecases.GetLocalUserId
import usecases.GetPatronsShowRecommendation
import usecases.PostPatronsShowRecommendations

class SettingsRecommendationsViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val getLocalUserId: GetLocalUserId,
    private val getPatronsShowRecommendation: GetPatronsShowRecommendation,
    private val postPatronsShowRecommendations: PostPatronsShowRecommendations,
) : ScopedViewModel(uiDispatcher) {

    internal val _recommendationsChecked: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val recommendationsChecked: LiveData<Boolean> get() = _recommendationsChecked

    internal val _showRecommendations = MutableLiveData<Boolean?>()
    val showRecommendations: LiveData<Boolean?> get() = _showRecommendations

    internal val _viewState = MutableStateFlow<ViewState>(ViewState.Initial)
    val viewState: StateFlow<ViewState>
        get() = _viewState

    sealed class ViewState {
        object Initial : ViewState()
        object Ready : ViewState()
        data class Content(val success : Boolean = false, val emptyData: Boolean = false, val errorMessage: String? = null)
            : ViewState()
    }

    init {
        initScope()
    }

    fun notifyShowRecommendations(show: Boolean) : Job {
        return launch {
            // On failure the switch is set to the opposite of the value sent, taken as what is
            // still stored. For example, sending true and failing sets recommendationsChecked to
            // false.
            postPatronsShowRecommendations.execute(show).onStart {
                _viewState.value = ViewState.Initial
            }.catch { failed(it, !show) }.collect(ShowRecommendationsCollector(this@SettingsRecommendationsViewModel))
        }
    }

    fun requestShowRecommendations() : Job {
        return launch {
            // The local user id is fetched before the flow is built and keys the read. A read
            // failure passes null, so the switch keeps its current value.
            getPatronsShowRecommendation.execute(getLocalUserId.execute()).onStart {
                _viewState.value = ViewState.Initial
            }.catch { failed(it, null) }.collect(RecommendationsCheckedCollector(this@SettingsRecommendationsViewModel))
        }
    }

    /** A refused read or change: the switch shows the server's value, when known, and the screen says it failed. */
    private fun failed(failure: Throwable, serverValue: Boolean?) {
        serverValue?.let { _recommendationsChecked.value = it }
        _viewState.value = ViewState.Content(errorMessage = failure.message)
    }
}
