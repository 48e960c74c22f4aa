package app.datasource

import request.FormParams
import network.ServiceFactory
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
import datasource.LibraryApi
import rankingmapper.toRankingEntry
import util.SessionManager
import catalog.PurchaseSuggestion
import catalog.UserHistoryItem
import media.Bookmark
import media.MediaInfo
import career.SkillDetail
import profile.UserPicture
import stats.RankingEntry
import userlists.UserList
import search.SearchResult
import groups.UserGroups
import usermapper.toUserInfo

// Remote data source that reads and writes data through the Retrofit services:
// purchase suggestions, rankings, record media, search, skill details, user groups,
// history, user info, user lists, pictures, bookmarks and the user locale.
class RetrofitDataSource(
    private val serviceFactory: ServiceFactory,
    private val session: SessionManager
) : LibraryApi {

    // ─── REST — read ───────────────────────────────────────────────────────────

    override suspend fun getPurchaseSuggestions(libraryCode: String): List<PurchaseSuggestion> {
        // The service is obtained on every call with the current session.token, so a token that
        // has changed since the last request is picked up here.
        val service = serviceFactory.getRetrofitService(session.token)
        return service.getPurchaseSuggestions(libraryCode).map { it.toPurchaseSuggestion() }
    }

    /**
     * The map always holds these four keys. A key maps to null when the response lacks that
     * section, and every present entry is scaled with the same dto.scale.
     */
    override suspend fun getRanking(libraryCode: String): HashMap<String, RankingEntry?> {
        val service = serviceFactory.getRetrofitService(session.token)
        val dto = service.getRanking(libraryCode)
        return hashMapOf(
            "platformAllTime" to dto.platformAllTime?.toRankingEntry(dto.scale),
            "platformMonth"   to dto.platformMonth?.toRankingEntry(dto.scale),
            "centerAllTime"   to dto.centerAllTime?.toRankingEntry(dto.scale),
            "centerMonth"     to dto.centerMonth?.toRankingEntry(dto.scale)
        )
    }

    override suspend fun getRecordMediaInfo(id: String, type: String, drm: String): List<MediaInfo> {
        val service = serviceFactory.getRetrofitService(session.token)
        // Null entries in the response are dropped before mapping. The requested id and drm are
        // copied into every resulting item.
        return service.getRecordMediaInfo(id, type, drm).filterNotNull()
            .map { it.toMediaInfo(id, drm) }
    }

    override suspend fun getSearchByFilter(
        from: Int, size: Int, query: String,
        orderType: String, ascending: Boolean, withFacets: Boolean, experimentId: String, expand: Boolean
    ): SearchResult {
        val service = serviceFactory.getRetrofitService(session.token)
        return service.getSearchByFilter(from, size, query, orderType, ascending, withFacets, experimentId, expand)
            .toSearchResult()
    }

    override suspend fun getSkillDetail(skillId: String): SkillDetail {
        val service = serviceFactory.getCareerPlanService(session.token)
        return service.getSkillDetail(skillId).toSkillDetail()
    }

    override suspend fun getUserGroups(userId: String): UserGroups {
        val service = serviceFactory.getUserGroupsService(session.token)
        return service.getUserGroups(userId).toUserGroups()
    }

    override suspend fun getUserHistoryList(from: Int, pageSize: Int): List<UserHistoryItem> {
        val service = serviceFactory.getHistoryService(session.token)
        return service.getUserHistoryList(from, pageSize).toHistoryList()
    }

    override suspend fun getUserInfo(userId: String): UserInfo {
        val service = serviceFactory.getPatronsService(session.token)
        return service.getUserInfo(userId).toUserInfo()
    }

    override suspend fun getUserLists(userId: String, from: Int, size: Int): List<UserList> {
        val service = serviceFactory.getUserListsService(session.token)
        return service.getUserLists(userId, from, size).map { it.toUserList() }
    }

    override suspend fun getUserPicture(userId: String): UserPicture {
        val service = serviceFactory.getRetrofitService(session.token)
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
        val playerService = serviceFactory.getNubePlayerService(session.userSession?.id)
        return playerService.postBookmark(bookmark.resourceId, bookmark.toBookmarkRequestDto()).toBookmark()
    }

    override suspend fun updateUserLocale(locale: String) {
        // The locale goes out as a form field, and the response is discarded.
        val params = FormParams()
        params.put("locale", locale)
        serviceFactory.getPatronsService(session.token)
            .postUserInfo(session.userId, params)
    }
}
