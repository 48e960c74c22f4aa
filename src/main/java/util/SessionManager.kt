/*
 * Wraps one private SharedPreferences file, "session", with typed getters and setters grouped as
 * patron, tokens, library, language and app state. Every write uses apply(), so the in-memory
 * value changes at once and the disk write follows in the background. Records pass through the
 * private read and write helpers as JSON strings. A few keys have their own defaults: firstRun is
 * true, fontScale is 1, language is the device's and clientLibrary is an empty ClientLibrary.
 * clearSession wipes every key at once, the server setting included.
 */
package util

import android.content.Context
import es.velvitro.bnpdigital.R
import com.google.gson.JsonParseException
import json.JsonCodec
import libraryconfig.Intro
import profile.UserProfile
import records.LoanStateUi
import records.StoredToken
import storage.ConfigurationRecord
import storage.PatronRecord
import velvitro.reader.domain.ClientLibrary
import velvitro.reader.domain.login.UserInfo
import velvitro.reader.domain.login.RefreshToken
import java.lang.reflect.Type
import java.util.Locale
import records.HoldInfo
import records.LoanQueue
import velvitro.reader.data.services.responses.ConfigurationResponse
import velvitro.reader.data.services.responses.LibrarySession

/**
 * The app's SharedPreferences: everything kept between runs. Plain values sit under their own
 * key; records are kept as JSON. A getter for a key never written gives "", 0, false or null.
 */
class SessionManager(private val context: Context) {

    /**
     * The file name is fixed, so every SessionManager in the app reads and writes the same
     * preferences.
     */
    private val prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE)
    private val codec = JsonCodec()

    fun context(): Context = context

    /**
     * The ?: only satisfies Kotlin's nullable view of the platform call; a missing key already
     * gives the "" default.
     */
    fun getString(key: String): String = prefs.getString(key, "") ?: ""
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()
    fun getInt(key: String): Int = prefs.getInt(key, 0)
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    fun getLong(key: String): Long = prefs.getLong(key, 0L)
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    /**
     * A null default counts as false, so getBoolean("x", null) on a fresh install gives false.
     */
    fun getBoolean(key: String, defaultValue: Boolean?): Boolean = prefs.getBoolean(key, defaultValue ?: false)
    /**
     * Named putFlag, but it writes a plain boolean under the key it is given.
     */
    fun putFlag(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /** The JSON list under [key] decoded as [type]; null when missing or not of that shape. */
    fun getList(key: String, type: Type): List<Any>? =
        getString(key).takeIf { it.isNotEmpty() }?.let {
            // An empty or missing value never reaches the codec; it gives null through takeIf
            // above.
            try {
                codec.fromJson<List<Any>>(it, type)
            } catch (e: JsonParseException) {
                // Only JsonParseException becomes null here; any other exception from the codec
                // reaches the caller.
                null
            }
        }

    /**
     * An empty or missing value gives null without calling the codec, but unlike getList nothing
     * is caught, so whatever the codec throws reaches the caller.
     */
    private fun <T> read(key: String, type: Class<T>): T? =
        getString(key).takeIf { it.isNotEmpty() }?.let { codec.fromJson(it, type) }

    /**
     * Stores the codec's JSON as a plain string, so read must use the same key and a type that
     * decodes that JSON.
     */
    private fun write(key: String, value: Any?) = putString(key, codec.toJson(value))

    /**
     * Removes every key, serverUrl and baseUrl among them, so afterwards baseUrl() falls back to
     * the server_url resource and isFirstRun() reads true again.
     */
    fun clearSession() = prefs.edit().clear().apply()

    // Patron
    fun getUserId(): String = getString("userId")
    fun putUserId(userId: String) = putString("userId", userId)
    fun userName(): String = getString("userName")
    fun patronType(): String = getString("patronType")
    fun patronRecord(): PatronRecord? = read("patron", PatronRecord::class.java)
    fun putPatronRecord(record: PatronRecord) = write("patron", record)
    /**
     * Decodes the whole record on each call; true only when a non-empty value is stored under
     * "patron".
     */
    fun hasPatron(): Boolean = patronRecord() != null
    fun setPatronFlag(value: Boolean) = putFlag("patronFlag", value)
    fun setIntFlag(value: Int) = putInt("intFlag", value)
    /**
     * Reads the JSON stored under "LoginResponse" as UserInfo; null when that value is empty.
     */
    fun userInfo(): UserInfo? = read("LoginResponse", UserInfo::class.java)
    fun setProfile(profile: UserProfile?) = write("profile", profile)
    fun setPassword(password: String) = putString("password", password)
    fun loginAttempts(): Int = getInt("loginAttempts")
    fun isLoggedIn(): Boolean = getBoolean("loggedIn", false)
    fun setLoggedIn(enabled: Boolean) = putFlag("loggedIn", enabled)
    /**
     * Kept under the LAST_LOGIN key; 0 when never written.
     */
    fun lastAccessDate(): Long = getLong(LAST_LOGIN)
    fun setAccountSession(accountId: String, sessionId: String) = putString("account_$accountId", sessionId)
    /**
     * Each account id gets its own key, e.g. id 7 is kept under "account_7"; an unknown id gives
     * "".
     */
    fun account(accountId: String): String = getString("account_$accountId")
    fun setMultipleAccounts(enabled: Boolean) = putFlag("multipleAccounts", enabled)
    fun hasMultipleAccounts(): Boolean = getBoolean("multipleAccounts", false)
    fun isSocialEnabled(): Boolean = getBoolean("socialEnabled", false)

    // Tokens and keys
    fun token(): String? = prefs.getString("accessToken", null)
    /**
     * token() keeps null for a missing key so callers can tell "none" from "", while getToken()
     * turns both into "".
     */
    fun getToken(): String = token() ?: ""
    fun setAccessToken(token: String) = putString("accessToken", token)
    /**
     * Kept under the TOKEN_EXPIRATION key, which tokenExpiry() reads; 0 when never set.
     */
    fun setTokenExpiration(timeMs: Long) = putLong(TOKEN_EXPIRATION, timeMs)
    fun tokenExpiry(): Long = getLong(TOKEN_EXPIRATION)
    fun storedToken(): StoredToken? = read("storedToken", StoredToken::class.java)
    fun putStoredToken(token: StoredToken) = write("storedToken", token)
    fun sessionToken(): String = getString("sessionToken")
    fun sessionSalt(): String = getString("sessionSalt")
    fun accessKey(): String = getString("accessKey")
    fun accessSecret(): String = getString("accessSecret")
    fun putNotificationToken(token: String) = putString("notificationToken", token)
    fun setSessionActive(enabled: Boolean) = putFlag("sessionActive", enabled)
    fun isSessionActive(): Boolean = getBoolean("sessionActive", false)

    // Library and server
    fun clientLibrary(): ClientLibrary = read("clientLibrary", ClientLibrary::class.java) ?: ClientLibrary()
    /**
     * Same key as getLibrary(), but clientLibrary() gives a fresh ClientLibrary() where
     * getLibrary() gives null.
     */
    fun putClientLibrary(library: ClientLibrary) = write("clientLibrary", library)
    /** The signed-in library's server; before sign-in, the app's server setting. */
    fun baseUrl(): String = getString("baseUrl").ifEmpty { serverUrl() }
    /**
     * Setting "" here makes baseUrl() fall back to serverUrl() again, because ifEmpty treats "" as
     * unset.
     */
    fun setBaseUrl(url: String) = putString("baseUrl", url)

    /** The app's server setting: the stored value, else the server_url resource. */
    fun serverUrl(): String = getString("serverUrl").ifEmpty { context.getString(R.string.server_url) }
    /**
     * Likewise, setServerUrl("") makes serverUrl() give the server_url resource again.
     */
    fun setServerUrl(url: String) = putString("serverUrl", url)
    fun setPartnerLibraryId(id: String) = putString("partnerLibraryId", id)
    fun configurationRecord(): ConfigurationRecord? = read("configuration", ConfigurationRecord::class.java)
    fun putConfiguration(record: ConfigurationRecord) = write("configuration", record)
    /**
     * The book club's configuration is a ConfigurationRecord too, kept under its own key apart
     * from the main one.
     */
    fun bookClubRecord(): ConfigurationRecord? = read("bookClubConfiguration", ConfigurationRecord::class.java)
    fun putBookClubRecord(record: ConfigurationRecord) = write("bookClubConfiguration", record)
    fun setBookClubEnabled(enabled: Boolean) = putFlag("bookClub", enabled)
    fun hasBookClub(): Boolean = getBoolean("bookClub", false)
    /**
     * The loan state is kept under the key "footer".
     */
    fun loanState(): LoanStateUi? = read("footer", LoanStateUi::class.java)
    fun putLoanState(state: LoanStateUi) = write("footer", state)
    /**
     * Read with a null default, so a missing key gives null rather than "".
     */
    fun vendorName(): String? = prefs.getString("VendorNameActivatedUser_", null)
    fun setSkillId(skillId: String) = putString("skillId", skillId)

    // Language
    fun locale(): String = getString("locale")
    fun setLocale(locale: String) = putString("locale", locale)
    fun serverLocale(): String = getString("serverLocale")
    /**
     * A missing key gives the device's language code, e.g. "en"; a stored "" stays "", since only
     * null falls back.
     */
    fun getLanguage(): String = prefs.getString("language", null) ?: Locale.getDefault().language
    fun setLanguage(code: String) = putString("language", code)

    // App state
    fun isFirstRun(): Boolean = getBoolean("firstRun", true)
    /**
     * isFirstRun defaults to true, so a fresh install or a cleared session counts as a first run
     * until setFirstRun(false) is called.
     */
    fun setFirstRun(enabled: Boolean) = putFlag("firstRun", enabled)
    fun launchCount(): Int = getInt("launchCount")
    fun accessCount(): Int = getInt("accessCount")
    fun setAccessCount(value: Int) = putInt("accessCount", value)
    fun intro(): Intro? = read("intro", Intro::class.java)
    fun setIntro(intro: Intro?) = write("intro", intro)
    fun isIntroShown(): Boolean = getBoolean("introShown", false)
    fun setIntroShown(enabled: Boolean) = putFlag("introShown", enabled)
    fun isTutorialShown(): Boolean = getBoolean("tutorialShown", false)
    fun setTutorialShown(enabled: Boolean) = putFlag("tutorialShown", enabled)
    fun isWelcomeShown(): Boolean = getBoolean("welcomeShown", false)
    fun isTermsAccepted(): Boolean = getBoolean("termsAccepted", false)
    /**
     * Defaults to 1f, not 0, so a missing value leaves text at normal scale.
     */
    fun fontScale(): Float = prefs.getFloat("fontScale", 1f)
    fun setFontScale(value: Float) = prefs.edit().putFloat("fontScale", value).apply()
    fun isSyncEnabled(): Boolean = getBoolean("syncEnabled", false)
    fun setSyncEnabled(enabled: Boolean) = putFlag("syncEnabled", enabled)
    fun setLastSyncTime(timeMs: Long) = putLong("lastSyncTime", timeMs)
    fun setLastCheckTime(timeMs: Long) = putLong("lastCheckTime", timeMs)
    fun setLongValue(timeMs: Long) = putLong("longValue", timeMs)
    fun isPlayerEnabled(): Boolean = getBoolean("playerEnabled", false)
    fun setPlayerEnabled(enabled: Boolean) = putFlag("playerEnabled", enabled)
    fun isNotificationsEnabled(): Boolean = getBoolean("notificationsEnabled", false)
    fun setNotificationsEnabled(enabled: Boolean) = putFlag("notificationsEnabled", enabled)
    fun isUpdateNotified(): Boolean = getBoolean("updateNotified", false)
    fun setUpdateNotified(enabled: Boolean) = putFlag("updateNotified", enabled)

    /** Due when the server's last update notice differs from the one the app last showed. */
    fun isUpdateDue(lastNotificationUpdateApp: String): Boolean =
        getString("update_app_last_notification") != lastNotificationUpdateApp
    fun isHiddenLastAccess(): Boolean = getBoolean("hiddenLastAccess", false)
    fun setHiddenLastAccess(enabled: Boolean) = putFlag("hiddenLastAccess", enabled)
    fun setProfileUrl(url: String) = putString("Profile_url", url)
    /**
     * contains tells a stored 0 from nothing: after putPendingCount(0) this gives 0, after
     * clearPending() it gives null.
     */
    fun pendingCount(): Int? = if (prefs.contains(PENDING_COUNT)) getInt(PENDING_COUNT) else null
    fun putPendingCount(count: Int) = putInt(PENDING_COUNT, count)
    fun clearPending() = prefs.edit().remove(PENDING_COUNT).apply()
    /**
     * SharedPreferences forbids changing the returned set in place; the writers below always pass
     * a new set.
     */
    fun resources(): Set<String> = prefs.getStringSet(RESOURCES, emptySet()) ?: emptySet()
    fun putResourcesList(resources: Set<String>) = prefs.edit().putStringSet(RESOURCES, resources).apply()
    /**
     * Replaces the whole set with this one entry, so {a, b} becomes {c}.
     */
    fun putResources(resource: String) = putResourcesList(setOf(resource))
    /**
     * resources() + resource builds a new set, so an entry already present changes nothing: {a}
     * plus a stays {a}, and {a} plus b gives {a, b}.
     */
    fun addResourcesList(resource: String) = putResourcesList(resources() + resource)

    /**
     * Key names shared by a getter and its setter, so both always use the same key.
     */
    companion object {
        private const val LAST_LOGIN = "lastLogin"
        private const val TOKEN_EXPIRATION = "tokenExpiration"
        private const val PENDING_COUNT = "pendingCount"
        private const val RESOURCES = "resources"
    }

    /** The signed-in library, or null when the session has none. */
    fun getLibrary(): ClientLibrary? = read("clientLibrary", ClientLibrary::class.java)
    /**
     * The current hold, decoded from "currentHold"; null when nothing is stored.
     */
    fun currentHold(): HoldInfo? = read("currentHold", HoldInfo::class.java)
    fun getLoanQueue(): LoanQueue? = read("loanQueue", LoanQueue::class.java)
    fun getClientCredentials(): String = getString("clientCredentials")
    /** Keeps the library session that a configuration answer carries. */
    fun storeSession(response: ConfigurationResponse) = write("librarySession", response.session)
    /**
     * Reads back what storeSession wrote under "librarySession"; null before that.
     */
    fun currentSession(): LibrarySession? = read("librarySession", LibrarySession::class.java)
    /** Keeps a refreshed token: its access token signs the next requests. */
    fun saveToken(token: RefreshToken) {
        // The plain accessToken key is what token() and getToken() read; the StoredToken below
        // keeps the same access token along with its type, lifetime and refresh token.
        setAccessToken(token.accessToken)
        // Each refresh overwrites the previous stored record whole.
        putStoredToken(StoredToken().apply {
            accessToken = token.accessToken
            tokenType = token.tokenType
            expiresIn = token.expiresIn
            refreshToken = token.refreshToken
        })
    }

    /** The catalogue as getCarrousel last stored it; null before a load has ended. */
    val catalog: StoredCatalog? get() = getList("CatalogResponse", List::class.java)?.let { StoredCatalog(it) }
}

/** A stored catalogue: its carousels. A load that ended stored it, even with no carousel. */
data class StoredCatalog(val items: List<Any>?) {
    /**
     * True for any non-null list, even an empty one: a stored [] gives items = [] and isComplete =
     * true.
     */
    val isComplete: Boolean get() = items != null
}
