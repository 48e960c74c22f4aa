package datasource

import velvitro.reader.domain.login.UserInfo
import java.util.concurrent.CopyOnWriteArrayList

/** Test-only LibraryApi for the settings' server calls: keeps the patron's flag and records each call. */
class RecordingLibraryApi(@Volatile var showRecommendations: Boolean) : LibraryApi {
    val calls = CopyOnWriteArrayList<String>()

    override suspend fun getUserInfo(userId: String) =
        UserInfo(userId = userId, showRecommendations = showRecommendations).also { calls += "getUserInfo $userId" }

    override suspend fun updateUserLocale(locale: String) {
        calls += "updateUserLocale $locale"
    }

    override suspend fun setShowRecommendations(show: Boolean) {
        showRecommendations = show
        calls += "setShowRecommendations $show"
    }
}
