package datasource

import authors.Author
import careerplan.CareerPlan
import careerplan.CareerPlanItem
import careerplan.SkillDetail
import catalog.PurchaseSuggestion
import catalog.UserHistoryItem
import discovery.DiscoveryCarousel
import favorites.Favorites
import groups.UserGroups
import invitations.Invitation
import picture.UserPicture
import reading.Bookmark
import reading.Loan
import reading.MediaInfo
import search.SearchResult
import stats.RankingEntry
import userlists.UserList
import velvitro.reader.domain.login.UserInfo
import java.util.HashMap
import challenges.ActiveChallenges
import challenges.MonthChallenge
import follow.UnFollowUserList
import holds.CancelHoldsResult
import libraryconfig.BookClubConfiguration
import onboarding.Onboarding
import player.LastListening
import statistics.EbookStatistics

/**
 * Remote API contract in which every member suspends. Ids are mostly Strings, but listId,
 * suggestionId, invitationId and productId are Int. libraryId is an Int in getConfig and
 * getConfigDetail but a String in login, register and resetPassword. Callers must convert between
 * the two forms.
 */
interface LibraryApi {
    suspend fun getCareerPlanHistory(): List<CareerPlanItem>

    suspend fun getCarrousel(
        parentProfileCode: String,
        profileCode: String,
    ): List<DiscoveryCarousel>

    suspend fun getCertificateSigned(cpId: String): String

    suspend fun getCurrentCareerPlan(): CareerPlan?

    suspend fun getFavorites(
        profileReferred: String,
        type: Int,
        size: Int,
    ): Favorites

    suspend fun getFollowedAuthors(include: String): List<Author>

    suspend fun getInvitations(): List<Invitation>

    suspend fun getLastListening(
        include: String,
        fields: String,
    ): Loan

    suspend fun getLastReading(
        include: String,
        fields: String,
        expand: List<String>,
    ): List<Loan>

    suspend fun getList(listCode: Int): UserList

    suspend fun getProgress(
        cpId: Int,
        edId: Int,
    ): HashMap<String, Float>

    suspend fun getPurchaseSuggestions(libraryCode: String): List<PurchaseSuggestion>

    suspend fun getRanking(libraryCode: String): HashMap<String, RankingEntry?>

    suspend fun getRecordMediaInfo(
        id: String,
        type: String,
        drm: String,
    ): List<MediaInfo>

    /**
     * Eight positional parameters, several sharing a type: from and size are Int; query, orderType
     * and experimentId are String; three are Boolean. Named arguments keep values from landing in
     * the wrong slot.
     */
    suspend fun getSearchByFilter(
        from: Int,
        size: Int,
        query: String,
        orderType: String,
        ascending: Boolean,
        withFacets: Boolean,
        experimentId: String,
        expand: Boolean,
    ): SearchResult

    suspend fun getSkillDetail(skillId: String): SkillDetail

    suspend fun getUserGroups(userId: String): UserGroups

    suspend fun getUserHistoryList(
        from: Int,
        pageSize: Int,
    ): List<UserHistoryItem>

    suspend fun getUserInfo(userId: String): UserInfo

    suspend fun getUserLists(
        userId: String,
        from: Int,
        size: Int,
    ): List<UserList>

    suspend fun getUserPicture(userId: String): UserPicture

    suspend fun postBookmark(bookmark: Bookmark): Bookmark?

    suspend fun updateUserLocale(locale: String): Unit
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
