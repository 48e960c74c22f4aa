/*
 * Posts a chosen language code to the server through a flow use case and records the outcome
 * locally. The post runs only when the code matches the session's current language. Success and
 * failure both store the code and differ only in the pending-settings flag: it is true when the
 * flow completes without error and false when it fails. The view state holds a single initial
 * state.
 */
package velvitro.reader_kotlin.ui.settings.viewmodels

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import velvitro.reader.domain.login.UserInfo
import util.SessionManager
import velvitro.reader_kotlin.domain.settings.PostPatronsConfigLocale
import velvitro.reader_kotlin.domain.settings.SetPendingSettings
import velvitro.reader_kotlin.domain.settings.StoreSettingsLanguage
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

class LanguageViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val sessionManager: SessionManager,
    private val postPatronsConfigLocale: PostPatronsConfigLocale,
    private val setPendingSettings: SetPendingSettings,
    private val storeSettingsLanguage:StoreSettingsLanguage
) : ScopedViewModel(uiDispatcher) {

    private val _viewState: MutableStateFlow<ViewState> =
        MutableStateFlow(ViewState.InitialState)
    val viewState: StateFlow<ViewState>
        get() = _viewState


    /**
     * Launches in GlobalScope rather than the view model's scope, so the work keeps running after
     * the view model is cleared; the returned Job is the caller's only handle on it.
     */
    fun postPatronsConfigLocale(
        codeLanguage: String
    ) = GlobalScope.launch {
        // Matching ignores case, so "EN" passes when the session holds "en"; any other code
        // returns without posting.
        if (sessionManager.getLanguage().equals(codeLanguage, true)) {
            // Ahead of catch, completion still sees the failure: only a post the server took is
            // marked as sent.
            postPatronsConfigLocale.post(codeLanguage).onStart { }
                .onCompletion { failure ->
                    if (failure == null) {
                        storeSettingsLanguage.store(codeLanguage)
                        setPendingSettings.set(true)
                    }
                }.catch {
                    // Catching here lets collect return normally instead of rethrowing the
                    // failure.
                    setPendingSettings.set(false)
                    storeSettingsLanguage.store(codeLanguage)
                }
                .collect(NoOpUserInfoCollector)
        }
    }


    /**
     * Discards each emitted UserInfo; collecting only drives the post.
     */
    private object NoOpUserInfoCollector : FlowCollector<UserInfo> {
        override suspend fun emit(value: UserInfo) = Unit
    }
    sealed class ViewState {
        object InitialState : ViewState()
    }

}
