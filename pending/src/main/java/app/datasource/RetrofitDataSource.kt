package app.datasource

import ej.Configuration

import gc.m_2

import ii.FindAwayRequest

import jj.RecordList

import velvitro.reader.utils.network.exceptions.ResponseException

import gi.ServiceFactory

import ij.ScoreDetail

import mj.ResponseItem

import qj.Statistics
import qj.StatisticsType

import rs.toBookmark
import rs.toBookmarkBody
import rs.toHoldResult
import rs.toLastMediaBody
import rs.toOnboardingItem
import rs.toRecordList

import ct.toStatistics

import datasource.LibraryApi

import vs.toScoreDetails

import util.SessionManager

import wi.HoldResult

import zi.Bookmark
import zi.LastMedia

import gw.toConfiguration

/**
 * Implements LibraryApi by calling the remote services; most calls pass the stored access token,
 * taken afresh on each call.
 */
internal class RetrofitDataSource(
    private val serviceProvider: ServiceFactory,
    private val handlePreferences: SessionManager
) : LibraryApi {

    override suspend fun sendBookmark(baseUrl: String, bookmark: Bookmark): Bookmark =
        serviceProvider.mediaService(baseUrl).postBookmarkMedia(bookmark.resourceId, bookmark.toBookmarkBody()).toBookmark()

    override suspend fun deleteBookmark(baseUrl: String, bookmark: Bookmark): Bookmark =
        serviceProvider.mediaService(baseUrl).deleteBookmarkMedia(bookmark.resourceId, bookmark.id).toBookmark()

    override suspend fun getAudioStatistics(audioId: String): Statistics =
        serviceProvider.statisticsService(handlePreferences.accessToken()).getStatisticsAudio(audioId)
            .toStatistics(StatisticsType.AUDIO)

    override suspend fun getScoreDetails(
        courseId: String,
        scoreId: String
    ): List<ScoreDetail> =
        serviceProvider.retrofitService(handlePreferences.accessToken())
            .getScoreDetail(courseId, scoreId).toScoreDetails()

    /**
     * An empty sessionId selects the endpoint that takes no session.
     */
    override suspend fun getConfiguration(baseUrl: String, sessionId: String): Configuration =
        (if (sessionId.isNotEmpty())
            serviceProvider.retrofitService(handlePreferences.accessToken())
                .getConfigurationWithSessions(baseUrl, sessionId)
        else
            serviceProvider.retrofitService(handlePreferences.accessToken())
                .getConfiguration(baseUrl)
                ).also {
                    // The session is stored from the raw response before it is mapped, so it is
                    // kept even if toConfiguration then throws.
                    handlePreferences.storeSession(it)
                }.toConfiguration()

    override suspend fun acceptTerms(accepted: Boolean, token: String) =
        serviceProvider.userService(handlePreferences.accessToken()).postUserInfo(
            token,
            m_2().apply { q("termsAccepted", accepted) }
        )

    override suspend fun getExternalLoginUrl(
        provider: String,
        baseUrl: String,
        redirectUrl: String,
        callbackUrl: String
    ): String = serviceProvider.retrofitService(baseUrl).run {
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
            val holdInfo = handlePreferences.currentHold()
            it["patronId"] = handlePreferences.patronId()
            it["from"] = patronId
            if (issueDate.isNullOrEmpty().not()) it["issueDate"] = issueDate!!

            // This return leaves requestHold from inside also, so with a current hold only the
            // hold-id variant is called and the call below is skipped.
            if (holdInfo != null) {
                return serviceProvider.holdService(handlePreferences.accessToken())
                    .requestHold(holdInfo.id, recordId, it).toHoldResult()
            }
        }

        return serviceProvider.holdService(handlePreferences.accessToken())
            .requestHold(recordId, params).toHoldResult()

    }

    override suspend fun sendLastMedia(lastMedia: LastMedia) =
        serviceProvider.lastMediaService(handlePreferences.currentSession()?.baseUrl)
            .putLastMedia(lastMedia.userId, lastMedia.mediaId, lastMedia.toLastMediaBody())

    override suspend fun postRecordToList(
        listId: String,
        position: Int,
        resourceId: String
    ): RecordList =
        serviceProvider.userListsService(handlePreferences.accessToken()).postRecordToList(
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
        serviceProvider.challengesService(handlePreferences.accessToken()).run {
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
                    this.errorBody()?.toString() ?: "",
                    this.errorBody()?.toString() ?: ""
                )
        }

    override suspend fun postResponse(onboardingId: String, answers: List<ResponseItem>) =
        serviceProvider.onboardingService(handlePreferences.accessToken())
            .postResponse(onboardingId, answers.map { it.toOnboardingItem() })

    override suspend fun getFindAwaySession(sessionId: String): String =
        serviceProvider.findAwayService()
            .getFindAwaySession(FindAwayRequest(arrayOf(sessionId), "Nubeplayer")).session

}
