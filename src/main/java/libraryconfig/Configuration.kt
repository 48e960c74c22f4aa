package libraryconfig

/** The library's configuration for the app, as stored in the session. */
data class Configuration(
    val id: String? = null,
    val isEditable: Boolean = true,
    val isGuestEnabled: Boolean = false,
    private val virtualCard: Boolean = false,
    private val library: ConfigLibrary? = null,
    private val requiresConfirmation: Boolean = false,
    private val accountKey: String? = null,
    private val ssoType: String? = null,
    private val intros: List<IntroStep>? = null,
) {
    fun hasVirtualCard(): Boolean = virtualCard
    fun library(): ConfigLibrary? = library
    fun requiresConfirmation(): Boolean = requiresConfirmation
    fun accountKey(): String? = accountKey
    fun ssoType(): String? = ssoType
    fun intros(): List<IntroStep>? = intros
}

/** The kind of library the configuration belongs to; its id is a LibraryType name. */
data class ConfigLibrary(private val id: String? = null) {
    fun id(): String? = id
}

enum class LibraryType { PUBLIC, SCHOOL, UNIVERSITY }

/** One step of the intro shown for a locale (key); params carry its links. */
data class IntroStep(private val key: String = "", private val params: List<String>? = null) {
    fun key(): String = key
    fun params(): List<String>? = params
}

/** The intro screens shown on first start. */
data class Intro(val steps: List<IntroStep> = emptyList())

data class BookClubConfiguration(val id: String? = null, val name: String = "", val url: String = "")
