/*
 * Wraps two server calls in the view model scope. load reads the user info for the stored user id
 * and publishes its auto-accept flag. setAutoAccept sends a new value. A failure in either call
 * publishes the exception's message to error.
 */
package velvitro.reader_kotlin.ui.settings.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import datasource.LibraryApi
import datasource.UserSessionStore
import kotlinx.coroutines.launch

/** The patron's accept-holds-automatically flag, read from and set on the server. */
class SettingsHoldsViewModel(private val api: LibraryApi, private val store: UserSessionStore) : ViewModel() {

    /** The value the server holds. */
    val autoAccept = MutableLiveData<Boolean>()
    /**
     * Can carry null when the exception has no message.
     */
    val error = MutableLiveData<String>()

    fun load() = viewModelScope.launch {
        runCatching { api.getUserInfo(store.getUserId()).autoAcceptHolds }
            .onSuccess { autoAccept.value = it }
            .onFailure { error.value = it.message }
    }

    fun setAutoAccept(accept: Boolean) = viewModelScope.launch {
        // On success the requested value is confirmed. On failure the opposite is posted, undoing
        // the switch the screen already flipped.
        runCatching { api.setAutoAcceptHolds(accept) }
            .onSuccess { autoAccept.value = accept }
            .onFailure { autoAccept.value = !accept; error.value = it.message }
    }
}
