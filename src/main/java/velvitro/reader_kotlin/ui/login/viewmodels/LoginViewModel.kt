/*
 * Runs the SignIn use case in its scope and turns the outcome into LiveData. Each emission becomes
 * a one-shot Event on signedIn, and a failure becomes its message on error.
 */
package velvitro.reader_kotlin.ui.login.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import velvitro.reader_kotlin.domain.login.SignIn
import velvitro.reader_kotlin.ui.commons.Event
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

class LoginViewModel(uiDispatcher: CoroutineDispatcher, private val signIn: SignIn) : ScopedViewModel(uiDispatcher) {

    private val _signedIn = MutableLiveData<Event<Unit>>()
    val signedIn: LiveData<Event<Unit>> get() = _signedIn

    /** The server's message when signing in failed. */
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> get() = _error

    init {
        initScope()
    }

    /**
     * Each call launches its own collection, so repeated taps run in parallel. A failure without a
     * message posts an empty string.
     */
    fun signIn(user: String, password: String) = launch {
        signIn.execute(user, password)
            .catch { _error.value = it.message.orEmpty() }
            .collect { _signedIn.value = Event(Unit) }
    }
}
