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

/**
 * Implements LibraryApi by calling the remote services; most calls pass the stored access token,
 * taken afresh on each call.
 */
internal class RetrofitDataSource(
    private val serviceFactory: ServiceFactory,
    private val session: SessionManager
) : LibraryApi {

    override suspend fun sendBookmark(baseUrl: String, bookmark: Bookmark): Bookmark =
        serviceFactory.mediaService(baseUrl).postBookmarkMedia(bookmark.resourceId, bookmark.toBookmarkBody()).toBookmark()

    override suspend fun deleteBookmark(baseUrl: String, bookmark: Bookmark): Bookmark =
        serviceFactory.mediaService(baseUrl).deleteBookmarkMedia(bookmark.resourceId, bookmark.id).toBookmark()

    override suspend fun getAudioStatistics(audioId: String): Statistics =
        serviceFactory.statisticsService(session.accessToken()).getStatisticsAudio(audioId)
            .let { StatisticsMapper.toStatistics(it, StatisticsType.AUDIO) }

    override suspend fun getScoreDetails(
        courseId: String,
        scoreId: String
    ): List<ScoreDetail> =
        serviceFactory.retrofitService(session.accessToken())
            .getScoreDetail(courseId, scoreId).toScoreDetails()

    /**
     * An empty sessionId selects the endpoint that takes no session.
     */
    override suspend fun getConfiguration(baseUrl: String, sessionId: String): Configuration =
        (if (sessionId.isNotEmpty())
            serviceFactory.retrofitService(session.accessToken())
                .getConfigurationWithSessions(baseUrl, sessionId)
        else
            serviceFactory.retrofitService(session.accessToken())
                .getConfiguration(baseUrl)
                ).also {
                    // The session is stored from the raw response before it is mapped, so it is
                    // kept even if toConfiguration then throws.
                    session.storeSession(it)
                }.let(DataMapper::toConfiguration)

    override suspend fun acceptTerms(accepted: Boolean, token: String) =
        serviceFactory.userService(session.accessToken()).postUserInfo(
            token,
            JsonObject().apply { addProperty("termsAccepted", accepted) }
        )

    override suspend fun getExternalLoginUrl(
        provider: String,
        baseUrl: String,
        redirectUrl: String,
        callbackUrl: String
    ): String = serviceFactory.retrofitService(baseUrl).run {
        // A response with no body throws ResponseException carrying the raw response instead of
        // returning an empty URL.
        getExternalLoginUrl(provider, redirectUrl, callbackUrl).run {
            this.body()?.string()
                ?: throw ResponseException(this@run.raw())
        }
    }

    override suspend fun requestHold(
        recordId: String,
        issueDate: String?,
        patronId: String
    ): HoldResult {
        // The stored patron id goes under "patronId" and the patronId argument under "from";
        // issueDate is sent only when it is non-empty.
        val params: Map<String, String> = HashMap<String, String>().also {
            val holdInfo = session.currentHold()
            it["patronId"] = session.patronId()
            it["from"] = patronId
            if (issueDate.isNullOrEmpty().not()) it["issueDate"] = issueDate!!

            // This return leaves requestHold from inside also, so with a current hold only the
            // hold-id variant is called and the call below is skipped.
            if (holdInfo != null) {
                return serviceFactory.holdService(session.accessToken())
                    .requestHold(holdInfo.id, recordId, it).toHoldResult()
            }
        }

        return serviceFactory.holdService(session.accessToken())
            .requestHold(recordId, params).toHoldResult()

    }

    override suspend fun sendLastMedia(lastMedia: LastMedia) =
        serviceFactory.lastMediaService(session.currentSession()?.baseUrl)
            .putLastMedia(lastMedia.userId, lastMedia.mediaId, lastMedia.toLastMediaBody())

    override suspend fun postRecordToList(
        listId: String,
        position: Int,
        resourceId: String
    ): RecordList =
        serviceFactory.userListsService(session.accessToken()).postRecordToList(
            listId,
            position,
            HashMap<String, String>().also {
                it["resourceId"] = resourceId
            }
        ).toRecordList()

    /**
     * Returns true on success and never false: any failed response throws, with the error body
     * text as both arguments, or empty strings if there is none.
     */
    override suspend fun deletePersonalChallenge(daily: Boolean): Boolean =
        serviceFactory.challengesService(session.accessToken()).run {
            // daily false deletes the monthly challenge.
            if (!daily)
                deleteMonthlyChallenge()
            else
                deleteDailyChallenge()
        }.run {
            if (this.isSuccessful)
                true
            else
                throw ResponseException(
                    this.errorBody()?.string() ?: "",
                    this.errorBody()?.string() ?: ""
                )
        }

    override suspend fun postResponse(onboardingId: String, answers: List<ResponseItem>) =
        serviceFactory.onboardingService(session.accessToken())
            .postResponse(onboardingId, answers.map { it.toOnboardingItem() })

    override suspend fun getFindAwaySession(sessionId: String): String =
        serviceFactory.findAwayService()
            .getFindAwaySession(FindAwayRequest(arrayOf(sessionId), "Nubeplayer")).session

    /*
     * Every call builds its service from the session token at call time, so a token saved by
     * updateToken is used from the next request on.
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

  override  suspend  fun skipResponse( answerId: String) {
        serviceFactory.answerService(session.getToken())
            .postSkipResponse(answerId)
    }

    override suspend fun activateDevice(
        activationCode: String,
        device: Device
    ): Device {
        val service = serviceFactory.activationService(session.getToken())
        return DataMapper.toDevice(service.activateDevice(
            activationCode,DataMapper.toDeviceDto(device),
        ))
    }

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
        // New lists always start with cover index 0.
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

    override suspend fun getScormStatistics(id: String) =
        serviceFactory.statisticsService(session.getToken()).run {
            StatisticsMapper.toStatistics(getStatisticsScorm(id), StatisticsType.SCORM)
        }

    override suspend fun postExternalLink(link: ExternalLink) =
        serviceFactory.retrofitService(session.getToken()).postExternalLink(DataMapper.toExternalLinkDto(link))

    override suspend fun addDailyChallenge(goal: Int, update: Boolean) =
        serviceFactory.challengesService(session.getToken()).run {
            val body = mapOf("goal" to goal)
            // The first goal is created with POST and later changes use PUT, with the same body in
            // both cases.
            val request = if (!update) postDailyChallenges(body) else putDailyChallenges(body)
            ChallengeMapper.toDailyChallenge(request)
        }

    override suspend fun checkoutLoanRss(
        loanId: String,
        startDate: String,
        endDate: String?,
        userId: String
    ): Loan {
        val paramsList = HashMap<String, String>()
        val loanQueue = session.getLoanQueue()

        // issueDate is sent only when endDate is non-null and non-empty, so a blank end date
        // leaves the issue date to the server.
        if (!endDate.isNullOrEmpty())
            paramsList["issueDate"] = endDate
        paramsList["patronId"] = (session.getPatronId())
        paramsList["from"] = userId
        // With a loan queue in the session, checkout goes to the queue-scoped endpoint with that
        // queue's id. Without one it falls back to the plain endpoint. Both get the same params.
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

    override suspend fun  getPersonalChallengesActive(): PersonalChallenges = serviceFactory.challengesService(session.getToken()).run {
        ChallengeMapper.toPersonalChallenges(getPersonalChallenges())
    }

    /**
     * The service is authenticated with the session token, and the token argument goes into the
     * request itself.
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
        // This is an OAuth2 client credentials grant, so it needs no user login, only the stored
        // client credentials.
        serviceFactory.retrofitService(session.getToken())
            .run { refreshToken(session.getClientCredentials(), "client_credentials") }
            .run {
                // Expiry arrives in seconds and is stored as an absolute time in milliseconds
                session.setToken(accessToken)
                // For example, an expiresIn of 3600 stores now plus 3,600,000 ms.
                session.setTokenExpiration(System.currentTimeMillis() + expiresIn * 1000)
            }
    }

    override suspend fun getFooter2(): List<Footer> =
        serviceFactory.retrofitService(session.getToken()).getFooter()

    /**
     * This authenticates with the token argument, not the session token.
     */
    override suspend fun getBookmarks(
        token: String,
        ssoId: String,
        idOD: String
    ): List<Bookmark> =
        serviceFactory.mediaService(token).getBookmarkMedia(ssoId, idOD).map { DataMapper.toBookmark(it) }
}
