package datasource

import challenge.DailyChallenge
import challenge.PersonalChallenges
import device.Device
import dto.Footer
import follow.FollowedAuthor
import ij.ScoreDetail
import jj.RecordList
import libraryconfig.Configuration
import mj.ResponseItem
import reader.ExternalLink
import reading.Bookmark
import reading.Loan
import statistics.Statistics
import userlists.UserList
import velvitro.reader.domain.login.UserInfo
import wi.HoldResult
import zi.LastMedia

/**
 * Remote API contract in which every member suspends. Ids are mostly Strings, but listId,
 * suggestionId, invitationId and productId are Int. libraryId is an Int in getConfig and
 * getConfigDetail but a String in login, register, resetPassword and getLastReading. Callers must
 * convert between the two forms.
 */
interface LibraryApi {
    suspend fun sendBookmark(baseUrl: String, bookmark: Bookmark): Bookmark

    suspend fun deleteBookmark(baseUrl: String, bookmark: Bookmark): Bookmark

    suspend fun getAudioStatistics(audioId: String): Statistics

    suspend fun getScoreDetails(courseId: String, scoreId: String): List<ScoreDetail>

    suspend fun getConfiguration(baseUrl: String, sessionId: String): Configuration

    suspend fun acceptTerms(accepted: Boolean, token: String): Unit

    suspend fun getExternalLoginUrl(provider: String, baseUrl: String, redirectUrl: String, callbackUrl: String): String

    suspend fun requestHold(recordId: String, issueDate: String?, patronId: String): HoldResult

    suspend fun sendLastMedia(lastMedia: LastMedia): Unit

    suspend fun postRecordToList(listId: String, position: Int, resourceId: String): RecordList

    suspend fun deletePersonalChallenge(daily: Boolean): Boolean

    suspend fun postResponse(onboardingId: String, answers: List<ResponseItem>): Unit

    suspend fun getFindAwaySession(sessionId: String): String

    suspend fun unFollowAuthor(userId: String, authorList: List<String>): List<FollowedAuthor>

    suspend fun skipResponse(answerId: String): Unit

    suspend fun activateDevice(
        activationCode: String,
        device: Device,
    ): Device

    suspend fun updateActivatedDevice(
        activationCode: String,
        device: Device,
    ): Device

    suspend fun postUserList(
        userId: String,
        listName: String,
        description: String,
        isPrivate: Boolean,
    ): UserList?

    suspend fun getScormStatistics(id: String): Statistics

    suspend fun postExternalLink(link: ExternalLink): Unit

    suspend fun addDailyChallenge(goal: Int, update: Boolean): DailyChallenge

    suspend fun checkoutLoanRss(loanId: String, startDate: String, endDate: String?, userId: String): Loan

    suspend fun getPersonalChallengesActive(): PersonalChallenges

    suspend fun putDeleteAccount(token: String): UserInfo

    suspend fun updateToken(): Unit

    suspend fun getFooter2(): List<Footer>

    suspend fun getBookmarks(
        token: String,
        ssoId: String,
        idOD: String,
    ): List<Bookmark>
}
