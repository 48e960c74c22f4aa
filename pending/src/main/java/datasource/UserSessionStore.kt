package datasource

import carousel.CarouselItem
import catalog.AppConfig
import invitations.InvitationDetail
import invitations.SessionSummary
import library.LibraryConfig
import loanstatus.LoanStateUi
import velvitro.reader.domain.ClientLibrary
import velvitro.reader.domain.login.RefreshToken
import velvitro.reader.domain.login.UserInfo
import settings.ReaderPreferences
import settings.ReaderSettings
import settings.ThemeConfig

/**
 * Key-value store for session, account and preference state. Every member is a plain, non-suspend
 * function, so reads and writes happen on the calling thread. Most getters return non-null types,
 * so an implementation must produce a value even when nothing was stored.
 */
interface UserSessionStore {
    fun setSessionToken(token: String)

    /**
     * defaultValue is nullable but the result is not, so the implementation must turn a null
     * default into true or false itself. Callers cannot get "unset" back through this method.
     */
    fun getBoolean(
        key: String,
        defaultValue: Boolean?,
    ): Boolean

    fun getSessionToken(): String

    fun setLastSyncTime(time: Long)

    fun setReaderSettings(settings: ReaderSettings)

    fun isFavorite(id: String): Boolean

    fun setUsername(value: String)

    fun clearSession()

    /**
     * Unlike getBoolean, the default here is non-null. getPreference has the same shape.
     */
    fun getString(
        key: String,
        defaultValue: String,
    ): String

    fun setPremium(value: Boolean)

    fun getUsername(): String

    fun setTrial(value: Boolean)

    fun isPremium(): Boolean

    fun getEmail(): String

    fun setEmail(value: String)

    fun setFirstName(value: String)

    /**
     * Elements are typed Any, so the signature accepts a list of mixed element types.
     */
    fun setCachedItems(items: List<Any>)

    fun getAppConfig(): AppConfig

    fun getPageSize(): Int

    fun getProfileUpdateTime(): Long

    fun setProfileUpdateTime(time: Long)

    fun setLastName(value: String)

    fun getLoginCount(): Int

    fun setDisplayName(value: String)

    fun getInvitations(
        includeAccepted: Boolean,
        includeExpired: Boolean,
    ): List<InvitationDetail>

    fun setAppConfig(config: AppConfig)

    fun getBrightness(): Float

    fun clearUserSession()

    fun isTrial(): Boolean

    fun setVerified(value: Boolean)

    fun getFirstName(): String

    fun getLastName(): String

    fun getDisplayName(): String

    fun getUserRole(): String

    fun setLastWeekQuery(
        id: String,
        query: String,
    )

    fun setLoginCount(count: Int)

    fun setPageSize(size: Int)

    fun getReaderPreferences(): ReaderPreferences

    fun setUserRole(role: String)

    fun getThemeConfig(): ThemeConfig

    fun isVerified(): Boolean

    fun clearAllPreferences()

    fun getUserInfo(): UserInfo

    fun setRefreshToken(token: RefreshToken)

    fun setSessionExpiry(time: Long)

    fun isNewUser(): Boolean

    fun getAvatarUrl(): String

    fun setNewUser(value: Boolean)

    fun setLoggedOut(value: Boolean)

    /**
     * Theme is nullable in both getTheme and setTheme, so null is a storable value distinct from
     * every Int. Code that reads it must handle null.
     */
    fun getTheme(): Int?

    fun setAcceptedTerms(value: Boolean)

    fun setCompletedOnboarding(value: Boolean)

    fun setThemeConfig(config: ThemeConfig)

    fun setClientLibraries(libraries: List<ClientLibrary>)

    fun setUserInfo(userInfo: UserInfo)

    fun isLoggedOut(): Boolean

    fun setAvatarUrl(url: String)

    fun getPhoneNumber(): String

    fun setFirstOpen(value: Boolean)

    fun setBrightness(value: Float)

    fun resetOnboarding()

    fun setClientLibrary(library: ClientLibrary)

    fun getCountry(): String

    fun clearCache()

    fun setPhoneNumber(value: String)

    fun setNotificationsEnabled(enabled: Boolean)

    fun getLastSyncTime(): Long

    fun hasAcceptedTerms(): Boolean

    fun setCountry(value: String)

    fun getFavoriteIds(): List<String>

    fun getVolume(): Int

    fun getClientLibraries(): List<ClientLibrary>

    fun hasCompletedOnboarding(): Boolean

    fun isFirstOpen(): Boolean

    fun clearTokens()

    fun areNotificationsEnabled(): Boolean

    fun isOfflineModeEnabled(): Boolean

    fun isKeepScreenOn(): Boolean

    fun setRegion(value: String)

    fun setLanguage(value: String)

    fun getRegion(): String

    fun setOfflineModeEnabled(enabled: Boolean)

    fun setLibraryConfig(config: LibraryConfig)

    /**
     * sessionId and userId are read-only here; this interface has no setter for either.
     */
    val sessionId: String

    val userId: String

    fun getLanguage(): String

    fun setZipCode(value: String)

    fun setAddress(value: String)

    fun setKeepScreenOn(value: Boolean)

    fun getZipCode(): String

    /**
     * getIntValue takes no default, so the result for a key never set is decided by the
     * implementation.
     */
    fun setIntValue(
        key: String,
        value: Int,
    )

    fun getLastUserInfo(): UserInfo

    fun isSynchronizationEnabled(): Boolean

    fun getLibraryConfig(): LibraryConfig

    fun getAddress(): String

    fun setSearchQuery(query: String)

    fun getLastWeekQuery(id: String): String

    fun setPlanName(name: String)

    fun getIntValue(key: String): Int

    fun getReaderSettings(): ReaderSettings

    fun setVolume(volume: Int)

    fun setSynchronizationEnabled(enabled: Boolean)

    fun getSearchQuery(): String

    fun saveLoanState(state: LoanStateUi)

    fun getRefreshToken(): RefreshToken

    fun setPreferredFormat(format: String)

    fun setLastLoginTime(time: Long)

    fun areDownloadsEnabled(): Boolean

    fun isAutoSyncInBackground(): Boolean

    fun isDownloadOverWifiOnly(): Boolean

    fun setDownloadsEnabled(enabled: Boolean)

    fun getPlanName(): String

    fun getPreferredFormat(): String

    fun isVibrationEnabled(): Boolean

    fun getSessionSummary(): SessionSummary

    fun getClientLibrary(): ClientLibrary

    fun getSessionExpiry(): Long

    fun setLastUserInfo(userInfo: UserInfo)

    fun getPreference(
        key: String,
        defaultValue: String,
    ): String

    fun isSessionExpired(): Boolean

    fun setReaderPreferences(preferences: ReaderPreferences)

    fun setAutoSyncInBackground(value: Boolean)

    fun setTheme(theme: Int?)

    fun clearLibraries()

    fun setAccessToken(token: String)

    fun setSessionHash(hash: String)

    fun isSessionValid(): Boolean

    fun hasValidSession(): Boolean

    fun hasCompletedOnboardingStep2(): Boolean

    fun setFavoriteIds(ids: List<String>)

    fun setDownloadOverWifiOnly(value: Boolean)

    fun isLoggedIn(): Boolean

    fun getAccessToken(): String

    fun getSessionHash(): String

    fun getApiServer(): String

    fun getLaunchCount(): Int

    fun getBookClubUrl(): String

    fun logout()

    fun getDeviceId(): String

    fun getLibraryId(): String

    fun getCarouselItems(): List<CarouselItem>

    fun setVibrationEnabled(enabled: Boolean)
}
