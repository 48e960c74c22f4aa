package datasource

import authors.Author
import bookclub.BookClubItem
import careerplan.CareerPlan
import careerplan.CareerPlanHistoryItem
import careerplan.SkillDetail
import carousel.CarouselItem
import catalog.Availability
import catalog.LoanState
import catalog.PurchaseSuggestion
import catalog.Shelf
import catalog.UserHistoryItem
import config.Config
import config.ConfigDetail
import config.PlatformInfo
import config.Product
import config.ServerStatus
import device.Device
import device.DeviceRecord
import favorites.Favorite
import favorites.FavoritesPage
import groups.UserGroups
import invitations.Invitation
import lists.ListUpdateResult
import lists.UserList
import loanstatus.LoanStateUi
import velvitro.reader.domain.ClientLibrary
import velvitro.reader.domain.login.UserInfo
import picture.UserPicture
import profile.Profile
import profile.ProfileDetail
import reading.Annotation
import reading.Audiobook
import reading.Bookmark
import reading.Hold
import reading.LastUsed
import reading.Loan
import reading.MediaInfo
import reading.ReadingProgress
import reading.ReadingSession
import receipt.Receipt
import recommendations.Recommendation
import search.SearchResult
import settings.ReaderPreferences
import settings.ReaderSettings
import stats.Badge
import stats.RankingEntry
import stats.ReadingStats
import subscriptions.Subscription

/**
 * Remote API contract in which every member suspends. Ids are mostly Strings, but listId,
 * suggestionId, invitationId and productId are Int. libraryId is an Int in getConfig and
 * getConfigDetail but a String in login, register, resetPassword and getLastReading. Callers must
 * convert between the two forms.
 */
interface LibraryApi {
    suspend fun getBookStatus(bookId: String): String

    suspend fun addRecordToList(
        userId: String,
        listId: Int,
        recordId: String,
    ): ListUpdateResult

    /**
     * bookId comes before userId here, the reverse of getReadingSession and getLastListening. Both
     * are Strings, so a swapped call still compiles.
     */
    suspend fun getShareUrl(
        bookId: String,
        userId: String,
        platform: String,
        sessionId: String,
    ): String

    suspend fun saveSubscriptions(
        userId: String,
        subscriptions: List<Subscription>,
    )

    suspend fun syncBookmark(
        bookId: String,
        bookmark: Bookmark,
    ): Bookmark

    suspend fun getProfileSummary(userId: String): ProfileDetail

    suspend fun getReadingStats(
        userId: String,
        sessionId: String,
    ): List<ReadingStats>

    suspend fun getLoanState(
        userId: String,
        recordId: String,
        format: String,
    ): LoanState

    suspend fun setNotifications(
        enabled: Boolean,
        token: String,
    )

    suspend fun getReaderSettings(
        userId: String,
        sessionId: String,
    ): ReaderSettings

    suspend fun featureFlagEnabled(flag: Boolean): Boolean

    suspend fun saveLastUsed(lastUsed: LastUsed)

    suspend fun updateBookmark(
        bookId: String,
        bookmark: Bookmark,
    ): Bookmark

    suspend fun followAuthors(
        userId: String,
        authorIds: List<String>,
    ): List<Author>

    suspend fun unsubscribe(token: String)

    suspend fun registerDevice(
        userId: String,
        device: Device,
    ): Device

    suspend fun updateDevice(
        userId: String,
        device: Device,
    ): Device

    suspend fun createUserList(
        userId: String,
        name: String,
        description: String,
        isPublic: Boolean,
    ): UserList

    suspend fun getProfileDetail(userId: String): ProfileDetail

    suspend fun placeHold(hold: Hold): Boolean

    suspend fun getConfig(
        libraryId: Int,
        refresh: Boolean,
    ): Config

    suspend fun getAvailability(
        bookId: String,
        token: String,
        session: String,
        platform: String,
    ): Availability

    suspend fun getServerStatus(): ServerStatus

    suspend fun getUserInfoByToken(token: String): UserInfo

    suspend fun refreshSession()

    suspend fun getLoanStates(): List<LoanStateUi>

    suspend fun getBookmarks(
        userId: String,
        bookId: String,
        format: String,
    ): List<Bookmark>

    suspend fun getRecommendations(
        userId: String,
        take: Int,
        skip: Int,
    ): List<Recommendation>

    suspend fun saveBookmark(bookmark: Bookmark): Bookmark

    suspend fun hasAccess(bookId: String): Boolean

    suspend fun syncAnnotation(annotation: Annotation)

    suspend fun getShelves(
        page: Int,
        size: Int,
    ): List<Shelf>

    /**
     * Five String parameters in a row, so positional arguments can be mixed up without a compile
     * error.
     */
    suspend fun login(
        libraryId: String,
        username: String,
        password: String,
        deviceId: String,
        locale: String,
    ): UserInfo

    /**
     * page and size are nullable but have no default, so every caller must pass them, null
     * included.
     */
    suspend fun getLoanHistory(
        page: Int?,
        size: Int?,
    ): List<LoanState>

    suspend fun updateProfile(profile: Profile): Boolean

    suspend fun getAllShelves(): List<Shelf>

    suspend fun deleteAllFavorites(userId: String): List<Favorite>

    suspend fun deletePatronUserPicture(userId: String)

    suspend fun deletePurchaseSuggestion(
        userId: String,
        suggestionId: Int,
    ): PurchaseSuggestion

    /**
     * recordId is an Int here but a String in addRecordToList. Adding and removing the same record
     * therefore need different conversions.
     */
    suspend fun deleteRecordFromList(
        userId: String,
        listId: Int,
        recordId: Int,
    ): ListUpdateResult

    suspend fun deleteUserList(
        userId: String,
        listId: Int,
    ): UserList

    suspend fun getUploadUrl(fileName: String): String

    suspend fun getPublicProfile(userId: String): ProfileDetail

    suspend fun addFavorite(
        userId: String,
        recordId: String,
    ): List<Favorite>

    /**
     * Returns a HashMap rather than a Map, as do getProgress and getRanking, so the type lets
     * callers modify the result.
     */
    suspend fun getUpdateTimes(
        ids: List<String>,
        since: Long,
    ): HashMap<String, Long>

    suspend fun forwardInvitation(invitationId: Int): Boolean

    suspend fun allExist(ids: List<String>): Boolean

    suspend fun resetPassword(
        libraryId: String,
        username: String,
        email: String,
        locale: String,
    )

    suspend fun getActivatedDevices(userId: String): List<Device>

    suspend fun getAnnotationsFromBookId(
        userId: String,
        bookId: String,
        format: String,
    ): List<Annotation>

    suspend fun getBadges(userId: String): List<Badge>

    suspend fun getBookClubCarousel(userId: String): List<BookClubItem>

    /**
     * Two getBookClubUrl overloads exist. Dropping bookClubId resolves to the one-argument method
     * instead of failing to compile.
     */
    suspend fun getBookClubUrl(
        userId: String,
        bookClubId: String,
    ): String

    suspend fun getBookClubUrl(userId: String): String

    suspend fun getCareerPlanHistory(): List<CareerPlanHistoryItem>

    suspend fun getCarrousel(
        userId: String,
        carouselId: String,
    ): List<CarouselItem>

    suspend fun getCertificateSigned(certificateId: String): String

    suspend fun getCurrentCareerPlan(): CareerPlan

    suspend fun getFavorites(
        userId: String,
        page: Int,
        size: Int,
    ): FavoritesPage

    suspend fun getFollowedAuthors(userId: String): List<Author>

    suspend fun getInvitations(): List<Invitation>

    suspend fun getLastListening(
        userId: String,
        bookId: String,
    ): LastUsed

    suspend fun getLastReading(
        userId: String,
        libraryId: String,
        ids: List<String>,
    ): List<LastUsed>

    suspend fun getList(listId: Int): UserList

    suspend fun getProgress(
        page: Int,
        size: Int,
    ): HashMap<String, Float>

    suspend fun getPurchaseSuggestions(userId: String): List<PurchaseSuggestion>

    suspend fun getRanking(userId: String): HashMap<String, RankingEntry>

    suspend fun getRecordMediaInfo(
        userId: String,
        recordId: String,
        format: String,
    ): List<MediaInfo>

    /**
     * Eight positional parameters, several sharing a type: page and size are Int; query, filter
     * and sort are String; three are Boolean. Named arguments keep values from landing in the
     * wrong slot.
     */
    suspend fun getSearchByFilter(
        page: Int,
        size: Int,
        query: String,
        filter: String,
        includeFacets: Boolean,
        onlyAvailable: Boolean,
        sort: String,
        descending: Boolean,
    ): SearchResult

    suspend fun getSkillDetail(skillId: String): SkillDetail

    suspend fun getUserGroups(userId: String): UserGroups

    suspend fun getUserHistoryList(
        page: Int,
        size: Int,
    ): List<UserHistoryItem>

    suspend fun getUserInfo(userId: String): UserInfo

    suspend fun getUserLists(
        userId: String,
        page: Int,
        size: Int,
    ): List<UserList>

    suspend fun getUserPicture(userId: String): UserPicture

    suspend fun deleteBookmark(bookmark: Bookmark): Bookmark

    suspend fun sendPushToken(token: String)

    suspend fun getLibraries(query: String): List<ClientLibrary>

    suspend fun getConfigDetail(
        libraryId: Int,
        version: Int,
    ): ConfigDetail

    suspend fun updateAnnotation(
        annotation: Annotation,
        userId: String,
        bookId: String,
    ): Boolean

    suspend fun getAudiobook(recordId: String): Audiobook

    /**
     * cardId is nullable with no default, so callers without a card must pass null explicitly.
     */
    suspend fun register(
        libraryId: String,
        username: String,
        password: String,
        email: String,
        cardId: Int?,
    ): UserInfo

    suspend fun getFollowedLists(
        userId: String,
        page: Int,
        size: Int,
    ): List<UserList>

    suspend fun saveReaderSettings(
        userId: String,
        sessionId: String,
        payload: String,
    ): ReaderSettings

    suspend fun getReadingSession(
        userId: String,
        bookId: String,
    ): ReadingSession

    suspend fun logout()

    suspend fun getAuthors(query: String): List<Author>

    suspend fun isRegistered(userId: String): Boolean

    suspend fun deleteAnnotation(annotationId: String)

    suspend fun getReceipt(
        userId: String,
        sessionId: String,
    ): Receipt

    suspend fun notifyValidateCode(code: String)

    suspend fun getResourceUrl(
        recordId: String,
        format: String,
    ): String

    suspend fun loginWithProvider(
        libraryId: String,
        provider: String,
        params: Map<String, String>,
        deviceId: String,
        deviceName: String,
        locale: String,
    ): UserInfo

    suspend fun getReadingProgress(bookId: String): ReadingProgress

    suspend fun getLoans(userId: String): List<Loan>

    suspend fun postFollowUserList(
        userId: String,
        listId: Int,
    ): UserList

    suspend fun registerDeviceRecord(record: DeviceRecord)

    /**
     * userId is nullable and defaults to null but comes first. A call that omits it must pass
     * recordId and loanId by name.
     */
    suspend fun renewLoan(
        userId: String? = null,
        recordId: String,
        loanId: Int,
    ): Loan

    suspend fun updateLastUsed(lastUsed: LastUsed)

    suspend fun updateUserList(
        userId: String,
        listId: Int,
        name: String,
        description: String,
        sort: Int,
        isPublic: Boolean,
    ): UserList

    suspend fun createLoan(
        userId: String,
        recordId: String,
    ): Loan

    /**
     * recordId is an Int here but a String in checkAvailability and getLoanStateByRecord.
     */
    suspend fun getAvailabilityById(
        recordId: Int,
        format: String,
    ): Availability

    suspend fun checkAvailability(
        recordId: String,
        userId: String,
        format: String,
    ): Availability

    suspend fun getSubscriptions(userId: String): List<Subscription>

    suspend fun getLoanStateByRecord(recordId: String): LoanState

    suspend fun removeFavorites(ids: List<String>): Boolean

    suspend fun setOffline(enabled: Boolean)

    suspend fun getProductDetail(
        productId: Int,
        refresh: Boolean,
    ): Product

    suspend fun getPlatformInfo(): PlatformInfo

    suspend fun getReaderPreferences(userId: String): ReaderPreferences

    suspend fun setDataConsent(accepted: Boolean)

    suspend fun saveLastReading(
        userId: String,
        lastUsed: LastUsed,
    ): LastUsed

    suspend fun unfollowUserList(
        userId: String,
        listId: Int,
    ): UserList

    suspend fun getProfileById(profileId: String): ProfileDetail

    suspend fun sendInvitations(emails: List<String>): List<Invitation>

    suspend fun updateLastPosition(
        bookId: String,
        position: String,
    )
}
