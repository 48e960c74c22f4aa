/*
 * Turns each LibraryApi operation into a call on a Retrofit service and maps the reply into a
 * domain object. Each method asks ServiceFactory for a service on every call. The key for that
 * service is the session token, the session base URL, a caller-supplied URL, a library or user id,
 * or nothing at all for the default service. The method then builds the request body as a map, a
 * Gson JsonObject or JsonArray, a hand-encoded form string or multipart parts, and passes the DTO
 * it gets back to a mapper. SessionManager is the only shared state. Methods read the token, user
 * id, library, loan queue and current hold from it at call time. getConfiguration, updateToken,
 * updateRetrieveToken and getCarrousel also write to it. Failures surface in different ways: some
 * methods throw ResponseException, while others return false, null or an empty string.
 */
package app.datasource

import libraryconfig.Configuration
import com.google.gson.JsonObject
import ii.FindAwayRequest
import jj.RecordList
import velvitro.reader.utils.network.exceptions.ResponseException
import network.ServiceFactory
import ij.ScoreDetail
import mj.ResponseItem
import statistics.Statistics
import statistics.StatisticsType
import network.RetrofitMapper.toBookmark
import network.RetrofitMapper.toBookmarkBody
import network.RetrofitMapper.toHoldResult
import network.RetrofitMapper.toLastMediaBody
import network.RetrofitMapper.toOnboardingItem
import network.RetrofitMapper.toRecordList
import statsmapper.StatisticsMapper
import datasource.LibraryApi
import vs.toScoreDetails
import util.SessionManager
import wi.HoldResult
import reading.Bookmark
import zi.LastMedia
import mapper.DataMapper
import challenge.PersonalChallenges
import challengemapper.ChallengeMapper
import device.Device
import dto.Footer
import follow.FollowedAuthor
import reading.Loan
import velvitro.reader.domain.login.UserInfo
import reader.ExternalLink
import userlists.UserList
import usermapper.UserMapper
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
import request.FormParams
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
import reading.MediaInfo
import careerplan.SkillDetail
import picture.UserPicture
import stats.RankingEntry
import search.SearchResult
import groups.UserGroups
import usermapper.toUserInfo
import libraryconfig.BookClubConfiguration
import bookclubmappers.toConfiguration
import challengemappers.toActiveChallenges
import challengemappers.toMonthChallenge
import challenges.ActiveChallenges
import challenges.MonthChallenge
import com.google.gson.JsonArray
import datamappers.toCancelHolds
import datamappers.toLastListening
import datamappers.toLastListeningRequest
import datamappers.toOnboarding
import datamappers.toUnFollowUserList
import dto.InvitationsRequest
import follow.UnFollowUserList
import holds.CancelHoldsResult
import invitationmappers.toInvitation
import velvitro.reader.data.services.BookClubService
import velvitro.reader.data.services.HoldService
import velvitro.reader.data.services.NotificationsService
import velvitro.reader.data.services.StatisticsService
import velvitro.reader_kotlin.ui.commons.models.SendInvitationException
import onboarding.Onboarding
import player.LastListening
import statistics.EbookStatistics
import statisticsmappers.toEbookStatistics
import cj.ChallengesHistory
import hi.AnnotationRequest
import jj.FollowedUser
import velvitro.reader.data.services.ChallengesService
import velvitro.reader.data.services.FollowService
import velvitro.reader.data.services.HistoryService
import velvitro.reader.data.services.PartnerLibraryService
import velvitro.reader.data.services.RetrofitService
import velvitro.reader.domain.ClientLibrary
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MultipartBody
import java.io.File
import reading.Annotation
import velvitro.reader.record.model.dao.Record
import responses.RecordInfo
import zs.ChallengesMapper
import java.net.URLEncoder
import checkout.CheckoutResult
import device.DeviceRegistration
import domain.FindAwayDataInfo
import domain.LastUses
import events.EventsCalendar
import request.KeyValueBody
import gc.RefreshTokenRequest
import velvitro.reader.domain.login.RefreshToken
import velvitro.reader_kotlin.data.server.picture.PicturePatronsService
import oj.RssItem
import qj.MediaEvent
import reading.Hold
import wi.Notification
import favorites.Favorite
import stats.Badge
import bookclubs.BookClubCarouselItem
import badgemapping.BadgeMapper
import devices.UserActivatedDevice
import userlists.RecordDeleteResult
import userlists.UserListDeleteResult
import dto.Banner
import models.SignupResult
import velvitro.reader_kotlin.domain.signup.SignupForm

/**
 * Holds no state of its own beyond the factory and the session, so every method reads the session
 * as it is at the moment of the call, and two calls can use different tokens or base URLs if the
 * session changed in between.
 */
internal class RetrofitDataSource(
    private val serviceFactory: ServiceFactory,
    private val session: SessionManager
) : LibraryApi {

    /**
     * The service is built from the caller's baseUrl rather than the session. The bookmark is
     * posted under its resourceId with a body made by toBookmarkBody, and the server's reply is
     * mapped back, so the returned Bookmark can carry server-assigned values.
     */
    override suspend fun sendBookmark(baseUrl: String, bookmark: Bookmark): Bookmark =
        serviceFactory.mediaService(baseUrl).postBookmarkMedia(bookmark.resourceId, bookmark.toBookmarkBody()).toBookmark()

    /**
     * Identifies the bookmark on the server by both resourceId and id; the overload further down
     * instead uses key() and source() on a differently keyed service.
     */
    override suspend fun deleteBookmark(baseUrl: String, bookmark: Bookmark): Bookmark =
        serviceFactory.mediaService(baseUrl).deleteBookmarkMedia(bookmark.resourceId, bookmark.id).toBookmark()

    /**
     * StatisticsMapper is shared by the audio, SCORM and video methods; the StatisticsType
     * argument is the only thing that tells it which kind of payload it is mapping.
     */
    override suspend fun getAudioStatistics(audioId: String): Statistics =
        serviceFactory.statisticsService(session.getToken()).getStatisticsAudio(audioId)
            .let { StatisticsMapper.toStatistics(it, StatisticsType.AUDIO) }

    /**
     * Both ids go to getScoreDetail unchanged, and toScoreDetails turns the reply into the domain
     * list.
     */
    override suspend fun getScoreDetails(
        courseId: String,
        scoreId: String
    ): List<ScoreDetail> =
        serviceFactory.retrofitService(session.getToken())
            .getScoreDetail(courseId, scoreId).toScoreDetails()

    /**
     * A non-empty sessionId selects getConfigurationWithSessions, and an empty one selects the
     * plain getConfiguration, so getConfiguration(url, "") never sends a session id at all.
     */
    override suspend fun getConfiguration(baseUrl: String, sessionId: String): Configuration =
        (if (sessionId.isNotEmpty())
            serviceFactory.retrofitService(session.getToken())
                .getConfigurationWithSessions(baseUrl, sessionId)
        else
            serviceFactory.retrofitService(session.getToken())
                .getConfiguration(baseUrl)
                ).also {
                    // storeSession receives the raw DTO from whichever branch ran, and it runs
                    // before DataMapper.toConfiguration, so the session is already updated even if
                    // mapping fails afterwards.
                    session.storeSession(it)
                }.let(DataMapper::toConfiguration)

    /**
     * The body is the JSON object {"termsAccepted": accepted}. The token parameter goes as the
     * first argument of postUserInfo, the position where updateUserLocale and
     * setShowRecommendations pass a user id, while the service itself is keyed with the session
     * token.
     */
    override suspend fun acceptTerms(accepted: Boolean, token: String) =
        serviceFactory.userService(session.getToken()).postUserInfo(
            token,
            JsonObject().apply { addProperty("termsAccepted", accepted) }
        )

    /**
     * Uses the baseUrl passed in, not the session, because an external login happens before a
     * session exists; the result is the response body read as plain text.
     */
    override suspend fun getExternalLoginUrl(
        provider: String,
        baseUrl: String,
        redirectUrl: String,
        callbackUrl: String
    ): String = serviceFactory.retrofitService(baseUrl).run {
        getExternalLoginUrl(provider, redirectUrl, callbackUrl).run {
            // this@run labels the innermost run, whose receiver is the HTTP response, so a reply
            // without a body is turned into a ResponseException built from that raw response.
            this.body()?.string()
                ?: throw ResponseException(this@run.raw())
        }
    }

    /**
     * Builds the form parameters, then picks between two requestHold endpoints depending on
     * whether the session has a current hold.
     */
    override suspend fun requestHold(
        recordId: String,
        issueDate: String?,
        patronId: String
    ): HoldResult {
        val params: Map<String, String> = HashMap<String, String>().also {
            // currentHold is read once, inside the also block, and it decides which endpoint is
            // used below.
            val holdInfo = session.currentHold()
            // The key patronId gets the session user id, while the key from gets this method's
            // patronId parameter.
            it["patronId"] = session.getUserId()
            it["from"] = patronId
            // issueDate is added only when it is non-null and non-empty. For example, both null
            // and "" leave the key out, while "2" adds issueDate=2; the !! is reached only after
            // that check.
            if (issueDate.isNullOrEmpty().not()) it["issueDate"] = issueDate!!

            // also is inline, so this return leaves requestHold itself and skips the call below.
            // When a current hold exists, the hold id is sent ahead of recordId with the same
            // parameter map.
            if (holdInfo != null) {
                return serviceFactory.holdService(session.getToken())
                    .requestHold(holdInfo.id, recordId, it).toHoldResult()
            }
        }

        // Reached only when the session has no current hold; params is the same map filled in the
        // also block above.
        return serviceFactory.holdService(session.getToken())
            .requestHold(recordId, params).toHoldResult()

    }

    /**
     * The service is keyed on the current session's baseUrl, and the safe call passes null to the
     * factory when there is no session.
     */
    override suspend fun sendLastMedia(lastMedia: LastMedia) =
        serviceFactory.lastMediaService(session.currentSession()?.baseUrl)
            .putLastMedia(lastMedia.userId, lastMedia.mediaId, lastMedia.toLastMediaBody())

    /**
     * position goes to the service as its own argument, and the body is a one-entry map holding
     * only resourceId.
     */
    override suspend fun postRecordToList(
        listId: String,
        position: Int,
        resourceId: String
    ): RecordList =
        serviceFactory.userListsService(session.getToken()).postRecordToList(
            listId,
            position,
            HashMap<String, String>().also {
                it["resourceId"] = resourceId
            }
        ).toRecordList()

    /**
     * daily false deletes the monthly challenge and daily true deletes the daily one. The method
     * either returns true or throws; it never returns false.
     */
    override suspend fun deletePersonalChallenge(daily: Boolean): Boolean =
        serviceFactory.challengesService(session.getToken()).run {
            if (!daily)
                deleteMonthlyChallenge()
            else
                deleteDailyChallenge()
        }.run {
            // A non-successful response is turned into a ResponseException whose two arguments
            // come from the error body text, or "" when the error body is absent.
            if (this.isSuccessful)
                true
            else
                throw ResponseException(
                    this.errorBody()?.string() ?: "",
                    this.errorBody()?.string() ?: ""
                )
        }

    /**
     * Each answer is converted with toOnboardingItem, and the whole list is posted in one request
     * under onboardingId.
     */
    override suspend fun postResponse(onboardingId: String, answers: List<ResponseItem>) =
        serviceFactory.onboardingService(session.getToken())
            .postResponse(onboardingId, answers.map { it.toOnboardingItem() })

    /**
     * Wraps the single session id in a one-element array together with a fixed client name, and
     * returns only the session field of the reply.
     */
    override suspend fun getFindAwaySession(sessionId: String): String =
        serviceFactory.findAwayService()
            .getFindAwaySession(FindAwayRequest(arrayOf(sessionId), "Nubeplayer")).session

    /**
     * Sends the whole author id list in one call and returns the followed-author list from the
     * server's reply, each entry mapped with DataMapper.
     */
    override suspend fun unFollowAuthor(
        userId: String,
        authorList:List<String>
    ): List<FollowedAuthor> {
        val service = serviceFactory.followService(session.getToken())

        return service.postUnFollowAuthor(
            userId,authorList
        ).map{DataMapper.toFollowedAuthor(it)}
    }

  /**
   * Fire-and-forget: the reply of postSkipResponse is not returned.
   */
  override  suspend  fun skipResponse( answerId: String) {
        serviceFactory.answerService(session.getToken())
            .postSkipResponse(answerId)
    }

    /**
     * The device goes to the server as a DTO, and the Device returned is rebuilt from the server's
     * answer rather than being the argument passed in.
     */
    override suspend fun activateDevice(
        activationCode: String,
        device: Device
    ): Device {
        val service = serviceFactory.activationService(session.getToken())
        return DataMapper.toDevice(service.activateDevice(
            activationCode,DataMapper.toDeviceDto(device),
        ))
    }

    /**
     * Goes through the same activateDevice service call with the same arguments as activateDevice,
     * so the two methods send identical requests.
     */
    override suspend fun updateActivatedDevice(
        activationCode: String,
        device: Device
    ):Device {
        val service = serviceFactory.activationService(session.getToken())
        return DataMapper.toDevice(service.activateDevice(
            activationCode,DataMapper.toDeviceDto(device),
        ))
    }

    override suspend fun postUserList(
        userId: String,
        listName: String,
        description: String,
        isPrivate: Boolean
    ): UserList? {
        // The map mixes value types, with strings, a Boolean and an Int, so it is a
        // HashMap<String, Any>. selectedCoverIdx is 0 for every list created here, while
        // putUserList lets the caller choose it.
        val paramsList = hashMapOf(
            "listName" to listName,
            "listDescription" to description,
            "privateList" to isPrivate,
            "selectedCoverIdx" to 0
        )

        val service = serviceFactory.userListsService(session.getToken())

        return DataMapper.toUserList(
            service.postUserList(
                userId, params = paramsList
            )
        )
    }

    /**
     * The same pattern as getAudioStatistics, but tagged StatisticsType.SCORM.
     */
    override suspend fun getScormStatistics(id: String) =
        serviceFactory.statisticsService(session.getToken()).run {
            StatisticsMapper.toStatistics(getStatisticsScorm(id), StatisticsType.SCORM)
        }

    /**
     * The link is converted to its DTO by DataMapper, and the service reply is returned as is.
     */
    override suspend fun postExternalLink(link: ExternalLink) =
        serviceFactory.retrofitService(session.getToken()).postExternalLink(DataMapper.toExternalLinkDto(link))

    /**
     * update false sends POST and update true sends PUT, both with the body {"goal": goal}; for
     * example, goal 3 with update true calls putDailyChallenges({"goal": 3}).
     */
    override suspend fun addDailyChallenge(goal: Int, update: Boolean) =
        serviceFactory.challengesService(session.getToken()).run {
            val body = mapOf("goal" to goal)
            val response = if (!update) postDailyChallenges(body) else putDailyChallenges(body)
            ChallengeMapper.toDailyChallenge(response)
        }

    /**
     * Same parameter scheme as requestHold. issueDate carries endDate, patronId carries the
     * session user id and from carries the userId parameter. The endpoint depends on whether the
     * session holds a loan queue.
     */
    override suspend fun checkoutLoanRss(
        loanId: String,
        startDate: String,
        endDate: String?,
        userId: String
    ): Loan {
        val paramsList = HashMap<String, String>()
        val loanQueue = session.getLoanQueue()

        // An empty or null endDate leaves issueDate out; startDate is always sent, as its own
        // argument.
        if (!endDate.isNullOrEmpty())
            paramsList["issueDate"] = endDate
        paramsList["patronId"] = session.getUserId()
        paramsList["from"] = userId
        // With a loan queue, its id is sent ahead of loanId. Without one, the elvis branch calls
        // the three-argument postCheckoutLoanRss with the same parameter map.
        return loanQueue?.let {
            DataMapper.toLoan(
                serviceFactory.retrofitService(session.getToken())
                    .postCheckoutLoanRss(
                        loanQueue.id, loanId, startDate, paramsList
                    )
            )
        } ?: DataMapper.toLoan(
            serviceFactory.retrofitService(session.getToken()).postCheckoutLoanRss(
                loanId, startDate, paramsList
            )
        )
    }

    /**
     * Reads the personal challenges with the session token and maps them with ChallengeMapper.
     */
    override suspend fun  getPersonalChallengesActive(): PersonalChallenges = serviceFactory.challengesService(session.getToken()).run {
        ChallengeMapper.toPersonalChallenges(getPersonalChallenges())
    }

    /**
     * The body is {"userAreaAccess": false}, and the token argument is forwarded as the first
     * parameter of the service's putDeleteAccount.
     */
    override suspend fun putDeleteAccount(token: String): UserInfo =
        serviceFactory
            .retrofitService(session.getToken())
            .run {
                val body = JsonObject()
                body.addProperty("userAreaAccess", false)
                UserMapper.toUserInfo(putDeleteAccount(token, body))
            }

    override suspend fun updateToken() {
        // Requests a new access token with the client_credentials grant and the session's client
        // credentials, then stores the token and its expiry in the session.
        serviceFactory.retrofitService(session.getToken())
            .run { refreshToken(session.getClientCredentials(), "client_credentials") }
            .run {
                // Expiry arrives in seconds and is stored as an absolute time in milliseconds
                session.setAccessToken(accessToken)
                // For example, expiresIn 3600 called at time T stores T + 3 600 000.
                session.setTokenExpiration(System.currentTimeMillis() + expiresIn * 1000)
            }
    }

    /**
     * Returns the service's list unchanged, with no mapping step.
     */
    override suspend fun getFooter(): List<Footer> =
        serviceFactory.retrofitService(session.getToken()).getFooter()

    /**
     * Unlike most methods, the media service is keyed on the token passed in, not on the session
     * token.
     */
    override suspend fun getBookmarks(
        token: String,
        ssoId: String,
        idOD: String
    ): List<Bookmark> =
        serviceFactory.mediaService(token).getBookmarkMedia(ssoId, idOD).map { DataMapper.toBookmark(it) }

    // RetrofitDataSource implements LibraryApi on top of the Retrofit services.
    override suspend fun getCareerPlanHistory(): List<CareerPlanItem> {
        // The career plan service is keyed on the session base URL here, while getSkillDetail keys
        // the same service on the session token.
        val service = serviceFactory.careerPlanService(session.baseUrl())
        return RetrofitMapper.toCareerPlanHistory(service.getCareerPlanHistory())
    }

    override suspend fun getCurrentCareerPlan(): CareerPlan? {
        // Only a ResponseException whose code is 404 becomes null. Every other code and every
        // other exception type is rethrown unchanged.
        return try {
            val service = serviceFactory.careerPlanService(session.baseUrl())
            RetrofitMapper.toCareerPlan(service.getCurrentCareerPlan())
        } catch (e: Exception) {
            // A user without a current career plan gets a 404
            if (e is ResponseException && e.getCode() == 404) {
                return null
            }
            throw e
        }
    }

    /**
     * Returns the signed certificate as the raw body text, and throws a ResponseException built
     * from the raw response when the body is missing.
     */
    override suspend fun getCertificateSigned(cpId: String): String {
        val service = serviceFactory.historyService(session.baseUrl())
        val response = service.getCertificateSigned(cpId)
        return response.body()?.string()
            ?: throw ResponseException(response.raw())
    }

    /**
     * Fetches the discovery carousels for the profile pair, caches the raw reply in the session
     * and returns the mapped domain list.
     */
    override suspend fun getCarrousel(parentProfileCode: String, profileCode: String): List<DiscoveryCarousel> {
        val service = serviceFactory.retrofitService(session.baseUrl())
        val responseCarrousel = service.getCarrousel(parentProfileCode, profileCode)
        // The raw DTO list, not the mapped domain list, is serialized with Gson and stored under
        // CatalogResponse. Each call overwrites the previous value, so readers of that key see the
        // DTO shape of the last response.
        val responseCatalogString = Gson().toJson(responseCarrousel)
        session.putString("CatalogResponse", responseCatalogString)
        return responseCarrousel.map { CarouselMapper.toCarousel(it) }
    }

    /**
     * Builds a map from item id to progress. An empty response gives an empty map, and if two
     * items share an id, the later one wins.
     */
    override suspend fun getProgress(cpId: Int, edId: Int): HashMap<String, Float> {
        val progressMap = HashMap<String, Float>()
        val service = serviceFactory.historyService(session.baseUrl())

        val progressResponse = service.getProgress(cpId, edId)
        // map is used only for its side effect of filling progressMap; the list it produces is
        // discarded.
        progressResponse.map {
            progressMap.put(it.id, it.progress)
        }
        return  progressMap
    }

    /**
     * Forwards profileReferred, type and size, and maps the reply with RetrofitMapper.toFavorites.
     */
    override suspend fun getFavorites(profileReferred: String, type: Int, size: Int): Favorites {
        val service = serviceFactory.retrofitService(session.baseUrl())
        val resultFavorites = service.getFavorites(profileReferred, type, size)
        return RetrofitMapper.toFavorites(resultFavorites)
    }
    override suspend fun getFollowedAuthors(include: String): List<Author> {
        // include is passed straight through to the follow service, keyed on the session base URL.
        val service = serviceFactory.followService(session.baseUrl())
        val followedAuthorsResponse = service.getFollowedAuthors(include)
        return followedAuthorsResponse.map { RetrofitMapper.toAuthor(it) }
    }

    override suspend fun getInvitations(): List<Invitation> {
        val service = serviceFactory.retrofitService(session.baseUrl())
        val resultInvitations = service.getInvitations()
        // Invitations are mapped with BlinkMapper here, while sendInvitations maps its reply with
        // toInvitation.
        return resultInvitations.map { BlinkMapper.toInvitation(it) }
    }

    /**
     * listCode is an Int here, while putUserList and deleteUserList take the list id in other
     * types.
     */
    override suspend fun getList(listCode: Int): UserList {
        val service = serviceFactory.userListsService(session.baseUrl())
        return service.getList(listCode).toUserList()
    }

    override suspend fun getLastReading(
        include: String,
        fields: String,
        expand: List<String>
    ): List<Loan> {
        // The partner library service takes no key argument, unlike the other services in this
        // class.
        val service = serviceFactory.partnerLibraryService()
        val lastReadingResponse = service.getLastReading(include, fields, expand)
        // Null entries in the server's list are dropped before mapping, so the result can be
        // shorter than the reply.
        return lastReadingResponse.filterNotNull().map { RetrofitMapper.toLastReadingLoan(it) }
    }

    override suspend fun getLastListening(include: String, fields: String): Loan {
        // The library id may be null when the session has no library, and the player service is
        // created with it anyway.
        val digitalCode = session.getLibrary()?.id

        val service = serviceFactory.nubePlayerService(digitalCode)
        // Note that fields is passed before include, the reverse of this method's parameter order.
        return RetrofitMapper.toLastListeningLoan(service.getLastListening(fields, include))
    }

    // Remote data source that reads and writes data through the Retrofit services:
    // purchase suggestions, rankings, record media, search, skill details, user groups,
    // history, user info, user lists, pictures, bookmarks and the user locale.

    // ─── REST — read ───────────────────────────────────────────────────────────

    override suspend fun getPurchaseSuggestions(libraryCode: String): List<PurchaseSuggestion> {
        // The service is obtained on every call with the current session.getToken(), so a token that
        // has changed since the last request is picked up here.
        val service = serviceFactory.retrofitService(session.getToken())
        // Each suggestion DTO is mapped with toPurchaseSuggestion, keeping the server's order.
        return service.getPurchaseSuggestions(libraryCode).map { it.toPurchaseSuggestion() }
    }

    override suspend fun getRanking(libraryCode: String): HashMap<String, RankingEntry?> {
        val service = serviceFactory.retrofitService(session.getToken())
        val dto = service.getRanking(libraryCode)
        // All four keys are always present, and a missing section maps to a null value. For
        // example, a reply without centerMonth gives "centerMonth" to null. Every entry shares
        // dto.scale.
        return hashMapOf(
            "platformAllTime" to dto.platformAllTime?.toRankingEntry(dto.scale),
            "platformMonth"   to dto.platformMonth?.toRankingEntry(dto.scale),
            "centerAllTime"   to dto.centerAllTime?.toRankingEntry(dto.scale),
            "centerMonth"     to dto.centerMonth?.toRankingEntry(dto.scale)
        )
    }

    override suspend fun getRecordMediaInfo(id: String, type: String, drm: String): List<MediaInfo> {
        val service = serviceFactory.retrofitService(session.getToken())
        // Nulls are filtered out, then each item is mapped with the requested id and drm, so every
        // MediaInfo carries the values it was asked for.
        return service.getRecordMediaInfo(id, type, drm).filterNotNull()
            .map { it.toMediaInfo(id, drm) }
    }

    override suspend fun getSearchByFilter(
        from: Int, size: Int, query: String,
        orderType: String, ascending: Boolean, withFacets: Boolean, experimentId: String, expand: Boolean
    ): SearchResult {
        val service = serviceFactory.retrofitService(session.getToken())
        // All eight filter arguments are forwarded in the same order, and the whole reply is
        // mapped into one SearchResult.
        return service.getSearchByFilter(from, size, query, orderType, ascending, withFacets, experimentId, expand)
            .toSearchResult()
    }

    override suspend fun getSkillDetail(skillId: String): SkillDetail {
        val service = serviceFactory.careerPlanService(session.getToken())
        // Keyed on the session token; see getCareerPlanHistory for the base-URL-keyed variant of
        // the same service.
        return service.getSkillDetail(skillId).toSkillDetail()
    }

    override suspend fun getUserGroups(userId: String): UserGroups {
        val service = serviceFactory.userGroupsService(session.getToken())
        // Reads the groups of userId and maps them with toUserGroups.
        return service.getUserGroups(userId).toUserGroups()
    }

    override suspend fun getUserHistoryList(from: Int, pageSize: Int): List<UserHistoryItem> {
        val service = serviceFactory.historyService(session.getToken())
        // from and pageSize are passed straight through for server-side paging; toHistoryList maps
        // the whole page at once.
        return service.getUserHistoryList(from, pageSize).toHistoryList()
    }

    override suspend fun getUserInfo(userId: String): UserInfo {
        val service = serviceFactory.userService(session.getToken())
        // The reply is mapped with the usermapper extension toUserInfo, while other login paths
        // use DataMapper or UserMapper.
        return service.getUserInfo(userId).toUserInfo()
    }

    override suspend fun getUserLists(userId: String, from: Int, size: Int): List<UserList> {
        val service = serviceFactory.userListsService(session.getToken())
        // Paging is done by from and size on the server, and each list is mapped with toUserList.
        return service.getUserLists(userId, from, size).map { it.toUserList() }
    }

    override suspend fun getUserPicture(userId: String): UserPicture {
        val service = serviceFactory.retrofitService(session.getToken())
        // userId is passed into the mapper as well, so the picture is tagged with the id that was
        // requested.
        return service.getUserPicture(userId).toUserPicture(userId)
    }

    // ─── REST — write ──────────────────────────────────────────────────────────

    override suspend fun postBookmark(bookmark: Bookmark): Bookmark? {
        // Bookmarks without a resource id are not sent
        val resourceId = bookmark.resourceId
        if (resourceId.isNullOrEmpty()) return null
        // The player service is keyed on the logged-in user's id, and null is passed when the
        // session has no userInfo.
        val playerService = serviceFactory.nubePlayerService(session.userInfo()?.userId)
        // The request body comes from toBookmarkRequestDto, and the server's reply is turned back
        // into a Bookmark.
        return playerService.postBookmark(bookmark.resourceId, bookmark.toBookmarkRequestDto()).toBookmark()
    }

    override suspend fun updateUserLocale(locale: String) {
        // The locale is sent as form parameters rather than JSON, for the session's own user.
        val params = FormParams()
        params.put("locale", locale)
        serviceFactory.userService(session.getToken())
            .postUserInfo(session.getUserId(), params)
    }

    // Remote data source that wraps the Retrofit services for onboarding, holds,
    // challenges, user settings, listening history, statistics and invitations.
    override suspend fun getOnboardingResponse(key: String): List<Onboarding> {
        // Each onboarding item of the reply for key is mapped with toOnboarding.
        val service = serviceFactory.onboardingService(session.getToken())
        return service.getResponse(key).map { it.toOnboarding() }
    }

    override suspend fun cancelHolds(holdId: String): CancelHoldsResult {
        val service: HoldService = serviceFactory.holdService(session.getToken())
        // Cancels a single hold by id, and the reply is mapped to a CancelHoldsResult.
        return service.cancelHold(holdId).toCancelHolds()
    }

    override suspend fun postNotificationsRead(ids: List<String>): Boolean {
        val service: NotificationsService = serviceFactory.notificationsService(session.getToken())
        val patronId = session.getUserId()
        // Gson turns the id list into a JSON array of strings, and an empty list becomes an empty
        // array. The Boolean returned is the service's own answer.
        val body = Gson().toJsonTree(ids) as JsonArray
        return service.postNotificationRead(patronId, body)
    }

    override suspend fun setAutoAcceptHolds(autoAccept: Boolean) {
        val body = JsonObject()
        // The flag is sent as the string "true" or "false", whereas setShowRecommendations sends a
        // JSON boolean.
        body.addProperty("autoAcceptHolds", autoAccept.toString())
        serviceFactory.userService(session.getToken()).postPatronsAutoAcceptHold(session.getUserId(), body)
    }

    override suspend fun addMonthChallenge(goal: Int, update: Boolean): MonthChallenge {
        val params = mapOf("goal" to goal)
        val service = serviceFactory.challengesService(session.getToken())
        // POST creates the month challenge and PUT replaces it; both send {"goal": goal} and map
        // the reply with toMonthChallenge.
        return (
            if (!update) service.postMonthChallenges(params)
            else service.putMonthChallenges(params)
            ).toMonthChallenge()
    }

    override suspend fun getAdminChallengesActive(): ActiveChallenges {
        val service = serviceFactory.challengesService(session.getToken())
        // Reads the admin-defined active challenges with the session token.
        return service.getActiveChallenges().toActiveChallenges()
    }

    override suspend fun getBookClubConfiguration(bookClubId: String): BookClubConfiguration {
        val service: BookClubService = serviceFactory.bookClubService(session.getToken())
        // Fetches the book club configuration by id and maps it with the bookclubmappers
        // toConfiguration.
        return service.getConfigurationBookClub(bookClubId).toConfiguration()
    }

    override suspend fun setShowRecommendations(show: Boolean) {
        val body = JsonObject()
        // Sent as a JSON boolean through the same postUserInfo call that updateUserLocale uses.
        body.addProperty("showRecommendations", show)
        serviceFactory.userService(session.getToken()).postUserInfo(session.getUserId(), body)
    }

    override suspend fun postLastListening(userId: String, lastListening: LastListening): LastListening {
        val library = session.getLibrary()
        // The player service is keyed on the session library id, which may be null, while
        // getBookmarks keys its service on a token.
        return serviceFactory.nubePlayerService(
            library?.id
        ).postLastListening(userId, lastListening.toLastListeningRequest()).toLastListening()
    }

    override suspend fun deleteUnFollowUserList(userId: String, listId: Int): UnFollowUserList {
        val service = serviceFactory.followService(session.getToken())
        // The unfollow goes through postUnFollowUserList, and only the data field of the reply is
        // mapped.
        val result = service.postUnFollowUserList(userId, listId)
        return result.data.toUnFollowUserList()
    }

    override suspend fun getEbookStatistics(ebookId: String): EbookStatistics {
        val service: StatisticsService = serviceFactory.statisticsService(session.getToken())
        // Unlike the audio and video statistics, ebooks have their own result type and mapper.
        return service.getStatisticsEbook(ebookId).toEbookStatistics()
    }

    override suspend fun sendInvitations(recipients: List<String>): List<Invitation> {
        val service = serviceFactory.retrofitService(session.getToken())
        // All recipients go out in one InvitationsRequest.
        val response = service.sendInvitation(InvitationsRequest(recipients))
        val result = response.invitations

        // Every recipient must have an invitation back, otherwise report errors and partial results
        if (result == null || result.size != recipients.size) {
            val exception = SendInvitationException()
            exception.errors = response.errors ?: emptyList()
            exception.invitations = response.invitations?.map { it.toInvitation() } ?: emptyList()
            throw exception
        }
        return result.map { it.toInvitation() }
    }

    override suspend fun postBookClubStatus(bookClubId: String, status: String) {
        val service = serviceFactory.retrofitService(session.getToken())
        service.postBookClubStatus(bookClubId, status)
    }

    override suspend fun getBookClubUrl(bookClubId: String): String {
        val service: BookClubService = serviceFactory.bookClubService(session.getToken())
        val response = service.getBookClubUrl(bookClubId)
        // A missing body yields an empty string rather than an exception; getCertificateSigned
        // throws in the same situation.
        return response.body()?.string() ?: ""
    }

    // Remote calls to the library server through the Retrofit services.
    override suspend fun getClientLibraries(query: String): List<ClientLibrary> {
        // Uses the default service with no session data, so this works before any library is
        // chosen.
        val service: RetrofitService = serviceFactory.defaultRetrofitService()
        return service.getClientLibrariesFilter(query).map { DataMapper.toClientLibrary(it) }
    }

    override suspend fun getChallengesHistory(offset: Int, limit: Int): ChallengesHistory {
        // offset and limit page through the history on the server, and ChallengesMapper builds a
        // single history object from the page.
        val challengesApi: ChallengesService = serviceFactory.challengesService(session.baseUrl())
        val result = challengesApi.getHistoryChallenges(offset, limit)
        return ChallengesMapper.toChallengesHistory(result)
    }

    override suspend fun postAnnotation(annotation: Annotation, recordId: String, userId: String): Boolean {
        val service: PartnerLibraryService = serviceFactory.partnerLibraryService()
        // RetrofitMapper builds the request from the annotation plus recordId and userId.
        val request: AnnotationRequest = RetrofitMapper.toAnnotationRequest(annotation, recordId, userId)
        // The result is only the HTTP success flag, so a non-2xx reply gives false instead of
        // throwing.
        return service.postAnnotation(request).isSuccessful
    }

    override suspend fun getRecord(recordId: String): Record {
        val retrofitService = serviceFactory.retrofitService(session.baseUrl())
        // Loads one record book by id and maps it into a Record.
        return RetrofitMapper.toRecord(
            retrofitService.getRecordBook(recordId)
        )
    }

    override suspend fun loginOTK(code: String, codeData: String, hostLibrary: String?, source: String?, autoLoginCode: Int?): UserInfo {
        // An empty or missing url falls back to the session's server
        val retrofitService: RetrofitService = if (source.isNullOrEmpty()) {
            serviceFactory.retrofitService(session.baseUrl())
        } else {
            serviceFactory.retrofitService(source)
        }
        // Both values are URL-encoded as UTF-8 because the form body is built by hand; for
        // example, a space becomes "+".
        var fields = "userId=${URLEncoder.encode(code, "UTF-8")}&password=${URLEncoder.encode(codeData, "UTF-8")}"
        // A non-null autoLoginCode appends userType and never appends library. Only when it is
        // null is library added, and then only if non-empty. For example, autoLoginCode 2 with
        // hostLibrary "x" gives "...&userType=2".
        autoLoginCode?.let {
            fields += "&userType=$it"
        } ?: run {
            if (!hostLibrary.isNullOrEmpty()) {
                fields += "&library=${URLEncoder.encode(hostLibrary, "UTF-8")}"
            }
        }

        // The hand-encoded string is sent as application/x-www-form-urlencoded, matching how it
        // was encoded above.
        val requestBody: RequestBody = fields.toRequestBody("application/x-www-form-urlencoded".toMediaTypeOrNull())
        return DataMapper.toUserInfo(retrofitService.loginOtkWithLibrary(requestBody))
    }

    override suspend fun getFollowedUserLists(idUser: String?, page: Int, size: Int): List<FollowedUser> {
        val service: FollowService = serviceFactory.followService(session.baseUrl())
        // idUser may be null and is forwarded as is; only the items of the page are kept, and each
        // is mapped from its user field.
        val itemList = service.getFollowedUserList(idUser, page, size).items
        return itemList.map { RetrofitMapper.toFollowedUser(it.user) }
    }

    // Without a custom properties version the plain configuration is requested
    override suspend fun getConfigurationByUrl(source: String, customPropertiesVersion: String?, url: String): Configuration {
        if (customPropertiesVersion.isNullOrEmpty()) {
            val service = serviceFactory.retrofitService(url)
            return DataMapper.toConfiguration(
                service.getConfiguration(source)
            )
        }
        // Both branches build the service from url. Unlike getConfiguration, neither branch stores
        // the result in the session.
        val service = serviceFactory.retrofitService(url)
        return DataMapper.toConfiguration(
            service.getConfigurationWithSessions(source, customPropertiesVersion)
        )
    }

    override suspend fun getRecordInfo(recordId: String, issueDate: String?): RecordInfo {
        // issueDate is sent only when non-empty, so the parameter map may be empty.
        val params = HashMap<String, String>()
        if (!issueDate.isNullOrEmpty())
            params["issueDate"] = issueDate

        val service: RetrofitService = serviceFactory.retrofitService(session.baseUrl())
        val result = service.getRecordInfo(recordId, params)
        // recordId is passed into the mapper alongside the reply.
        return RetrofitMapper.toRecordInfo(result, recordId)
    }

    override suspend fun logout() {
        // Only notifies the server; nothing in the session is changed here.
        serviceFactory.retrofitService(session.baseUrl()).logout()
    }

    override suspend fun unFollowAllAuthors(userId: String): List<Author> {
        val service: FollowService = serviceFactory.followService(session.baseUrl())
        // Returns the author list from the server's reply, mapped with RetrofitMapper.toAuthor.
        return service.postUnFollowAllAuthors(userId).map { RetrofitMapper.toAuthor(it) }
    }

    override suspend fun getExportHistory(email: String): Boolean {
        val service: HistoryService = serviceFactory.historyService(session.baseUrl())
        val userId = session.getUserId()
        // The export goes to the session user; the result is the HTTP success flag, so a failed
        // request returns false.
        return service.exportHistory(userId, email).isSuccessful
    }

    override suspend fun sendRecoverPassword(email: String?) {
        val retrofitService = serviceFactory.retrofitService(session.baseUrl())
        val voidResponse = retrofitService.sendRecoverPass(email)
        // Any non-successful response throws a ResponseException built from the error body text,
        // or from nulls when there is no error body.
        if (!voidResponse.isSuccessful) {
            throw ResponseException(
                voidResponse.errorBody()?.string(),
                voidResponse.errorBody()?.string()
            )
        }
    }

    /**
     * Both dates are forwarded unchanged, and the whole reply is mapped into one EventsCalendar.
     */
    override suspend fun getEventsCalendar(
        fromDate: String,
        toDate: String
    ): EventsCalendar =
        serviceFactory.eventsService(session.baseUrl())
            .getCalendar(fromDate, toDate)
            .let { RetrofitMapper.toEventsCalendar(it) }

    /**
     * Any reply body is ignored.
     */
    override suspend fun notifyValidateCode(code: String) {
        serviceFactory.retrofitService(session.baseUrl())
            .notifyValidateCode(code)
    }

    /**
     * A missing body becomes an empty string through orEmpty.
     */
    override suspend fun getSectionBookClubUrl(
        sectionId: String,
        locale: String
    ): String =
        serviceFactory.bookClubService(session.baseUrl())
            .getSectionUrl(sectionId, locale)
            .body()?.string().orEmpty()

    override suspend fun loginExternal(
        baseUrl: String,
        provider: String,
        kofVars: Map<String, String>,
        externalPasswordToken: String,
        externalPatronId: String,
        inputPass: String
    ): UserInfo {
        // Copies every entry of kofVars into a KeyValueBody, one property per key, in the map's
        // iteration order.
        val kof = KeyValueBody().apply {
            kofVars.forEach { (key, value) ->
                addProperty(key, value)
            }
        }
        // Keyed on the caller's baseUrl because no session exists yet at login time.
        return serviceFactory.retrofitService(baseUrl)
            .postExternalLogin(
                externalPatronId,
                inputPass,
                provider,
                externalPasswordToken,
                kof
            )
            .run { DataMapper.toUserInfo(this) }
    }

    /**
     * A null reply from getFindAwayResources gives null here without calling the mapper.
     */
    override suspend fun getFindAwayDataInfo(id: String): FindAwayDataInfo? =
        serviceFactory.findAwayService()
            .getFindAwayResources(id)
            ?.let { RetrofitMapper.toFindAwayDataInfo(it) }

    override suspend fun getLoansRecords(userId: String): List<Loan> {
        val userInfo = session.userInfo()
        // Library loans are read only when hasLibraryLoans() is exactly true. A missing userInfo,
        // false or null all fall back to the checkout loans endpoint.
        val response = when {
            userInfo == null || userInfo.hasLibraryLoans() != true ->
                serviceFactory.retrofitService(session.baseUrl())
                    .getCheckoutLoans(userId)

            else -> serviceFactory.retrofitService(session.baseUrl())
                .getLibraryLoans(userId)
        }
        return response.map { RetrofitMapper.toLoan(it) }
    }

    /**
     * The follow reply is unwrapped with userList() before mapping.
     */
    override suspend fun postFollowUserList(userId: String, listId: Int): UserList =
        serviceFactory.followService(session.baseUrl())
            .postFollowUserList(userId, listId)
            .let { RetrofitMapper.toUserList(it.userList()) }

    /**
     * Device registration uses the default service, so it does not depend on the session.
     */
    override suspend fun registerDevice(deviceRegister: DeviceRegistration) {
        serviceFactory.defaultRetrofitService()
            .postRegistrationDevice(RetrofitMapper.toRegistrationDeviceRequest(deviceRegister))
    }

    override suspend fun renewLoan(
        libraryId: String?,
        patronId: String,
        days: Int
    ): Loan {
        return when {
            // A null or empty libraryId selects the two-argument renew call; for example,
            // libraryId "" renews with only patronId and days.
            libraryId?.isNotEmpty() == true -> {
                serviceFactory.retrofitService(session.baseUrl())
                    .postCheckOutRenew(
                        libraryId,
                        patronId,
                        days
                    )
            }

            else -> {
                serviceFactory.retrofitService(session.baseUrl())
                    .postCheckOutRenew(
                        patronId,
                        days
                    )
            }
        }.run {
            // Both branches return the same DTO type and share this single mapping step.
            RetrofitMapper.toLoan(this)
        }
    }

    override suspend fun postLastUses(lastUses: LastUses) {
        // An empty identifier skips the request silently, so the caller gets no error and nothing
        // is sent.
        if (lastUses.identifier().isNotEmpty()) {
            serviceFactory.defaultRetrofitService()
                .postLastUses(
                    RetrofitMapper.toLastUsesRequest(
                        lastUses
                    )
                )
        }
    }

    override suspend fun putUserList(
        userId: String,
        listId: Int,
        listName: String,
        listDescription: String,
        selectedCoverIdx: Int,
        privateList: Boolean
    ): UserList {
        return serviceFactory.userListsService(session.baseUrl())
            .putUserList(
                userId,
                listId,
                HashMap<String, Any>().apply {
                    put("listName", listName)
                    put("listDescription", listDescription)
                    put("privateList", privateList)
                    put("selectedCoverIdx", selectedCoverIdx)
                }
            )
            .run { RetrofitMapper.toUserList(this) }
    }

    override suspend fun getLoanById(
        libraryId: String,
        userId: String
    ): Loan =
        serviceFactory.retrofitService(session.baseUrl())
            .getCheckoutById(userId, libraryId)
            .let { RetrofitMapper.toLoan(it) }

    override suspend fun returnCheckoutLoan(
        libraryId: Int,
        patronId: String
    ): CheckoutResult =
        serviceFactory.retrofitService(session.baseUrl())
            .postReturnCheckout(libraryId, patronId)
            .let { RetrofitMapper.toCheckoutResult(it) }

    override suspend fun checkoutLoan(
        formats: String,
        issueDate: String,
        libId: String
    ): CheckoutResult {
        val library = session.getLibrary()
        // The same parameter scheme as checkoutLoanRss. issueDate is omitted when empty, patronId
        // is the session user and from is libId.
        val body = HashMap<String, String>().apply {
            if (!issueDate.isNullOrEmpty())
                put("issueDate", issueDate)
            put("patronId", session.getUserId())
            put("from", libId)
        }
        // With a library in the session, its id is sent ahead of formats; without one, the
        // two-argument endpoint is used with the same body.
        if (library != null) {
            return serviceFactory.retrofitService(session.baseUrl())
                .postCheckoutLoan(
                    library.id,
                    formats,
                    body
                )
                .let { RetrofitMapper.toCheckoutResult(it) }
        }
        return serviceFactory.retrofitService(session.baseUrl())
            .postCheckoutLoan(
                formats,
                body
            )
            .let { RetrofitMapper.toCheckoutResult(it) }
    }

    override suspend fun getRssItem(rssUrl: String, start: Int, max: Int): List<RssItem> {
        val items = serviceFactory
            .retrofitService(session.getToken())
            .getRssItems(rssUrl, start, max)
            .items()
        // Items with an empty title are dropped before mapping, and rssUrl is passed to the mapper
        // for each item.
        return items.filter { it.title().isNotEmpty() }
            .map { RetrofitMapper.toRssItem(it, rssUrl) }
    }

    override suspend fun deleteBookmark(bookmark: Bookmark): Bookmark? {
        val key = bookmark.key()
        // Without a key, no request is made and null is returned.
        if (key.isNullOrEmpty()) return null
        val response = serviceFactory
            .nubePlayerService(session.userInfo()?.userId)
            .deleteBookmark(key, bookmark.source())
        return RetrofitMapper.toBookmark(response)
    }

    override suspend fun updateRetrieveToken(refreshToken: String): Boolean {
        val res = serviceFactory
            .retrofitService(session.getToken())
            .postRefreshExternalToken("app", refreshToken, RefreshTokenRequest())
        val token: RefreshToken = RetrofitMapper.toRefreshToken(res)
        // Only a reply with a non-empty refresh token is saved to the session; otherwise the
        // session is left unchanged and false is returned.
        return if (token.refreshToken.isNotEmpty()) {
            session.saveToken(token)
            true
        } else {
            false
        }
    }

    override suspend fun deleteAnnotation(annotation: Annotation) {
        // The annotations service is created without a token or URL, and the annotation is
        // identified only by its id().
        serviceFactory.annotationsService().deleteAnnotation(annotation.id())
    }

    override suspend fun getNotifications(start: Int, max: Int): List<Notification> =
        serviceFactory
            .notificationsService(session.getToken())
            .getNotificationList(session.getUserId())
            .map(RetrofitMapper::toNotification)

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
            .getHolds(session.getUserId(), from, to)
            .map { RetrofitMapper.toHold(it!!) }

    // Any failure while posting the offline events is reported as an unsuccessful send.
    override suspend fun sendEvent(media: MediaEvent): Boolean {
        return try {
            // isAudio is checked first, so a media event flagged as both audio and video takes the
            // audio endpoint; anything neither audio nor video is sent as ebook events.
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
            .getNotificationUnreadList(session.getUserId())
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

    override suspend fun deletePurchaseSuggestion(patronId: String, id: Int): PurchaseSuggestion =
        serviceFactory
            .retrofitService(session.getToken())
            .deletePurchaseSuggestion(patronId, id)
            .let(RetrofitMapper::toPurchaseSuggestion)

    override suspend fun deleteRecordFromList(listId: String, recordType: Int, recordId: Int): RecordDeleteResult {
        val service = serviceFactory.userListsService(session.getToken())
        // All three identifiers go to the service, and the reply is mapped into a
        // RecordDeleteResult.
        return RetrofitMapper.mapRecordDelete(service.deleteRecordFromList(listId, recordType, recordId))
    }

    override suspend fun deleteUserList(listId: String, type: Int): UserListDeleteResult {
        val service = serviceFactory.userListsService(session.getToken())
        // type is forwarded with the list id, and the reply is mapped into a UserListDeleteResult.
        return RetrofitMapper.mapUserListDelete(service.deleteUserList(listId, type))
    }

    override suspend fun getHTMLFiles(id: String): String {
        val service = serviceFactory.retrofitService(session.getToken())
        // Sends three fixed literal arguments with the id and returns only the string value of the
        // redirect field.
        val json = service.getHTMLFiles(id, "HTML", "no", "yes")
        return json.get("redirect").asString
    }

    override suspend fun getVideoStatistics(id: String): Statistics {
        val service = serviceFactory.statisticsService(session.getToken())
        // Uses the same mapper as audio and SCORM, tagged StatisticsType.VIDEO.
        return StatisticsMapper.toStatistics(service.getStatisticsVideo(id), StatisticsType.VIDEO)
    }

    override suspend fun deleteFavorite(id: String, type: String): List<Favorite> {
        val service = serviceFactory.retrofitService(session.getToken())
        // Returns the favorites from the server's reply, each mapped with
        // RetrofitMapper.toFavorite.
        return service.deleteFavoriteRecord(id, type).map { RetrofitMapper.toFavorite(it) }
    }

    override suspend fun getConsumptionTime(list: List<String>, time: Long): HashMap<String, Long> {
        val consumptionTime = HashMap<String, Long>()
        val service = serviceFactory.historyService(session.getToken())
        // The id list is sent as a JSON array along with time for the session user. The reply
        // becomes an id-to-time map in which a later duplicate id overwrites an earlier one.
        val items = service.getConsumptionTime(session.getUserId(), time, Gson().toJsonTree(list) as JsonArray)
        items.map { consumptionTime.put(it.id, it.time) }
        return consumptionTime
    }

    override suspend fun forwardInvitation(id: Int): Boolean {
        val service = serviceFactory.retrofitService(session.getToken())
        val json = service.forwardInvitation(id)
        // True when the reply holds at least one element, and false for an empty one.
        return json.count() > 0
    }

    override suspend fun deleteNotifications(list: List<String>): Boolean {
        val service = serviceFactory.notificationsService(session.getToken())
        // The ids go as a JSON array for the session user, and the service's Boolean is returned
        // directly.
        return service.deleteNotifications(session.getUserId(), Gson().toJsonTree(list) as JsonArray)
    }

    override suspend fun changePassword(newPassword: String, currentPassword: String, userId: String, session: String) {
        val body = JsonObject()
        body.addProperty("currentPassword", currentPassword)
        body.addProperty("newPassword", newPassword)
        body.addProperty("session", session)
        // The parameter named session shadows the SessionManager field, so this.session is needed
        // to reach the token; the session parameter itself goes into the body.
        serviceFactory.userService(this.session.getToken()).postUserInfo(userId, body)
    }

    override suspend fun getActivatedDevices(id: String): List<UserActivatedDevice> {
        val service = serviceFactory.activationService(session.getToken())
        // Each activated device of id is mapped with RetrofitMapper.mapActivatedDevice.
        return service.getActivatedDevices(id).map { RetrofitMapper.mapActivatedDevice(it) }
    }

    override suspend fun getAnnotationsFromBookId(bookId: String, userId: String, format: String): List<Annotation> {
        val service = serviceFactory.partnerLibraryService()
        // Reads the annotations through the partner library service and maps each one with
        // RetrofitMapper.mapAnnotation.
        return service.getAnnotationsFromBookId(bookId, userId, format).map { RetrofitMapper.mapAnnotation(it) }
    }

    override suspend fun getBadges(id: String): List<Badge> {
        val service = serviceFactory.retrofitService(session.getToken())
        // Each badge is mapped with BadgeMapper.mapBadge.
        return service.getBadges(id).map { BadgeMapper.mapBadge(it) }
    }

    override suspend fun getBookClubCarousel(id: String): List<BookClubCarouselItem> {
        // The service already returns the domain type, so there is no mapping step.
        return serviceFactory.bookClubService(session.getToken()).getBookClubCarousel(id)
    }

    override suspend fun getBookClubUrl(userId: String, bookClubId: String): String {
        // A two-argument overload of getBookClubUrl that also sends the user id; a missing body
        // gives "".
        return serviceFactory.bookClubService(session.getToken()).getBookClubUrl(userId, bookClubId).body()?.string() ?: ""
    }

    /**
     * Keyed on the session base URL, and the Banner is returned as the service gives it.
     */
    override suspend fun getBanner(): Banner = serviceFactory.retrofitService(session.baseUrl()).getBanner()
    // Sign-up comes before there is a session: these go to the app's own server setting.
    override suspend fun getSignupForm(): SignupForm = serviceFactory.defaultRetrofitService().getSignupForm()

    /**
     * Uses the default service, like getSignupForm, since it runs before any session exists.
     */
    override suspend fun checkPostalCode(postalCode: String): SignupResult =
        serviceFactory.defaultRetrofitService().getPostalCode(postalCode)

    override suspend fun registerPatron(fields: Map<String, String>, files: Map<String, File>) =
        serviceFactory.defaultRetrofitService().registerPatron(fields.mapValues { it.value.toRequestBody() },
            files.map { (code, file) -> MultipartBody.Part.createFormData(code, file.name, file.asRequestBody()) })
}
