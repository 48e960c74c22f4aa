/*
 * Holds session, account and app-preference state through plain, non-suspending getters and
 * setters, many of them in pairs such as setUserInfo and getUserInfo or setLocale and getLocale.
 * It also stores data that LibraryApi returns: UserInfo, ClientLibrary lists, Configuration and
 * BookClubConfiguration. Some readers are nullable, such as getUserInfo, getConfiguration,
 * getIntro and getPendingCount, and callers must check them before use.
 */
package datasource

import account.AccountSnapshot
import account.MenuItem
import items.CatalogItem
import libraryconfig.BookClubConfiguration
import libraryconfig.Configuration
import libraryconfig.Intro
import profile.UserProfile
import records.LoanStateUi
import storage.ConfigurationRecord
import velvitro.reader.domain.ClientLibrary
import velvitro.reader.domain.login.RefreshToken
import velvitro.reader.domain.login.UserInfo

interface UserSessionStore {
    /**
     * defaultValue is nullable but the result is not, so an implementation must still return a
     * Boolean when the default passed in is null.
     */
    fun getBooleanPreference(
        key: String,
        defaultValue: Boolean?,
    ): Boolean

    /**
     * Returns a non-null String, while getToken and getTokenType return nullable Strings.
     */
    fun getSessionToken(): String

    fun setLastSyncTime(timestampMs: Long)

    fun setUserName(userName: String)

    fun clearSession()

    fun getUserName(): String

    fun getLoginAttempts(): Int

    fun clearAll()

    fun getPatronType(): String

    fun getUserInfo(): UserInfo?

    fun saveRefreshToken(refreshToken: RefreshToken?)

    fun getProfileUrl(): String

    fun saveLibraries(libraries: List<ClientLibrary>)

    /**
     * setUserInfo and saveLoginResponse both take a UserInfo, while getUserInfo and getPatronInfo
     * both return a nullable one.
     */
    fun setUserInfo(userInfo: UserInfo)

    fun setProfileUrl(url: String)

    fun setFirstRun(enabled: Boolean)

    fun setClientLibrary(clientLibrary: ClientLibrary)

    fun setNotificationsEnabled(enabled: Boolean)

    fun isTermsAccepted(): Boolean

    fun getLibraries(): List<ClientLibrary>

    fun isFirstRun(): Boolean

    fun isNotificationsEnabled(): Boolean

    fun setConfiguration(configuration: Configuration)

    fun getSessionId(): String

    fun getUserId(): String

    fun getLanguage(): String

    /**
     * Keyed Int storage, read back through getIntValue(key); setLongValue, by contrast, takes no
     * key.
     */
    fun setIntValue(
        key: String,
        value: Int,
    )

    fun getPatronInfo(): UserInfo?

    fun isSyncEnabled(): Boolean

    fun getConfiguration(): Configuration?

    fun getIntValue(key: String): Int

    fun setSyncEnabled(value: Boolean)

    /**
     * Takes a LoanStateUi, not the List<Footer> that LibraryApi.getFooter returns, so that result
     * has to be converted first.
     */
    fun setFooter(footerResponse: LoanStateUi)

    /**
     * Returns non-null, although saveRefreshToken accepts null.
     */
    fun getRefreshToken(): RefreshToken

    fun setLastLogin(lastLoginDate: Long)

    fun getSessionInfo(): AccountSnapshot

    fun getLibrary(): ClientLibrary

    fun getTokenExpiry(): Long

    fun saveLoginResponse(userInfo: UserInfo)

    fun setToken(token: String)

    /**
     * isSessionActive, hasValidToken and isLoggedIn are three separate checks. setSessionActive
     * and setLoggedIn are separate setters, so setting one does not set the other.
     */
    fun isSessionActive(): Boolean

    fun hasValidToken(): Boolean

    fun isLoggedIn(): Boolean

    fun getToken(): String?

    fun getBaseUrl(): String

    fun getLaunchCount(): Int

    fun getCatalogResponses(): List<CatalogItem>

    fun deleteProfilePicture()

    fun setResources(resources: String)

    fun setFontScale(value: Float)

    fun getBookClubConfiguration(): BookClubConfiguration?

    fun isTutorialShown(): Boolean

    fun hasCredentials(): Boolean

    fun getFontScale(): Float

    fun getServerLocale(): String

    /**
     * Nullable in both directions, so getPendingCount can return null and callers must handle it.
     */
    fun setPendingCount(value: Int?)

    fun isPlayerEnabled(): Boolean

    fun setAccessCount(value: Int)

    fun setNotificationToken(token: String)

    fun isNotificationUpdateDue(lastNotificationUpdateApp: String): Boolean

    fun isUpdateNotified(): Boolean

    fun isHiddenLastAccess(): Boolean

    fun getAccessCount(): Int

    fun setLongValue(newTime: Long)

    fun setPartnerLibraryId(partnerLibraryId: String)

    fun hasPatron(): Boolean

    fun setUrl(url: String)

    fun setVendorName(externalId: String)

    fun setHiddenLastAccess(enabled: Boolean)

    fun getLocale(): String

    fun setMultipleAccounts(enabled: Boolean)

    fun setMediaPlayerAlert(value: Int)

    fun getLastAccessDate(): Long

    fun getMediaPlayerAlert(): Int

    fun setUpdateNotified(enabled: Boolean)

    fun setBookClubConfiguration(bookClubConfiguration: BookClubConfiguration)

    fun getAccessSecret(): String

    fun setAccessibilityEnabled(enabled: Boolean)

    fun getOpacUrl(): String

    fun getVendorName(): String?

    fun saveEventIds(events: List<String>)

    fun setLastCheckTime()

    fun resetLastCheckTime()

    fun clearPending()

    fun setPlayerRunning(value: Boolean)

    fun setLocale(locale: String)

    fun isAccessibilityEnabled(): Boolean

    fun isIntroShown(): Boolean

    fun setBookClubEnabled(enabled: Boolean)

    fun clearUserId()

    fun setSessionId(sessionId: String)

    /**
     * Takes List<Any?>, so the element types are not checked at compile time.
     */
    fun setSearchFilters(searchFilter: List<Any?>)

    fun setAccountSession(accountId: String, findAwaySessionId: String)

    fun updatePatronFlag(status: Boolean)

    fun addResource(resource: String)

    fun setIntroShown(enabled: Boolean)

    fun getPendingCount(): Int?

    fun setPatronFlag(value: Boolean)

    fun setIntFlag(value: Int)

    fun setPlayerEnabled(enabled: Boolean)

    fun isPlayerRunning(): Boolean

    /**
     * Two Boolean flags in a row; name them at the call site so they are not swapped.
     */
    fun getMenuItems(isMultiLibrary: Boolean, isInstitution: Boolean): List<MenuItem>

    fun setUserId(userId: String)

    fun hasBookClub(): Boolean

    fun setBookClub(record: ConfigurationRecord?)

    fun hasMultipleAccounts(): Boolean

    fun addCustomSSOIfNeeded()

    fun getConfigurationRaw(): ConfigurationRecord?

    fun setSessionActive(enabled: Boolean)

    fun setSkillId(skillId: String)

    fun setProfile(userProfile: UserProfile?)

    fun getUserLocale(): String

    fun isSsoConfigured(): Boolean

    fun setIdToken(idToken: String)

    fun setIntro(intro: Intro)

    fun buildLibraryUrl(title: String, id: String): String

    fun getIntro(): Intro?

    fun getPendingDeeplink(): String?

    fun setResourcesList(resources: String)

    fun isWelcomeShown(): Boolean

    fun setTutorialShown(enabled: Boolean)

    fun getUserProfile(): UserProfile?

    fun getAccountValue(accountId: String): String

    fun getLastSeenEventsDate(): Long

    fun getLastSeenEventIds(): List<String>

    fun setEventsLastSeenDate(lastSeenEventsDate: Long)

    fun setPendingSettingsLanguage(value: String)

    fun getLastUpdateNotification(): String

    fun setActivationId(id: String)

    fun getActivationId(): String

    /**
     * userName and dateLogin are both Strings, so swapping them still compiles.
     */
    fun buildPasswordHash(userName: String, dateLogin: String): String

    fun setPassword(pass: String)

    fun getSsoType(): String

    fun setPendingDeeplink(data: String)

    fun getLanguageCode(): String

    fun getTokenType(): String?

    fun getAuthToken(): String?

    fun getAccessTokenValue(): String?

    fun getAccessKey(): String

    fun setLoggedIn(enabled: Boolean)

    fun getFirebaseToken(): String?

    fun hasSpecialToken(): Boolean
}
