package datasource

import velvitro.reader.domain.login.UserInfo

/**
 * Remote API contract in which every member suspends. Ids are mostly Strings, but listId,
 * suggestionId, invitationId and productId are Int. libraryId is an Int in getConfig and
 * getConfigDetail but a String in login, register, resetPassword and getLastReading. Callers must
 * convert between the two forms.
 */
interface LibraryApi {
    suspend fun getUserInfo(userId: String): UserInfo

    suspend fun updateUserLocale(locale: String)

    suspend fun setShowRecommendations(show: Boolean)
}
