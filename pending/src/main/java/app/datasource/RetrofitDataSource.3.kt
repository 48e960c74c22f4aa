package app.datasource

import gc.RefreshTokenRequest
import gi.ServiceFactory
import gw.UserMapper
import velvitro.reader.domain.login.RefreshToken
import velvitro.reader.domain.login.UserInfo
import velvitro.reader_kotlin.data.server.picture.PicturePatronsService
import oj.RssItem
import qj.MediaEvent
import rs.RetrofitMapper
import datasource.LibraryApi
import util.SessionManager
import wi.Hold
import wi.Notification
import wi.PurchaseSuggestion
import zi.Annotation
import zi.Bookmark
import hj.Favorite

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
}
