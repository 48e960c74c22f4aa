package app.datasource

import gc.RefreshTokenRequest
import network.ServiceFactory
import usermapper.UserMapper
import velvitro.reader.domain.login.RefreshToken
import velvitro.reader.domain.login.UserInfo
import velvitro.reader_kotlin.data.server.picture.PicturePatronsService
import oj.RssItem
import qj.MediaEvent
import network.RetrofitMapper
import datasource.LibraryApi
import util.SessionManager
import reading.Hold
import wi.Notification
import catalog.PurchaseSuggestion
import reading.Annotation
import reading.Bookmark
import favorites.Favorite
import stats.Badge
import bookclubs.BookClubCarouselItem
import statistics.Statistics
import statistics.StatisticsType
import statsmapper.StatisticsMapper
import badgemapping.BadgeMapper
import devices.UserActivatedDevice
import userlists.RecordDeleteResult
import userlists.UserListDeleteResult
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.Gson

/**
 * Each call reads the token from the session when it is made, so a token saved by
 * updateRetrieveToken applies to every later request.
 */
class RetrofitDataSource(
    private val serviceFactory: ServiceFactory,
    private val session: SessionManager,
) : LibraryApi {

    override suspend fun getRssItem(rssUrl: String, start: Int, max: Int): List<RssItem> {
        val items = serviceFactory
            .retrofitService(session.getToken())
            .getRssItems(rssUrl, start, max)
            .items()
        // Items with an empty title are dropped before mapping, and each kept item is tagged with
        // the feed URL it came from.
        return items.filter { it.title().isNotEmpty() }
            .map { RetrofitMapper.toRssItem(it, rssUrl) }
    }

    override suspend fun deleteBookmark(bookmark: Bookmark): Bookmark? {
        val key = bookmark.key()
        // Without a key there is nothing to delete on the server, so no request is sent and null
        // is returned.
        if (key.isNullOrEmpty()) return null
        val response = serviceFactory
            .nubePlayerService(session.getUser()?.userId)
            .deleteBookmark(key, bookmark.source())
        return RetrofitMapper.toBookmark(response)
    }

    override suspend fun updateRetrieveToken(refreshToken: String): Boolean {
        val res = serviceFactory
            .retrofitService(session.getToken())
            .postRefreshExternalToken("app", refreshToken, RefreshTokenRequest())
        val token: RefreshToken = RetrofitMapper.toRefreshToken(res)
        // The session is updated only when the response carries a non-empty refresh token;
        // otherwise the stored token is left as it was and false is returned.
        return if (token.refreshToken.isNotEmpty()) {
            session.saveToken(token)
            true
        } else {
            false
        }
    }

    override suspend fun deleteAnnotation(annotation: Annotation) {
        serviceFactory.annotationsService().deleteAnnotation(annotation.id())
    }

    override suspend fun getNotifications(start: Int, max: Int): List<Notification> =
        serviceFactory
            .notificationsService(session.getToken())
            .getNotificationList(session.getPatronId())
            .map(RetrofitMapper::toNotification)

    /**
     * Unlike the other calls, this service is built from the given baseUrl rather than the session
     * token.
     */
    override suspend fun loginRemote(
        host: String,
        patronExternalId: String,
        profileId: String,
        libraryId: String,
        baseUrl: String,
    ): UserInfo = serviceFactory
        .retrofitService(baseUrl)
        .loginRemote(host, patronExternalId, profileId, libraryId)
        .let(UserMapper::toUserInfo)

    override suspend fun getHolds(from: Int?, to: Int?): List<Hold> =
        serviceFactory
            .holdService(session.getToken())
            .getHolds(session.getPatronId(), from, to)
            .map { RetrofitMapper.toHold(it!!) }

    // Any failure while posting the offline events is reported as an unsuccessful send.
    override suspend fun sendEvent(media: MediaEvent): Boolean {
        return try {
            val response = when {
                media.isAudio -> serviceFactory.statisticsService(session.getToken())
                    .postAudioEventsOffLine(RetrofitMapper.toAudioEvents(media))

                media.isVideo -> serviceFactory.statisticsService(session.getToken())
                    .postVideoEventsOffLine(RetrofitMapper.toAudioEvents(media))

                else -> serviceFactory.statisticsService(session.getToken())
                    .postEBookEventsOffLine(RetrofitMapper.toEbookEvents(media))
            }
            response.isSuccessful
        } catch (e: Exception) {
            false
        }
    }

    override suspend fun getNotificationsUnread(): List<Notification> =
        serviceFactory
            .notificationsService(session.getToken())
            .getNotificationUnreadList(session.getPatronId())
            .map(RetrofitMapper::toNotification)

    override suspend fun deleteAllFavorites(favoriteId: String): List<Favorite> =
        serviceFactory
            .retrofitService(session.getToken())
            .deleteAllFavorites(favoriteId)
            .map(RetrofitMapper::toFavorite)

    override suspend fun deletePatronUserPicture(patron: String) {
        serviceFactory
            .service(session.getToken(), PicturePatronsService::class.java)
            .deletePatronUserPicture(patron)
    }

    override suspend fun deletePurchaseSuggestion(id: String, id2: Int): PurchaseSuggestion =
        serviceFactory
            .retrofitService(session.getToken())
            .deletePurchaseSuggestion(id, id2)
            .let(RetrofitMapper::toPurchaseSuggestion)

    /*
     * Each call fetches the token again, so a token change in SessionManager applies to the next
     * request.
     */
    override suspend fun deleteRecordFromList(listId: String, recordType: Int, recordId: Int): RecordDeleteResult {
        val service = serviceFactory.userListsService(session.getToken())
        return RetrofitMapper.mapRecordDelete(service.deleteRecordFromList(listId, recordType, recordId))
    }

    override suspend fun deleteUserList(listId: String, type: Int): UserListDeleteResult {
        val service = serviceFactory.userListsService(session.getToken())
        return RetrofitMapper.mapUserListDelete(service.deleteUserList(listId, type))
    }

    override suspend fun getHTMLFiles(id: String): String {
        val service = serviceFactory.retrofitService(session.getToken())
        val json = service.getHTMLFiles(id, "HTML", "no", "yes")
        // A response without "redirect" makes get return null, so this throws instead of returning
        // a value.
        return json.get("redirect").asString
    }

    override suspend fun getVideoStatistics(id: String): Statistics {
        val service = serviceFactory.statisticsService(session.getToken())
        return StatisticsMapper.toStatistics(service.getStatisticsVideo(id), StatisticsType.VIDEO)
    }

    override suspend fun deleteFavorite(id: String, type: String): List<Favorite> {
        val service = serviceFactory.retrofitService(session.getToken())
        return service.deleteFavoriteRecord(id, type).map { RetrofitMapper.toFavorite(it) }
    }

    override suspend fun getConsumptionTime(list: List<String>, time: Long): HashMap<String, Long> {
        val consumptionTime = HashMap<String, Long>()
        val service = serviceFactory.historyService(session.getToken())
        // An empty list is sent as an empty JSON array, not omitted.
        val items = service.getConsumptionTime(session.getUserId(), time, Gson().toJsonTree(list) as JsonArray)
        // A duplicate id overwrites the earlier entry, so the map keeps the last time returned for
        // it.
        items.map { consumptionTime.put(it.id, it.time) }
        return consumptionTime
    }

    override suspend fun forwardInvitation(id: Int): Boolean {
        val service = serviceFactory.retrofitService(session.getToken())
        val json = service.forwardInvitation(id)
        // Any non-empty response counts as success; an empty one returns false.
        return json.count() > 0
    }

    override suspend fun deleteNotifications(list: List<String>): Boolean {
        val service = serviceFactory.notificationsService(session.getToken())
        return service.deleteNotifications(session.getUserId(), Gson().toJsonTree(list) as JsonArray)
    }

    /**
     * The parameter named session shadows the class property, so the token must come from
     * this.session; the parameter is only sent in the body.
     */
    override suspend fun changePassword(newPassword: String, currentPassword: String, userId: String, session: String) {
        val obj = JsonObject()
        obj.addProperty("currentPassword", currentPassword)
        obj.addProperty("newPassword", newPassword)
        obj.addProperty("session", session)
        serviceFactory.userService(this.session.getToken()).postUserInfo(userId, obj)
    }

    override suspend fun getActivatedDevices(id: String): List<UserActivatedDevice> {
        val service = serviceFactory.activationService(session.getToken())
        return service.getActivatedDevices(id).map { RetrofitMapper.mapActivatedDevice(it) }
    }

    override suspend fun getAnnotationsFromBookId(bookId: String, id2: String, id3: String): List<Annotation> {
        // This service is built without the session token, unlike the other calls here.
        val service = serviceFactory.partnerLibraryService()
        return service.getAnnotationsFromBookId(bookId, id2, id3).map { RetrofitMapper.mapAnnotation(it) }
    }

    override suspend fun getBadges(id: String): List<Badge> {
        val service = serviceFactory.retrofitService(session.getToken())
        return service.getBadges(id).map { BadgeMapper.mapBadge(it) }
    }

    override suspend fun getBookClubCarousel(id: String): List<BookClubCarouselItem> {
        return serviceFactory.bookClubService(session.getToken()).getBookClubCarousel(id)
    }

    override suspend fun getBookClubUrl(id: String, id2: String): String {
        // A null body, which Retrofit gives for non-2xx responses, becomes an empty string;
        // string() reads the body once.
        return serviceFactory.bookClubService(session.getToken()).getBookClubUrl(id, id2).body()?.string() ?: ""
    }
}
