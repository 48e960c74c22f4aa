/*
 * Starts loading the sign-up form as soon as it is built and publishes the form, or the failure
 * message, as LiveData. Postal code checks answer through the caller's callback instead of
 * LiveData. Registration publishes a one-shot Event on success, so the screen acts on it only
 * once.
 */
package velvitro.reader_kotlin.ui.signup.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import callbacks.ResultCallback
import datasource.LibraryApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import java.io.File
import models.SignupResult
import velvitro.reader_kotlin.domain.signup.SignupForm
import velvitro.reader_kotlin.ui.commons.Event
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

/** Loads the server's sign-up form, checks postal codes and registers the patron. */
class SignupViewModel(uiDispatcher: CoroutineDispatcher, private val api: LibraryApi) : ScopedViewModel(uiDispatcher) {

    private val _form = MutableLiveData<SignupForm>()
    val form: LiveData<SignupForm> get() = _form

    private val _registered = MutableLiveData<Event<Unit>>()
    val registered: LiveData<Event<Unit>> get() = _registered

    /** The server's message when loading the form or registering failed. */
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> get() = _error

    init {
        // An exception without a message becomes an empty string.
        launch { runCatching { api.getSignupForm() }.onSuccess { _form.value = it }.onFailure { _error.value = it.message.orEmpty() } }
    }

    fun checkPostalCode(postalCode: String, callback: ResultCallback<SignupResult>) = launch {
        // Errors go to the callback's onError with the throwable; nothing is written to error
        // here.
        runCatching { api.checkPostalCode(postalCode) }.onSuccess(callback::onSuccess).onFailure(callback::onError)
    }

    /**
     * values holds text answers by field code, and files holds the attachments sent with them. A
     * failure shows as the server's message.
     */
    fun register(values: Map<String, String>, files: Map<String, File>) = launch {
        runCatching { api.registerPatron(values, files) }
            .onSuccess { _registered.value = Event(Unit) }
            .onFailure { _error.value = it.message.orEmpty() }
    }
}
