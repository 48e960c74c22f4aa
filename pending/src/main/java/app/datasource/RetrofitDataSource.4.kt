package app.datasource

import badges.Badge
import bookclubs.BookClubCarouselItem
import favorites.Favorite
import statistics.Statistics
import statistics.StatisticType
import statisticsmapping.StatisticsMapper
import badgemapping.BadgeMapper
import devices.UserActivatedDevice
import annotations.Annotation
import userlists.RecordDeleteResult
import userlists.UserListDeleteResult
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.Gson
import network.ServiceFactory
import util.SessionManager
import datasource.LibraryApi
import mapping.RetrofitMapper

/**
 * Each call fetches the token again, so a token change in SessionManager applies to the next
 * request.
 */
class RetrofitDataSource(
    private val serviceFactory: ServiceFactory,
    private val session: SessionManager
) : LibraryApi {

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
        return StatisticsMapper.map(service.getStatisticsVideo(id), StatisticType.VIDEO)
    }

    override suspend fun deleteFavorite(id: String, type: String): List<Favorite> {
        val service = serviceFactory.retrofitService(session.getToken())
        return service.deleteFavoriteRecord(id, type).map { RetrofitMapper.mapFavorite(it) }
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
        serviceFactory.userInfoService(this.session.getToken()).postUserInfo(userId, obj)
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
