package app.datasource

import libraryconfig.BookClubConfiguration
import bookclubmappers.toConfiguration
import challengemappers.toActiveChallenges
import challengemappers.toMonthChallenge
import challenges.ActiveChallenges
import challenges.MonthChallenge
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import datamappers.toCancelHolds
import datamappers.toLastListening
import datamappers.toLastListeningRequest
import datamappers.toOnboarding
import datamappers.toUnFollowUserList
import dto.InvitationsRequest
import follow.UnFollowUserList
import holds.CancelHoldsResult
import invitationmappers.toInvitation
import invitations.Invitation
import network.ServiceFactory
import velvitro.reader.data.services.BookClubService
import velvitro.reader.data.services.HoldService
import velvitro.reader.data.services.NotificationsService
import velvitro.reader.data.services.StatisticsService
import velvitro.reader_kotlin.ui.commons.models.SendInvitationException
import onboarding.Onboarding
import player.LastListening
import util.SessionManager
import statistics.EbookStatistics
import statisticsmappers.toEbookStatistics
import datasource.LibraryApi

// Remote data source that wraps the Retrofit services for onboarding, holds,
// challenges, user settings, listening history, statistics and invitations.
class RetrofitDataSource(
    private val serviceFactory: ServiceFactory,
    private val session: SessionManager
) : LibraryApi {

    override suspend fun getOnboardingResponse(key: String): List<Onboarding> {
        // The token is read on every call, so a refreshed session takes effect on the next
        // request.
        val service = serviceFactory.onboardingService(session.getToken())
        return service.getResponse(key).map { it.toOnboarding() }
    }

    override suspend fun cancelHolds(holdId: String): CancelHoldsResult {
        val service: HoldService = serviceFactory.holdService(session.getToken())
        return service.cancelHold(holdId).toCancelHolds()
    }

    override suspend fun postNotificationsRead(ids: List<String>): Boolean {
        val service: NotificationsService = serviceFactory.notificationsService(session.getToken())
        val patronId = session.getPatronId()
        // A list of strings serialises to a JSON array, so the cast holds. An empty list sends [].
        val body = Gson().toJsonTree(ids) as JsonArray
        return service.postNotificationRead(patronId, body)
    }

    override suspend fun setAutoAcceptHolds(autoAccept: Boolean) {
        val body = JsonObject()
        // The flag goes out as the JSON string "true" or "false", while showRecommendations below
        // is sent as a JSON boolean.
        body.addProperty("autoAcceptHolds", autoAccept.toString())
        serviceFactory.userService(session.getToken()).postPatronsAutoAcceptHold(session.getPatronId(), body)
    }

    override suspend fun addMonthChallenge(goal: Int, update: Boolean): MonthChallenge {
        val params = mapOf("goal" to goal)
        val service = serviceFactory.challengesService(session.getToken())
        // When update is false the goal is created with POST; when it is true the existing goal is
        // replaced with PUT. Both map the same response.
        return (
            if (!update) service.postMonthChallenges(params)
            else service.putMonthChallenges(params)
            ).toMonthChallenge()
    }

    override suspend fun getAdminChallengesActive(): ActiveChallenges {
        val service = serviceFactory.challengesService(session.getToken())
        return service.getActiveChallenges().toActiveChallenges()
    }

    override suspend fun getBookClubConfiguration(bookClubId: String): BookClubConfiguration {
        val service: BookClubService = serviceFactory.bookClubService(session.getToken())
        return service.getConfigurationBookClub(bookClubId).toConfiguration()
    }

    override suspend fun setShowRecommendations(show: Boolean) {
        val body = JsonObject()
        body.addProperty("showRecommendations", show)
        serviceFactory.userService(session.getToken()).postUserInfo(session.getPatronId(), body)
    }

    override suspend fun postLastListening(userId: String, lastListening: LastListening): LastListening {
        val library = session.getLibrary()
        // This service is built from the library id rather than the session token, and gets null
        // when the session has no library.
        return serviceFactory.nubePlayerService(
            library?.id
        ).postLastListening(userId, lastListening.toLastListeningRequest()).toLastListening()
    }

    override suspend fun deleteUnFollowUserList(userId: String, listId: Int): UnFollowUserList {
        val service = serviceFactory.followService(session.getToken())
        val result = service.postUnFollowUserList(userId, listId)
        // Only the data payload of the response is mapped.
        return result.data.toUnFollowUserList()
    }

    override suspend fun getEbookStatistics(ebookId: String): EbookStatistics {
        val service: StatisticsService = serviceFactory.statisticsService(session.getToken())
        return service.getStatisticsEbook(ebookId).toEbookStatistics()
    }

    override suspend fun sendInvitations(recipients: List<String>): List<Invitation> {
        val service = serviceFactory.retrofitService(session.getToken())
        val response = service.sendInvitation(InvitationsRequest(recipients))
        val result = response.invitations

        // Every recipient must have an invitation back, otherwise report errors and partial results
        if (result == null || result.size != recipients.size) {
            // Partial success counts as failure: the exception carries the server's errors and
            // whatever invitations did come back, each as an empty list when the response omits
            // it, so callers can show which recipients failed.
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
        val body = service.getBookClubUrl(bookClubId)
        // An absent body becomes an empty string, so callers cannot tell it apart from an empty
        // URL. A response body can be read only once.
        return body.body()?.string() ?: ""
    }
}
