package velvitro.reader_kotlin.domain.login

import datasource.LibraryApi
import datasource.UserSessionStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import util.SessionManager
import velvitro.reader.domain.login.UserInfo

/**
 * Signs the patron in on the app's server and keeps the answer in the session: the server, the
 * user, the token, the libraries, the library and its configuration.
 */
class SignIn(
    private val api: LibraryApi,
    private val store: UserSessionStore,
    private val session: SessionManager,
) {
    fun execute(user: String, password: String): Flow<UserInfo> = flow {
        val url = session.serverUrl()
        val userInfo = api.loginOTK(user, password, null, url, null)
        session.setBaseUrl(url)
        store.setToken(userInfo.accessToken)
        store.setUserId(userInfo.userId)
        store.saveLoginResponse(userInfo)
        store.setUserInfo(userInfo)
        val libraries = api.getClientLibraries("")
        store.saveLibraries(libraries)
        val library = libraries.first().copy(url = url)
        store.setClientLibrary(library)
        store.setConfiguration(api.getConfigurationByUrl(library.id, null, url))
        store.setLoggedIn(true)
        emit(userInfo)
    }
}
