/*
 * Declares the calls the app makes to the library backend, covering catalog and search, loans,
 * holds and checkouts, lists and favorites, challenges and statistics, devices, notifications,
 * login, signup and account upkeep. Each call takes plain ids, flags and paging numbers and
 * returns a domain model, leaving transport and parsing to the implementation. Several results
 * line up with UserSessionStore setters. The UserInfo from loginOTK, loginExternal and loginRemote
 * is the type that setUserInfo and saveLoginResponse take. getClientLibraries matches
 * saveLibraries, and getConfiguration and getBookClubConfiguration match the store setters of the
 * same types. Paging is named differently per call: from/size, from/pageSize, offset/limit,
 * start/max and nullable from/to.
 */
package datasource

import authors.Author
import java.io.File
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
import checkout.CheckoutResult
import cj.ChallengesHistory
import device.DeviceRegistration
import domain.FindAwayDataInfo
import domain.LastUses
import events.EventsCalendar
import jj.FollowedUser
import libraryconfig.Configuration
import reading.Annotation
import responses.RecordInfo
import velvitro.reader.domain.ClientLibrary
import velvitro.reader.record.model.dao.Record
import challenge.DailyChallenge
import challenge.PersonalChallenges
import device.Device
import dto.Footer
import follow.FollowedAuthor
import ij.ScoreDetail
import jj.RecordList
import mj.ResponseItem
import reader.ExternalLink
import statistics.Statistics
import wi.HoldResult
import zi.LastMedia
import bookclubs.BookClubCarouselItem
import devices.UserActivatedDevice
import favorites.Favorite
import oj.RssItem
import qj.MediaEvent
import reading.Hold
import stats.Badge
import userlists.RecordDeleteResult
import userlists.UserListDeleteResult
import wi.Notification
import dto.Banner
import models.SignupResult
import velvitro.reader_kotlin.domain.signup.SignupForm

/**
 * Remote API contract in which every member suspends. Ids are mostly Strings, but list ids (a
 * String in the delete calls), suggestion ids and invitation ids are Int. Callers must convert
 * between the two forms.
 */
interface LibraryApi {
    suspend fun getCareerPlanHistory(): List<CareerPlanItem>

    /**
     * Both profile codes are Strings, so swapping parentProfileCode and profileCode still
     * compiles; pass them by name.
     */
    suspend fun getCarrousel(
        parentProfileCode: String,
        profileCode: String,
    ): List<DiscoveryCarousel>

    /**
     * Takes the career plan id as a String, while getProgress takes cpId as an Int, so the same id
     * needs converting between the two calls.
     */
    suspend fun getCertificateSigned(cpId: String): String

    /**
     * Nullable result: a caller must handle the case where no current career plan comes back.
     */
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

    /**
     * Returns a mutable java.util.HashMap rather than a read-only Map; a key the map lacks reads
     * as null in Kotlin, not as zero.
     */
    suspend fun getProgress(
        cpId: Int,
        edId: Int,
    ): HashMap<String, Float>

    suspend fun getPurchaseSuggestions(libraryCode: String): List<PurchaseSuggestion>

    /**
     * Values are nullable, so a key can be present with no RankingEntry; check each value, not
     * only containsKey.
     */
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

    /**
     * Pages with from and pageSize, whereas getUserLists uses from and size and
     * getChallengesHistory uses offset and limit, so check the names before sharing a paging
     * helper.
     */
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

    /**
     * Nullable result, unlike sendBookmark, which also takes a baseUrl and returns a non-null
     * Bookmark.
     */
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

    /**
     * listId is an Int here and in postFollowUserList and putUserList, while postRecordToList and
     * deleteRecordFromList take list ids as Strings.
     */
    suspend fun deleteUnFollowUserList(
        userId: String,
        listId: Int,
    ): UnFollowUserList

    suspend fun getEbookStatistics(ebookId: String): EbookStatistics

    /** Raises SendInvitationException unless every recipient got an invitation. */
    suspend fun sendInvitations(recipients: List<String>): List<Invitation>

    suspend fun postBookClubStatus(bookClubId: String, status: String): Unit

    /**
     * Overloaded by getBookClubUrl(userId, bookClubId): one String argument picks this form and
     * two pick the other, where userId comes first.
     */
    suspend fun getBookClubUrl(bookClubId: String): String
    suspend fun getClientLibraries(query: String): List<ClientLibrary>

    suspend fun getChallengesHistory(offset: Int, limit: Int): ChallengesHistory

    suspend fun postAnnotation(
        annotation: Annotation,
        recordId: String,
        userId: String,
    ): Boolean

    /**
     * recordId is a String here, but deleteRecordFromList takes recordId as an Int.
     */
    suspend fun getRecord(recordId: String): Record

    /**
     * Four String parameters in a row (the last two nullable), so positional arguments can be
     * mixed up without a compile error.
     */
    suspend fun loginOTK(
        code: String,
        codeData: String,
        hostLibrary: String?,
        source: String?,
        autoLoginCode: Int?,
    ): UserInfo

    suspend fun getFollowedUserLists(
        idUser: String?,
        page: Int,
        size: Int,
    ): List<FollowedUser>

    /**
     * All three parameters are Strings and only customPropertiesVersion accepts null;
     * getConfiguration(baseUrl, sessionId) is a second call that also yields a Configuration.
     */
    suspend fun getConfigurationByUrl(source: String, customPropertiesVersion: String?, url: String): Configuration

    /**
     * issueDate is nullable here and in requestHold but required in checkoutLoan.
     */
    suspend fun getRecordInfo(recordId: String, issueDate: String?): RecordInfo

    suspend fun logout()

    suspend fun unFollowAllAuthors(userId: String): List<Author>

    suspend fun getExportHistory(email: String): Boolean

    suspend fun sendRecoverPassword(email: String?)

    suspend fun getEventsCalendar(fromDate: String, toDate: String): EventsCalendar

    suspend fun notifyValidateCode(code: String)

    suspend fun getSectionBookClubUrl(sectionId: String, locale: String): String

    /**
     * kofVars is the only Map; the three Strings after it share a type and can be swapped without
     * a compile error, so name them at the call site.
     */
    suspend fun loginExternal(
        baseUrl: String,
        provider: String,
        kofVars: Map<String, String>,
        externalPasswordToken: String,
        externalPatronId: String,
        inputPass: String,
    ): UserInfo

    suspend fun getFindAwayDataInfo(id: String): FindAwayDataInfo?

    suspend fun getLoansRecords(userId: String): List<Loan>

    suspend fun postFollowUserList(
        userId: String,
        listId: Int,
    ): UserList

    suspend fun registerDevice(deviceRegister: DeviceRegistration)

    /**
     * libraryId is nullable and defaults to null but comes first. A call that omits it must pass
     * patronId and days by name.
     */
    suspend fun renewLoan(
        libraryId: String? = null,
        patronId: String,
        days: Int,
    ): Loan

    suspend fun postLastUses(lastUses: LastUses)

    /**
     * listName and listDescription are adjacent Strings, and listId and selectedCoverIdx are both
     * Ints, so named arguments keep them apart. The result is non-null, unlike postUserList.
     */
    suspend fun putUserList(
        userId: String,
        listId: Int,
        listName: String,
        listDescription: String,
        selectedCoverIdx: Int,
        privateList: Boolean,
    ): UserList

    /**
     * libraryId is a String here but an Int in returnCheckoutLoan.
     */
    suspend fun getLoanById(libraryId: String, userId: String): Loan

    suspend fun returnCheckoutLoan(libraryId: Int, patronId: String): CheckoutResult

    /**
     * Returns a CheckoutResult, while checkoutLoanRss returns a Loan; all three parameters here
     * are Strings.
     */
    suspend fun checkoutLoan(
        formats: String,
        issueDate: String,
        libId: String,
    ): CheckoutResult
    suspend fun sendBookmark(baseUrl: String, bookmark: Bookmark): Bookmark

    /**
     * Overloaded by deleteBookmark(bookmark), which has no baseUrl and returns a nullable
     * Bookmark; this form returns a non-null one.
     */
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

    /**
     * Same parameters and result type as updateActivatedDevice, so only the method name decides
     * which call is made.
     */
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

    /**
     * Takes no arguments. updateRetrieveToken takes the refresh token as a String and returns a
     * Boolean, while UserSessionStore.getRefreshToken returns a RefreshToken, not a String.
     */
    suspend fun updateToken(): Unit

    suspend fun getFooter(): List<Footer>

    /**
     * token, ssoId and idOD are three Strings in a row; keep this order.
     */
    suspend fun getBookmarks(
        token: String,
        ssoId: String,
        idOD: String,
    ): List<Bookmark>
    suspend fun getRssItem(rssUrl: String, start: Int, max: Int): List<RssItem>

    suspend fun deleteBookmark(bookmark: Bookmark): Bookmark?

    suspend fun updateRetrieveToken(refreshToken: String): Boolean

    suspend fun deleteAnnotation(annotation: Annotation)

    suspend fun getNotifications(start: Int, max: Int): List<Notification>

    suspend fun loginRemote(
        host: String,
        patronExternalId: String,
        profileId: String,
        libraryId: String,
        baseUrl: String,
    ): UserInfo

    suspend fun getHolds(from: Int?, to: Int?): List<Hold>

    suspend fun sendEvent(media: MediaEvent): Boolean

    suspend fun getNotificationsUnread(): List<Notification>

    suspend fun deleteAllFavorites(favoriteId: String): List<Favorite>

    suspend fun deletePatronUserPicture(patron: String)

    suspend fun deletePurchaseSuggestion(
        patronId: String,
        id: Int,
    ): PurchaseSuggestion

    /**
     * recordType and recordId are adjacent Ints that can be swapped without a compile error.
     */
    suspend fun deleteRecordFromList(
        listId: String,
        recordType: Int,
        recordId: Int,
    ): RecordDeleteResult

    suspend fun deleteUserList(
        listId: String,
        type: Int,
    ): UserListDeleteResult

    suspend fun getHTMLFiles(id: String): String

    suspend fun getVideoStatistics(id: String): Statistics

    suspend fun deleteFavorite(id: String, type: String): List<Favorite>

    suspend fun getConsumptionTime(
        list: List<String>,
        time: Long,
    ): HashMap<String, Long>

    suspend fun forwardInvitation(id: Int): Boolean

    suspend fun deleteNotifications(list: List<String>): Boolean

    /**
     * Four Strings with newPassword before currentPassword, so a positional call can swap them and
     * still compile.
     */
    suspend fun changePassword(newPassword: String, currentPassword: String, userId: String, session: String)

    suspend fun getActivatedDevices(id: String): List<UserActivatedDevice>

    suspend fun getAnnotationsFromBookId(
        bookId: String,
        userId: String,
        format: String,
    ): List<Annotation>

    suspend fun getBadges(id: String): List<Badge>

    suspend fun getBookClubCarousel(id: String): List<BookClubCarouselItem>

    suspend fun getBookClubUrl(
        userId: String,
        bookClubId: String,
    ): String

    suspend fun getBanner(): Banner
    suspend fun getSignupForm(): SignupForm

    suspend fun checkPostalCode(postalCode: String): SignupResult

    /**
     * Fields and files come as two maps keyed by String, with java.io.File values in files.
     */
    suspend fun registerPatron(fields: Map<String, String>, files: Map<String, File>)
}
