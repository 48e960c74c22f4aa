/*
 * Backs the UserSessionStore interface with the wrapped SessionManager. Most members forward
 * straight to the manager, and DomainMapper, RetrofitMapper and CatalogMapper convert between
 * stored records and domain types. Several values are stored as JSON strings under the fixed keys
 * in the companion object: saveJson writes them, and they are read back through JsonCodec or
 * through readPreferenceList with a Gson type token. Some results mix stored state with boolean
 * app resources such as hiddenLastAccess, forceLocalLibraryID, customLoginSIR and specialToken.
 * The account menu, library URLs and the SSO type are rebuilt on every call from whatever
 * Configuration and ClientLibrary were last stored.
 */
package app.session

import android.os.Environment

import libraryconfig.Configuration
import libraryconfig.BookClubConfiguration
import libraryconfig.Intro
import libraryconfig.IntroStep
import libraryconfig.LibraryType

import es.velvitro.bnpdigital.R

import json.JsonCodec
import text.TitleSlugger
import mapper.DomainMapper
import records.CatalogResponse
import records.LoanStateUi
import records.StoredToken

import java.io.File
import java.lang.reflect.Type

import velvitro.reader.domain.ClientLibrary
import velvitro.reader.domain.SSO
import velvitro.reader.domain.login.RefreshToken
import velvitro.reader.domain.login.UserInfo
import velvitro.reader_kotlin.ui.user.views.UserAccountFragment

import storage.ConfigurationRecord
import account.AccessInfo
import account.AccountSnapshot
import account.MenuItem
import account.MenuItemStyle

import network.RetrofitMapper

import datasource.UserSessionStore

import util.SessionManager
import utils.UiUtils

import profile.UserProfile

import catalog.CatalogMapper

import items.CatalogItem

/**
 * The class has no fields besides the manager, so every value lives in the SessionManager, and two
 * instances over the same manager see the same data.
 */
class SessionPreferences(private val preferences: SessionManager) : UserSessionStore {

    /**
     * Deletes the cached picture if it exists, then always blanks the profile URL. The result of
     * delete() is ignored, so the URL is cleared even when the file stays.
     */
    override fun deleteProfilePicture() {
        getProfilePictureFile().let {
            if (it.exists()) it.delete()
        }
        preferences.setProfileUrl("")
    }

    /**
     * The directory sits under the app's internal filesDir rather than external storage.
     */
    private fun getPicturesDirectory(): File {
        return File(preferences.context().filesDir, Environment.DIRECTORY_PICTURES)
    }

    /**
     * A fixed file name means only one profile picture is kept per install.
     */
    private fun getProfilePictureFile(): File {
        return File(getPicturesDirectory(), "my_self.jpeg")
    }

    override fun setLastSyncTime(timestampMs: Long) = preferences.setLastSyncTime(timestampMs)
    override fun isSyncEnabled(): Boolean = preferences.isSyncEnabled()
    override fun setResources(resources: String) = preferences.putResources(resources)
    override fun setFontScale(value: Float) = preferences.setFontScale(value)
    /**
     * A missing configuration record yields null. The Throwable is only constructed, and nothing
     * after it depends on it.
     */
    override fun getConfiguration(): Configuration? =
        preferences.configurationRecord()?.let { DomainMapper.toConfiguration(it) } ?: run {
            Throwable("Configuration is NULL")
            null
        }

    override fun getBookClubConfiguration(): BookClubConfiguration? =
        preferences.bookClubRecord()?.let { DomainMapper.toBookClubConfiguration(it) }

    override fun isTutorialShown(): Boolean = preferences.isTutorialShown()
    /**
     * Both the user id and the locale must be non-empty. clearUserId and clearAll blank the id,
     * which turns this false even if a locale remains.
     */
    override fun hasCredentials(): Boolean = preferences.getUserId().isNotEmpty() && preferences.locale().isNotEmpty()
    override fun getFontScale(): Float = preferences.fontScale()
    override fun setFirstRun(enabled: Boolean) = preferences.setFirstRun(enabled)
    override fun getServerLocale(): String = preferences.serverLocale()
    /**
     * A null count leaves the stored value untouched rather than clearing it.
     */
    override fun setPendingCount(value: Int?) {
        value?.let { preferences.putPendingCount(it) }
    }
    override fun isPlayerEnabled(): Boolean = preferences.isPlayerEnabled()
    override fun setAccessCount(value: Int) = preferences.setAccessCount(value)
    /**
     * Builds the full menu and then drops only the entry whose id equals the INVITATIONS section
     * id; getMenuItems uses this for institutions.
     */
    private fun filterOutInvitations(isMultiLibrary: Boolean): List<MenuItem> = buildMenuItems(isMultiLibrary).filter { it.id != UserAccountFragment.Section.INVITATIONS.id() }

    override fun setToken(token: String) = preferences.setAccessToken(token)
    override fun setNotificationToken(token: String) = preferences.putNotificationToken(token)
    override fun isNotificationUpdateDue(lastNotificationUpdateApp: String): Boolean = preferences.isUpdateDue(lastNotificationUpdateApp)
    override fun getLibrary(): ClientLibrary = preferences.clientLibrary()
    /**
     * Reads the list stored under "CatalogResponse" as List<CatalogResponse> and maps each entry
     * in order. For example, two stored responses give two CatalogItems. A null list, an empty
     * list or a list of another type gives a new empty list.
     */
    override fun getCatalogResponses(): List<CatalogItem> {
        val type = CatalogResponseListTypeToken().type
        val responses = readPreferenceList("CatalogResponse", type)
        // Only the first element's runtime type is checked before the unchecked cast, so the
        // remaining elements are assumed to match it.
        return if (!responses.isNullOrEmpty() && responses[0] is CatalogResponse) {
            (responses as List<CatalogResponse>).map { CatalogMapper.toCatalogItem(it) }
        } else {
            ArrayList()
        }
    }

    override fun isUpdateNotified(): Boolean = preferences.isUpdateNotified()

    override fun isHiddenLastAccess() = preferences.isHiddenLastAccess()

    override fun setNotificationsEnabled(enabled: Boolean) = preferences.setNotificationsEnabled(enabled)
    override fun getAccessCount(): Int = preferences.accessCount()
    override fun getLaunchCount(): Int = preferences.launchCount()
    override fun setLongValue(newTime: Long) = preferences.setLongValue(newTime)

    override fun setPartnerLibraryId(partnerLibraryId: String) = preferences.setPartnerLibraryId(partnerLibraryId)

    override fun hasPatron(): Boolean = preferences.hasPatron()
    override fun setUrl(url: String) = preferences.setProfileUrl(url)

    /**
     * The external id is written under the literal key "VendorNameActivatedUser_".
     */
    override fun setVendorName(externalId: String) = preferences.putString("VendorNameActivatedUser_", externalId)

    override fun setHiddenLastAccess(enabled: Boolean) = preferences.setHiddenLastAccess(enabled)
    override fun getLocale(): String = preferences.locale()
    override fun setMultipleAccounts(enabled: Boolean) = preferences.setMultipleAccounts(enabled)
    override fun setMediaPlayerAlert(value: Int) = preferences.putInt(MEDIAPLAYER_ALERT, value)
    override fun getLastAccessDate(): Long = preferences.lastAccessDate()

    override fun getMediaPlayerAlert(): Int = preferences.getInt(MEDIAPLAYER_ALERT)

    override fun setUpdateNotified(enabled: Boolean) = preferences.setUpdateNotified(enabled)

    override fun setBookClubConfiguration(bookClubConfiguration: BookClubConfiguration) {
        preferences.putBookClubRecord(DomainMapper.toConfigurationRecord(bookClubConfiguration))
    }

    override fun getToken(): String? = preferences.token()
    override fun clearSession() = preferences.clearSession()
    override fun getAccessSecret(): String = preferences.accessSecret()
    override fun getUserName(): String = preferences.userName()
    override fun getPatronType(): String = preferences.patronType()
    /**
     * Written with putFlag and read back at isAccessibilityEnabled with getBoolean and a default
     * of false.
     */
    override fun setAccessibilityEnabled(enabled: Boolean) = preferences.putFlag(SETTINGS_ACCESSIBILITY, enabled)


    override fun getBaseUrl(): String = preferences.baseUrl()
    /**
     * The locale fills the %s placeholder. With base URL B and locale "es", the result is
     * "B/opac/?locale=es&client=app#1".
     */
    override fun getOpacUrl(): String =
        "${getBaseUrl()}/opac/?locale=%s&client=app#1".format(getLocale())
    override fun setUserName(userName: String) = preferences.putString("userName", userName)
    override fun getVendorName(): String? = preferences.vendorName()
    override fun setLastLogin(lastLoginDate: Long) = preferences.putLong("lastLogin", lastLoginDate)
    /**
     * The supplied Type decides the element type the manager produces. Callers still check the
     * first element before casting.
     */
    private fun readPreferenceList(key: String, type: Type): List<Any>? = preferences.getList(key, type)
    override fun isLoggedIn(): Boolean = preferences.isLoggedIn()

    override fun setConfiguration(configuration: Configuration) =
        preferences.putConfiguration(DomainMapper.toStoredConfiguration(configuration))

    /**
     * Stored as a JSON string under EVENTS_IDS_LAST_SEEN, the same key getLastSeenEventIds reads
     * with StringListTypeToken.
     */
    override fun saveEventIds(events: List<String>) {
        saveJson(EVENTS_IDS_LAST_SEEN, events)
    }

    /**
     * Stores the current time plus one day, not the current time itself. For example, if now is
     * 1,000 ms, the stored value is 86,401,000.
     */
    override fun setLastCheckTime() = preferences.setLastCheckTime(System.currentTimeMillis() + ONE_DAY_MS)

    /**
     * Stores 0, a value earlier than any current timestamp.
     */
    override fun resetLastCheckTime() = preferences.setLastCheckTime(0L)

    override fun clearPending() = preferences.clearPending()
    override fun isFirstRun(): Boolean = preferences.isFirstRun()

    /**
     * Never returns null. With no stored token it returns a RefreshToken with empty strings and an
     * expiry of 0.
     */
    override fun getRefreshToken(): RefreshToken = preferences.storedToken()?.let { RetrofitMapper.toRefreshToken(it) } ?: RefreshToken("", "", 0L, "", "")

    override fun setPlayerRunning(value: Boolean) = preferences.putFlag(IS_PLAYER_RUNNING, value)
    override fun setLocale(locale: String) = preferences.setLocale(locale)
    override fun getLanguage(): String {
        return preferences.getLanguage()
    }

    override fun isAccessibilityEnabled(): Boolean {
        return preferences.getBoolean(SETTINGS_ACCESSIBILITY, false)
    }

    override fun isIntroShown(): Boolean = preferences.isIntroShown()
    override fun setBookClubEnabled(enabled: Boolean) = preferences.setBookClubEnabled(enabled)
    /**
     * The last-access visibility comes from the hiddenLastAccess resource, inverted, and not from
     * the stored isHiddenLastAccess preference.
     */
    override fun getSessionInfo(): AccountSnapshot = AccountSnapshot(
        preferences.getUserId(),
        preferences.userName(),
        preferences.patronType(),
        AccessInfo(
            preferences.lastAccessDate(),
            !preferences.context().resources.getBoolean(R.bool.hiddenLastAccess)
        )
    )

    override fun getProfileUrl(): String = preferences.getString(PROFILE_URL)

    override fun clearUserId() = preferences.putUserId("")
    override fun setSessionId(sessionId: String) = preferences.putString("sessionId", sessionId)
    override fun getUserId(): String = preferences.getUserId()
    /**
     * Filters are serialized whole into one JSON string under "CurrentFilterList".
     */
    override fun setSearchFilters(searchFilter: List<Any?>) = saveJson("CurrentFilterList", searchFilter)
    override fun getSessionId(): String = preferences.getString("sessionId")

    override fun setAccountSession(accountId: String, findAwaySessionId: String) =
        preferences.setAccountSession(accountId, findAwaySessionId)

    /**
     * Does nothing when there is no patron record. Otherwise it mutates the loaded record and
     * writes it back, because changing the copy alone would not persist.
     */
    override fun updatePatronFlag(status: Boolean) {
        preferences.patronRecord()?.let { patronRecord ->
            patronRecord.setFlag(status)
            preferences.putPatronRecord(patronRecord)
        }
    }

    override fun getBooleanPreference(key: String, defaultValue: Boolean?): Boolean =
        preferences.getBoolean(key, defaultValue)

    /**
     * Copies the stored resources into a mutable set, so adding an existing value leaves the set
     * unchanged before it is rewritten.
     */
    override fun addResource(resource: String) {
        val current = preferences.resources().toMutableSet()
        current.add(resource)
        preferences.putResourcesList(current)
    }

    override fun setProfileUrl(url: String) {
        preferences.putString(PROFILE_URL, url)
    }

    override fun setIntroShown(enabled: Boolean) {
        preferences.setIntroShown(enabled)
    }

    override fun getLoginAttempts(): Int {
        return preferences.loginAttempts()
    }

    override fun getPendingCount(): Int? = preferences.pendingCount()

    override fun setPatronFlag(value: Boolean) = preferences.setPatronFlag(value)
    override fun setIntFlag(value: Int) = preferences.setIntFlag(value)
    override fun setPlayerEnabled(enabled: Boolean) = preferences.setPlayerEnabled(enabled)
    override fun getSessionToken(): String {
        return preferences.sessionToken()
    }

    /**
     * Blanks the user id, password and access token, drops the configuration id and clears the
     * intro. The stored token record, client library and locale are left as they are.
     */
    override fun clearAll() {
        preferences.putUserId("")
        preferences.setPassword("")
        preferences.setAccessToken("")
        // The configuration is rewritten only when it actually had an id, and every other field of
        // the record is kept.
        preferences.configurationRecord()?.let { config ->
            if (config.id != null) {
                config.id = null
                preferences.putConfiguration(config)
            }
        }
        preferences.setIntro(null)
    }

    override fun isPlayerRunning(): Boolean {
        return preferences.getBoolean(IS_PLAYER_RUNNING, false)
    }

    /**
     * Institutions get the menu without the invitations entry. Everyone else gets the full menu.
     */
    override fun getMenuItems(isMultiLibrary: Boolean, isInstitution: Boolean): List<MenuItem> {
        return if (isInstitution) filterOutInvitations(isMultiLibrary) else buildMenuItems(isMultiLibrary)
    }

    override fun setUserId(userId: String) = preferences.putUserId(userId)
    
    override fun hasBookClub(): Boolean = preferences.hasBookClub()

    override fun setClientLibrary(clientLibrary: ClientLibrary) {
        preferences.putClientLibrary(clientLibrary)
    }

    /**
     * An empty stored string gives an empty list without parsing.
     */
    override fun getLibraries(): List<ClientLibrary> {
        val json = preferences.getString(CLIENT_LIBRARY_LIST)
        return if (json.isNotEmpty()) {
            // When forceLocalLibraryID is true, every parsed library gets the app's libraryId
            // resource as its id. For example, libraries with ids 3 and 9 both end up with that
            // one id.
            if (preferences.context().resources.getBoolean(R.bool.forceLocalLibraryID)) {
                val libraryId = preferences.context().resources.getString(R.string.libraryId)
                JsonCodec().fromJson(json, Array<ClientLibrary>::class.java).asList()
                    .map { it.copy(id = libraryId) }
            } else {
                JsonCodec().fromJson(json, Array<ClientLibrary>::class.java).asList()
            }
        } else {
            emptyList()
        }
    }

    override fun setSyncEnabled(value: Boolean) {
        preferences.setSyncEnabled(value)
    }

    /**
     * A null record leaves storage unchanged.
     */
    override fun setBookClub(record: ConfigurationRecord?) {
        record?.let { preferences.putConfiguration(it) }
    }

    override fun hasMultipleAccounts(): Boolean = preferences.hasMultipleAccounts()

    override fun setFooter(footerResponse: LoanStateUi) {
        preferences.putLoanState(footerResponse)
    }

    /**
     * Sets the SIR SSO of the client library from the intro step of the user locale
     * if custom login is enabled
     */
    override fun addCustomSSOIfNeeded() {
        // Does nothing unless the customLoginSIR resource is true.
        if (preferences.context().resources.getBoolean(R.bool.customLoginSIR)) {
            handleSirLogin()
        }
    }

    override fun getConfigurationRaw(): ConfigurationRecord? = preferences.configurationRecord()

    override fun setSessionActive(enabled: Boolean) = preferences.setSessionActive(enabled)

    override fun setSkillId(skillId: String) = preferences.setSkillId(skillId)

    override fun saveLibraries(libraries: List<ClientLibrary>) {
        saveJson(CLIENT_LIBRARY_LIST, libraries)
    }

    override fun getPatronInfo(): UserInfo? {
        return preferences.patronRecord()?.let { DomainMapper.toUserInfo(it) } ?: run {
            Throwable("Patrons is NULL")
            null
        }
    }

    override fun setProfile(userProfile: UserProfile?) {
        preferences.setProfile(userProfile)
    }

    override fun getUserLocale(): String {
        return preferences.locale()
    }

    /**
     * True only when the library has an SSO whose type is non-null and non-empty.
     */
    override fun isSsoConfigured(): Boolean =
        getLibrary().sso?.type?.isNotEmpty() == true


    override fun setIdToken(idToken: String) = preferences.putString("idToken", idToken)
    override fun setIntro(intro: Intro) {
        preferences.setIntro(intro)
    }

    /**
     * Returns null when nothing has been saved under LOGIN_RESPONSE. saveLoginResponse is the
     * writer of that key.
     */
    override fun getUserInfo(): UserInfo? {
        val tokenResponse = preferences.getString(LOGIN_RESPONSE)
        return if (tokenResponse.isNotEmpty()) JsonCodec().fromJson(tokenResponse, UserInfo::class.java) else null
    }

    /**
     * An empty locale keeps the previously stored locale. A non-empty one replaces it, which also
     * affects hasCredentials and getOpacUrl.
     */
    override fun saveLoginResponse(userInfo: UserInfo) {
        if (userInfo.locale.isNotEmpty()) {
            preferences.setLocale(userInfo.locale)
        }
        saveJson(LOGIN_RESPONSE, userInfo)
    }

    /**
     * The info form is used when the configured SSO type is non-null and is either empty or
     * anything other than "default" in any case. With library URL L, slug S and id "42", it gives
     * "L/info/S-42". A null configuration, a null type or "Default" gives "L/opac?id=42".
     */
    override fun buildLibraryUrl(title: String, id: String): String {
        val config = getConfiguration()
        return if (config?.ssoType() != null && (config.ssoType()!!.isEmpty() || !config.ssoType().equals("default", ignoreCase = true))) {
            val stringWithoutAccents = TitleSlugger.slugify(title)
            val replacedStringWithWebSeparator = "$stringWithoutAccents-$id"
            "${getLibrary().url}/info/$replacedStringWithWebSeparator"
        } else {
            "${getLibrary().url}/opac?id=%s".format(id)
        }
    }

    override fun getIntro(): Intro? {
        return preferences.intro()
    }

    override fun isSessionActive(): Boolean = preferences.isSessionActive()

    /**
     * A null argument still writes a record, filled with empty strings and an expiry of 0.
     */
    override fun saveRefreshToken(refreshToken: RefreshToken?) {
        preferences.putStoredToken(StoredToken().apply {
            this.accessToken = refreshToken?.accessToken ?: ""
            this.tokenType = refreshToken?.tokenType ?: ""
            this.expiresIn = refreshToken?.expiresIn ?: 0L
            this.refreshToken = refreshToken?.refreshToken ?: ""
        })
    }

    override fun setIntValue(key: String, value: Int) = preferences.putInt(key, value)
    override fun getPendingDeeplink(): String? = preferences.getString(PLATFORM_PENDING_DEEPLINKING)
    override fun setResourcesList(resources: String) = preferences.addResourcesList(resources)
    override fun isWelcomeShown(): Boolean = preferences.isWelcomeShown()
    override fun setTutorialShown(enabled: Boolean) = preferences.setTutorialShown(enabled)
    override fun getUserProfile(): UserProfile? = preferences.userInfo()?.let { RetrofitMapper.toUserProfile(it) }

    override fun isTermsAccepted(): Boolean = preferences.isTermsAccepted()
    override fun getAccountValue(accountId: String): String = preferences.account(accountId)

    override fun isNotificationsEnabled(): Boolean = preferences.isNotificationsEnabled()
    override fun getLastSeenEventsDate(): Long = preferences.getLong(EVENTS_LAST_SEEN_DATE)

    override fun getTokenExpiry(): Long = preferences.tokenExpiry()
    /**
     * Uses the same first-element check as getCatalogResponses. An empty list, a missing list or a
     * list of another type gives emptyList().
     */
    override fun getLastSeenEventIds(): List<String> {
        val type = StringListTypeToken().type
        val ids = readPreferenceList(EVENTS_IDS_LAST_SEEN, type)
        return if (!ids.isNullOrEmpty() && ids[0] is String) {
            ids as List<String>
        } else {
            emptyList()
        }
    }

    override fun setEventsLastSeenDate(lastSeenEventsDate: Long) = preferences.putLong(EVENTS_LAST_SEEN_DATE, lastSeenEventsDate)
    override fun getIntValue(key: String) = preferences.getInt(key)

    override fun setPendingSettingsLanguage(value: String) = preferences.putString("pending_settings_lenguage", value)
    override fun getLastUpdateNotification(): String = preferences.getString("update_app_last_notification")
    override fun setActivationId(id: String) = preferences.putString(ACTIVATION_ID, id)
    override fun getActivationId(): String = preferences.getString(ACTIVATION_ID)

    companion object {
        private const val PLATFORM_PENDING_DEEPLINKING = "pending_deeplinking"
        // The L suffix makes the final multiplication a Long: 86,400,000 ms.
        private const val ONE_DAY_MS = 60 * 60 * 24 * 1000L
        private const val EVENTS_LAST_SEEN_DATE = "EVENTS_LAST_SEEN_DATE"
        private const val EVENTS_IDS_LAST_SEEN = "EVENTS_IDS_LAST_SEEN"
        private const val LOGIN_RESPONSE = "LoginResponse"
        private const val SETTINGS_ACCESSIBILITY = "settings_accessibility"
        private const val IS_PLAYER_RUNNING = "IsPlayerRunning"
        private const val MEDIAPLAYER_ALERT = "PENDING_MEDIAPLAYER_ALERT"
        private const val CLIENT_LIBRARY_LIST = "ClientLibraryList"
        private const val PROFILE_URL = "Profile_url"
        private const val ACTIVATION_ID = "rs_velvitro_activation_id"
    }

    /**
     * Takes the last intro step whose key equals the user locale. It acts only if that step's
     * first param contains "EXTERNAL_URL". The SSO value is the text between the first "=" and the
     * first "callback". For example, "EXTERNAL_URL=hostcallback" gives "host" (substring 13 to
     * 17). If "callback" is missing or comes before "=", substring throws an index exception.
     */
    private fun handleSirLogin() {
        // On SIR the SSO external url is taken from the intro step of the user locale
        val configuration = getConfiguration()
        val introStep: IntroStep? = configuration?.intros()?.findLast { it.key() == getUserLocale() }

        if (introStep?.params()?.get(0)?.contains("EXTERNAL_URL") == true) {
            val externalUrl =
                introStep.params()!![0]
            // Writing the copied library back means later getLibrary calls see an SSO of type
            // "SIR", which getSsoType reports as "SAML2".
            setClientLibrary(
                getLibrary().copy(
                    sso = SSO(
                        "SIR",
                        externalUrl.substring(
                            externalUrl.indexOf("=") + 1,
                            externalUrl.indexOf("callback")
                        )
                    )
                )
            )
        }
    }

    /**
     * Writes every JSON-backed key: event ids, filters, libraries and the login response. A new
     * JsonCodec is created on each call.
     */
    private fun saveJson(key: String, toSave: Any?) {
        val json = JsonCodec().toJson(toSave)
        preferences.putString(key, json)
    }

    /**
     * The user name, login date and session salt are concatenated with no separator before MD5
     * hashing. So ("ab","c") and ("a","bc") hash the same input.
     */
    override fun buildPasswordHash(userName: String, dateLogin: String): String =
        UiUtils.hash(userName + dateLogin + preferences.sessionSalt(), "MD5")

    /**
     * The order is fixed: edit profile and change password, virtual card, highlighted item 5,
     * groups, invitations, highlighted item 7, delete account, and logout always last. With no
     * stored configuration and a single library, the result is edit profile, change password, item
     * 5, item 7, logout.
     */
    private fun buildMenuItems(isMultiLibrary: Boolean): List<MenuItem> = buildList {
            val config = getConfiguration()
            // A missing configuration counts as editable, so both profile entries appear by
            // default.
            val isEditable = config?.isEditable ?: true
        if (isEditable) {
            add(MenuItem(UserAccountFragment.Section.EDIT_PROFILE.id(), R.string.USER_EDIT_DATA, R.drawable.i_edit_24, MenuItemStyle.Regular))
        }
            if (isEditable) {
                add(MenuItem(UserAccountFragment.Section.CHANGE_PASS.id(), R.string.USER_CHANGE_PASSWORD, R.drawable.ic_password_edit_24, MenuItemStyle.Regular))
            }

        if (getConfiguration()?.hasVirtualCard() == true) {
                add(MenuItem(UserAccountFragment.Section.VIRTUAL_CARD.id(), R.string.USER_VIRTUAL_CARD, R.drawable.i_user_card_24, MenuItemStyle.Regular))
        }

            // Item 5 has no title resource (0) and is shown in the Highlighted style with the app
            // logo. Item 7 at the later add call is built the same way.
            add(MenuItem(5, 0, R.drawable.ic_app_logo, MenuItemStyle.Highlighted))

            if (isMultiLibrary) {
                add(MenuItem(UserAccountFragment.Section.USER_GROUPS.id(), R.string.GROUPS_SECTION_TITLE, R.drawable.i_user_group_24, MenuItemStyle.Regular))
            }
            val isGuestEnabled = getConfiguration()?.isGuestEnabled ?: false
        if (isGuestEnabled) {
                // The school variant of the guests title is chosen only when the library id string
                // equals LibraryType.SCHOOL.toString(). Each getConfiguration call here maps the
                // stored record again.
                val titleRes = if (getConfiguration()?.library()?.id() == LibraryType.SCHOOL.toString())
                R.string.GUESTS_SECTION_TITLE_SCHOOL else R.string.GUESTS_SECTION_TITLE
                add(MenuItem(UserAccountFragment.Section.INVITATIONS.id(), titleRes, R.drawable.ic_guest_24, MenuItemStyle.Regular))
        }

            add(MenuItem(7, 0, R.drawable.ic_app_logo, MenuItemStyle.Highlighted))

            if (isAccountDeletable()) {
                add(MenuItem(UserAccountFragment.Section.DELETE_ACCOUNT.id(), R.string.USER_DELETE_ACCOUNT, R.drawable.i_user_remove_24, MenuItemStyle.Regular))
        }

            add(MenuItem(UserAccountFragment.Section.LOGOUT.id(), R.string.LOGOUT_BUTTON, R.drawable.ic_switch_on_off_24, MenuItemStyle.Regular))
    }

    /**
     * Returns if the current account can be directly deleted or not
     */
    private fun isAccountDeletable(): Boolean =
        getConfiguration()?.let { it.requiresConfirmation() && it.accountKey()?.isBlank() == true }
            ?: false

    override fun setUserInfo(userInfo: UserInfo) {
        preferences.putPatronRecord(DomainMapper.toPatronRecord(userInfo))
    }

    override fun setPassword(pass: String) = preferences.setPassword(pass)
    /**
     * Maps "OAUTH" to "OAUTH2" and "SIR" to "SAML2". Other non-null types pass through unchanged,
     * and a missing SSO or type defaults to "SAML2".
     */
    override fun getSsoType(): String {
        return when (getLibrary().sso?.type) {
            "OAUTH" -> "OAUTH2"
            "CAS" -> "CAS"
            "SIR" -> "SAML2"
            else -> getLibrary().sso?.type ?: "SAML2"
        }
    }

    override fun setPendingDeeplink(data: String) = preferences.putString(PLATFORM_PENDING_DEEPLINKING, data)

    override fun getLanguageCode(): String = preferences.locale()
    override fun getTokenType(): String? = preferences.storedToken()?.tokenType
    /**
     * Read from the loan state record that setFooter stores.
     */
    override fun getAuthToken(): String? = preferences.loanState()?.token

    override fun getAccessTokenValue(): String? = preferences.storedToken()?.accessToken

    override fun getAccessKey(): String = preferences.accessKey()
    override fun setLoggedIn(enabled: Boolean) = preferences.setLoggedIn(enabled)
    override fun getFirebaseToken(): String? {
        return preferences.getString("FirebaseAppToken")
    }

    /**
     * Only a non-empty token type counts, and the expiry is not checked.
     */
    override fun hasValidToken(): Boolean = preferences.storedToken()?.tokenType?.isNotEmpty() == true

    /**
     * Any stored token record qualifies, but only when the specialToken resource is true.
     */
    override fun hasSpecialToken(): Boolean =
        preferences.storedToken() != null && preferences.context().resources.getBoolean(R.bool.specialToken)
}
