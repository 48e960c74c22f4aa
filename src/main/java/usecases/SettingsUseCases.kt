/*
 * Small use cases over stored settings and the server's show-recommendations flag, each doing one
 * read or one write.
 */
package usecases

import datasource.LibraryApi
import datasource.UserSessionStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import util.SessionManager

/**
 * The key is written through util.SessionManager and read through UserSessionStore, so both must
 * use this constant.
 */
private const val NOTIFICATION_PERMISSION_REQUESTED = "notification_permission_requested"

class GetLocalUserId(private val store: UserSessionStore) {
    fun execute(): String = store.getUserId()
}

class GetNotificationPermissionAlreadyRequested(private val store: UserSessionStore) {
    /**
     * flowOf reads the preference when execute is called, not when the flow is collected.
     */
    fun execute(): Flow<Boolean> = flowOf(store.getBooleanPreference(NOTIFICATION_PERMISSION_REQUESTED, false))
}

class SetNotificationPermissionRequested(private val sessionManager: SessionManager) {
    fun execute(requested: Boolean) = sessionManager.putFlag(NOTIFICATION_PERMISSION_REQUESTED, requested)
}

/** The patron's show-recommendations flag as the server has it. */
class GetPatronsShowRecommendation(private val api: LibraryApi) {
    fun execute(userId: String): Flow<Boolean> = flow { emit(api.getUserInfo(userId).showRecommendations) }
}

/** Sets the flag on the server and gives back the value set. */
class PostPatronsShowRecommendations(private val api: LibraryApi) {
    fun execute(show: Boolean): Flow<Boolean> = flow {
        api.setShowRecommendations(show)
        // The value is emitted only after the server call returns; if that call throws, the flow
        // fails without a value.
        emit(show)
    }
}
