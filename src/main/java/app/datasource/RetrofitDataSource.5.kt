package app.datasource

import velvitro.reader.utils.network.exceptions.ResponseException
import datasource.LibraryApi
import network.ServiceFactory
import util.SessionManager
import network.RetrofitMapper
import java.util.HashMap
import authors.Author
import blink.BlinkMapper
import careerplan.CareerPlan
import careerplan.CareerPlanItem
import carousel.CarouselMapper
import com.google.gson.Gson
import discovery.DiscoveryCarousel
import favorites.Favorites
import invitations.Invitation
import reading.Loan
import userlists.UserList
import request.FormParams
import velvitro.reader.domain.login.UserInfo
import mapper.toBookmark
import mapper.toBookmarkRequestDto
import mapper.toHistoryList
import mapper.toMediaInfo
import mapper.toPurchaseSuggestion
import mapper.toSearchResult
import mapper.toSkillDetail
import mapper.toUserGroups
import mapper.toUserList
import mapper.toUserPicture
import rankingmapper.toRankingEntry
import catalog.PurchaseSuggestion
import catalog.UserHistoryItem
import reading.Bookmark
import reading.MediaInfo
import careerplan.SkillDetail
import picture.UserPicture
import stats.RankingEntry
import search.SearchResult
import groups.UserGroups
import usermapper.toUserInfo

// RetrofitDataSource implements LibraryApi on top of the Retrofit services.
class RetrofitDataSource constructor(
    private val serviceFactory: ServiceFactory,
    private val session: SessionManager
) : LibraryApi {

    override suspend fun getCareerPlanHistory(): List<CareerPlanItem> {
        // Each call looks up the service for the session's base URL at that moment, so a changed
        // base URL applies from the next call.
        val serviceAPIV1_2 = serviceFactory.careerPlanService(session.getBaseUrl())
        return RetrofitMapper.toCareerPlanHistory(serviceAPIV1_2.getCareerPlanHistory())
    }

    override suspend fun getCurrentCareerPlan(): CareerPlan? {
        return try {
            val serviceAPIV1_2 = serviceFactory.careerPlanService(session.getBaseUrl())
            RetrofitMapper.toCareerPlan(serviceAPIV1_2.getCurrentCareerPlan())
        } catch (e: Exception) {
            // A user without a current career plan gets a 404
            if (e is ResponseException && e.getCode() == 404) {
                return null
            }
            // Any other failure, including other HTTP codes, is rethrown unchanged.
            throw e
        }
    }


    override suspend fun getCertificateSigned(cpId: String): String {
        val serviceAPIV1_1 = serviceFactory.historyService(session.getBaseUrl())
        val response = serviceAPIV1_1.getCertificateSigned(cpId)
        // A missing body becomes a ResponseException built from the raw response, while an empty
        // body is returned as an empty string.
        return response.body()?.string()
            ?: throw ResponseException(response.raw())
    }

    override suspend fun getCarrousel(parentProfileCode: String, profileCode: String): List<DiscoveryCarousel> {
        val serviceAPI = serviceFactory.retrofitService(session.getBaseUrl())
        val responseCarrousel = serviceAPI.getCarrousel(parentProfileCode, profileCode)
        val responseCatalogString = Gson().toJson(responseCarrousel)
        // The raw response is stored as JSON before mapping, so the saved "CatalogResponse" is
        // replaced even if mapping a carousel later throws.
        session.saveString("CatalogResponse", responseCatalogString)
        return responseCarrousel.map { CarouselMapper.toCarousel(it) }
    }

    override suspend fun getProgress(cpId: Int, edId: Int): HashMap<String, Float> {
        val progressMap = HashMap<String, Float>()
        val serviceRestAPIV1_1= serviceFactory.historyService(session.getBaseUrl())

        val progressResponse = serviceRestAPIV1_1.getProgress(cpId, edId)
        // An id that appears twice keeps the progress of its last entry, and an empty response
        // gives an empty map.
        progressResponse.map {
            progressMap.put(it.id, it.progress)
        }
        return  progressMap
    }


    override suspend fun getFavorites(profileReferred: String, type: Int, size: Int): Favorites {
        val serviceAPI = serviceFactory.retrofitService(session.getBaseUrl())
        val resultFavorites = serviceAPI.getFavorites(profileReferred, type, size)
        return RetrofitMapper.toFavorites(resultFavorites)
    }
    override suspend fun getFollowedAuthors(include: String): List<Author> {
        val serviceRestApiV1 = serviceFactory.followService(session.getBaseUrl())
        val followedAuthorsResponse = serviceRestApiV1.getFollowedAuthors(include)
        return followedAuthorsResponse.map { RetrofitMapper.toAuthor(it) }
    }

    override suspend fun getInvitations(): List<Invitation> {
        val serviceAPI = serviceFactory.retrofitService(session.getBaseUrl())
        val resultInvitations = serviceAPI.getInvitations()
        return resultInvitations.map { BlinkMapper.toInvitation(it) }
    }

    override suspend fun getList(listCode: Int): UserList {
        val serviceRestRestAPIV1 = serviceFactory.userListsService(session.getBaseUrl())
        return serviceRestRestAPIV1.getList(listCode).toUserList()
    }

    override suspend fun getLastReading(
        include: String,
        fields: String,
        expand: List<String>
    ): List<Loan> {
        // Unlike the other calls, this service is obtained without the session base URL.
        val serviceRestAPIV1_1 = serviceFactory.partnerLibraryService()
        val lastReadingResponse = serviceRestAPIV1_1.getLastReading(include, fields, expand)
        return lastReadingResponse.filterNotNull().map { RetrofitMapper.toLastReadingLoan(it) }
    }

    override suspend fun getLastListening(include: String, fields: String): Loan {
        // With no library info the digital code is null and is still passed to the service lookup.
        val digitalCode = session.getLibraryInfo()?.id

        val serviceRestAPIV2 = serviceFactory.nubePlayerService(digitalCode)
        return RetrofitMapper.toLastListeningLoan(serviceRestAPIV2.getLastListening(fields, include))
    }

    // Remote data source that reads and writes data through the Retrofit services:
    // purchase suggestions, rankings, record media, search, skill details, user groups,
    // history, user info, user lists, pictures, bookmarks and the user locale.

    // ─── REST — read ───────────────────────────────────────────────────────────

    override suspend fun getPurchaseSuggestions(libraryCode: String): List<PurchaseSuggestion> {
        // The service is obtained on every call with the current session.getToken(), so a token that
        // has changed since the last request is picked up here.
        val service = serviceFactory.retrofitService(session.getToken())
        return service.getPurchaseSuggestions(libraryCode).map { it.toPurchaseSuggestion() }
    }

    /**
     * The map always holds these four keys. A key maps to null when the response lacks that
     * section, and every present entry is scaled with the same dto.scale.
     */
    override suspend fun getRanking(libraryCode: String): HashMap<String, RankingEntry?> {
        val service = serviceFactory.retrofitService(session.getToken())
        val dto = service.getRanking(libraryCode)
        return hashMapOf(
            "platformAllTime" to dto.platformAllTime?.toRankingEntry(dto.scale),
            "platformMonth"   to dto.platformMonth?.toRankingEntry(dto.scale),
            "centerAllTime"   to dto.centerAllTime?.toRankingEntry(dto.scale),
            "centerMonth"     to dto.centerMonth?.toRankingEntry(dto.scale)
        )
    }

    override suspend fun getRecordMediaInfo(id: String, type: String, drm: String): List<MediaInfo> {
        val service = serviceFactory.retrofitService(session.getToken())
        // Null entries in the response are dropped before mapping. The requested id and drm are
        // copied into every resulting item.
        return service.getRecordMediaInfo(id, type, drm).filterNotNull()
            .map { it.toMediaInfo(id, drm) }
    }

    override suspend fun getSearchByFilter(
        from: Int, size: Int, query: String,
        orderType: String, ascending: Boolean, withFacets: Boolean, experimentId: String, expand: Boolean
    ): SearchResult {
        val service = serviceFactory.retrofitService(session.getToken())
        return service.getSearchByFilter(from, size, query, orderType, ascending, withFacets, experimentId, expand)
            .toSearchResult()
    }

    override suspend fun getSkillDetail(skillId: String): SkillDetail {
        val service = serviceFactory.careerPlanService(session.getToken())
        return service.getSkillDetail(skillId).toSkillDetail()
    }

    override suspend fun getUserGroups(userId: String): UserGroups {
        val service = serviceFactory.userGroupsService(session.getToken())
        return service.getUserGroups(userId).toUserGroups()
    }

    override suspend fun getUserHistoryList(from: Int, pageSize: Int): List<UserHistoryItem> {
        val service = serviceFactory.historyService(session.getToken())
        return service.getUserHistoryList(from, pageSize).toHistoryList()
    }

    override suspend fun getUserInfo(userId: String): UserInfo {
        val service = serviceFactory.userService(session.getToken())
        return service.getUserInfo(userId).toUserInfo()
    }

    override suspend fun getUserLists(userId: String, from: Int, size: Int): List<UserList> {
        val service = serviceFactory.userListsService(session.getToken())
        return service.getUserLists(userId, from, size).map { it.toUserList() }
    }

    override suspend fun getUserPicture(userId: String): UserPicture {
        val service = serviceFactory.retrofitService(session.getToken())
        // The requested userId is handed to the mapper, so the picture is tied to the id asked
        // for.
        return service.getUserPicture(userId).toUserPicture(userId)
    }

    // ─── REST — write ──────────────────────────────────────────────────────────

    override suspend fun postBookmark(bookmark: Bookmark): Bookmark? {
        // Bookmarks without a resource id are not sent
        val resourceId = bookmark.resourceId
        if (resourceId.isNullOrEmpty()) return null
        // Unlike the other calls, this service is built from the session's user id rather than the
        // token. The id is null when there is no user session.
        val playerService = serviceFactory.nubePlayerService(session.getUser()?.userId)
        return playerService.postBookmark(bookmark.resourceId, bookmark.toBookmarkRequestDto()).toBookmark()
    }

    override suspend fun updateUserLocale(locale: String) {
        // The locale goes out as a form field, and the response is discarded.
        val params = FormParams()
        params.put("locale", locale)
        serviceFactory.userService(session.getToken())
            .postUserInfo(session.userId(), params)
    }
}
