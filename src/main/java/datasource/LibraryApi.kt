package datasource

import challenges.ActiveChallenges
import challenges.MonthChallenge
import follow.UnFollowUserList
import holds.CancelHoldsResult
import invitations.Invitation
import libraryconfig.BookClubConfiguration
import onboarding.Onboarding
import player.LastListening
import statistics.EbookStatistics

/**
 * Remote API contract in which every member suspends. Ids are mostly Strings, but listId,
 * suggestionId, invitationId and productId are Int. libraryId is an Int in getConfig and
 * getConfigDetail but a String in login, register, resetPassword and getLastReading. Callers must
 * convert between the two forms.
 */
interface LibraryApi {
    suspend fun getOnboardingResponse(key: String): List<Onboarding>

    suspend fun cancelHolds(holdId: String): CancelHoldsResult

    suspend fun postNotificationsRead(ids: List<String>): Boolean

    suspend fun setAutoAcceptHolds(autoAccept: Boolean): Unit

    /** update false creates the monthly goal, true replaces it. */
    suspend fun addMonthChallenge(goal: Int, update: Boolean): MonthChallenge

    suspend fun getAdminChallengesActive(): ActiveChallenges

    suspend fun getBookClubConfiguration(bookClubId: String): BookClubConfiguration

    suspend fun setShowRecommendations(show: Boolean): Unit

    suspend fun postLastListening(userId: String, lastListening: LastListening): LastListening

    suspend fun deleteUnFollowUserList(
        userId: String,
        listId: Int,
    ): UnFollowUserList

    suspend fun getEbookStatistics(ebookId: String): EbookStatistics

    /** Raises SendInvitationException unless every recipient got an invitation. */
    suspend fun sendInvitations(recipients: List<String>): List<Invitation>

    suspend fun postBookClubStatus(bookClubId: String, status: String): Unit

    suspend fun getBookClubUrl(bookClubId: String): String
}
