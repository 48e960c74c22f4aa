package velvitro.reader_kotlin.ui.user.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import datasource.LibraryApi
import datasource.UserSessionStore
import groups.UserGroup
import invitations.Invitation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import velvitro.reader_kotlin.ui.commons.Event
import velvitro.reader_kotlin.ui.commons.models.SendInvitationException
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

/** The account's jobs: log out, delete the account, the patron's groups, invitations and password reset. */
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

    private val _invitations = MutableLiveData<List<Invitation>>()
    val invitations: LiveData<List<Invitation>> get() = _invitations

    /** Whether the invitation was sent again. */
    private val _forwarded = MutableLiveData<Boolean>()
    val forwarded: LiveData<Boolean> get() = _forwarded

    /** The e-mail a password reset link was sent to. */
    private val _recoverSent = MutableLiveData<String>()
    val recoverSent: LiveData<String> get() = _recoverSent

    /** Tells the server, then ends the session here even when the server can't be reached. */
    fun logout() = launch {
        runCatching { api.logout() }
        endSession()
    }

    /** The session ends only when the server deleted the account; a refusal keeps it. */
    fun deleteAccount() = launch {
        runCatching { api.putDeleteAccount(store.getToken().orEmpty()) }
            .onSuccess { endSession() }
            .onFailure { _error.value = it.message.orEmpty() }
    }

    private fun endSession() {
        store.clearAll()
        store.setLoggedIn(false)
        _loggedOut.value = Event(Unit)
    }

    fun loadGroups() = launch {
        runCatching { api.getUserGroups(store.getUserId()).groups }
            .onSuccess { _groups.value = it }
            .onFailure { _error.value = it.message.orEmpty() }
    }

    fun loadInvitations() = launch {
        runCatching { api.getInvitations() }
            .onSuccess { _invitations.value = it }
            .onFailure { _error.value = it.message.orEmpty() }
    }

    /** The invitations made join the list, also on a partial failure, whose failed addresses are told. */
    fun sendInvitations(emails: List<String>) = launch {
        try {
            _invitations.value = _invitations.value.orEmpty() + api.sendInvitations(emails)
        } catch (e: SendInvitationException) {
            _invitations.value = _invitations.value.orEmpty() + e.invitations
            _error.value = e.errors.joinToString("\n")
        } catch (e: Exception) {
            _error.value = e.message.orEmpty()
        }
    }

    fun forwardInvitation(invitation: Invitation) = launch {
        runCatching { api.forwardInvitation(invitation.id) }
            .onSuccess { _forwarded.value = it }
            .onFailure { _error.value = it.message.orEmpty() }
    }

    fun recoverPassword(email: String) = launch {
        runCatching { api.sendRecoverPassword(email) }
            .onSuccess { _recoverSent.value = email }
            .onFailure { _error.value = it.message.orEmpty() }
    }
}
