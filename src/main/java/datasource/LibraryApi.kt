package datasource

import bookclubs.BookClubCarouselItem
import catalog.PurchaseSuggestion
import devices.UserActivatedDevice
import favorites.Favorite
import oj.RssItem
import qj.MediaEvent
import reading.Annotation
import reading.Bookmark
import reading.Hold
import stats.Badge
import statistics.Statistics
import userlists.RecordDeleteResult
import userlists.UserListDeleteResult
import velvitro.reader.domain.login.UserInfo
import wi.Notification

/**
 * Remote API contract in which every member suspends. Ids are mostly Strings, but listId,
 * suggestionId, invitationId and productId are Int. libraryId is an Int in getConfig and
 * getConfigDetail but a String in login, register, resetPassword and getLastReading. Callers must
 * convert between the two forms.
 */
interface LibraryApi {
    suspend fun getRssItem(rssUrl: String, start: Int, max: Int): List<RssItem>

    suspend fun deleteBookmark(bookmark: Bookmark): Bookmark?

    suspend fun updateRetrieveToken(refreshToken: String): Boolean

    suspend fun deleteAnnotation(annotation: Annotation)

    suspend fun getNotifications(start: Int, max: Int): List<Notification>

    suspend fun loginRemote(
        host: String,
        patronExternalId: String,
        profileId: String,
        libraryId: String,
        baseUrl: String,
    ): UserInfo

    suspend fun getHolds(from: Int?, to: Int?): List<Hold>

    suspend fun sendEvent(media: MediaEvent): Boolean

    suspend fun getNotificationsUnread(): List<Notification>

    suspend fun deleteAllFavorites(favoriteId: String): List<Favorite>

    suspend fun deletePatronUserPicture(patron: String)

    suspend fun deletePurchaseSuggestion(
        id: String,
        id2: Int,
    ): PurchaseSuggestion

    /**
     * recordId is an Int here but a String in addRecordToList. Adding and removing the same record
     * therefore need different conversions.
     */
    suspend fun deleteRecordFromList(
        listId: String,
        recordType: Int,
        recordId: Int,
    ): RecordDeleteResult

    suspend fun deleteUserList(
        listId: String,
        type: Int,
    ): UserListDeleteResult

    suspend fun getHTMLFiles(id: String): String

    suspend fun getVideoStatistics(id: String): Statistics

    suspend fun deleteFavorite(id: String, type: String): List<Favorite>

    /**
     * Returns a HashMap rather than a Map, as do getProgress and getRanking, so the type lets
     * callers modify the result.
     */
    suspend fun getConsumptionTime(
        list: List<String>,
        time: Long,
    ): HashMap<String, Long>

    suspend fun forwardInvitation(id: Int): Boolean

    suspend fun deleteNotifications(list: List<String>): Boolean

    suspend fun changePassword(newPassword: String, currentPassword: String, userId: String, session: String)

    suspend fun getActivatedDevices(id: String): List<UserActivatedDevice>

    suspend fun getAnnotationsFromBookId(
        bookId: String,
        id2: String,
        id3: String,
    ): List<Annotation>

    suspend fun getBadges(id: String): List<Badge>

    suspend fun getBookClubCarousel(id: String): List<BookClubCarouselItem>

    /**
     * Two getBookClubUrl overloads exist. Dropping id2 resolves to the one-argument method
     * instead of failing to compile.
     */
    suspend fun getBookClubUrl(
        id: String,
        id2: String,
    ): String
}
