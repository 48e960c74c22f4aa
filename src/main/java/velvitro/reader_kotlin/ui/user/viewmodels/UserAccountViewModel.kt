package velvitro.reader_kotlin.ui.user.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import datasource.LibraryApi
import datasource.UserSessionStore
import groups.UserGroup
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import velvitro.reader_kotlin.ui.commons.Event
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

/** The account's jobs: log out and the patron's groups. */
class UserAccountViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val api: LibraryApi,
    private val store: UserSessionStore,
) : ScopedViewModel(uiDispatcher) {

    private val _loggedOut = MutableLiveData<Event<Unit>>()
    val loggedOut: LiveData<Event<Unit>> get() = _loggedOut

    private val _groups = MutableLiveData<List<UserGroup>>()
    val groups: LiveData<List<UserGroup>> get() = _groups

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> get() = _error

    /** Tells the server, then ends the session here even when the server can't be reached. */
    fun logout() = launch {
        runCatching { api.logout() }
        store.clearAll()
        store.setLoggedIn(false)
        _loggedOut.value = Event(Unit)
    }

    fun loadGroups() = launch {
        runCatching { api.getUserGroups(store.getUserId()).groups }
            .onSuccess { _groups.value = it }
            .onFailure { _error.value = it.message.orEmpty() }
    }
}
