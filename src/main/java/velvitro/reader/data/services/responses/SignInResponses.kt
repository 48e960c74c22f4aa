package velvitro.reader.data.services.responses

/** The patron the server signs in, with the token for the following requests. */
class UserInfoResponse {
    var userId: String? = null
    var userName: String? = null
    var patronType: String? = null
    var locale: String? = null
    var accessToken: String? = null
    var libraryLoans: Boolean? = null
    var showRecommendations: Boolean? = null
    var autoAcceptHolds: Boolean? = null
}

class ClientLibraryResponse {
    var id: String? = null
    var name: String? = null
    var url: String? = null
    var totalCopiesVisible: Boolean? = null
    var availableCopiesVisible: Boolean? = null
    var checkoutsVisible: Boolean? = null
    var visitsVisible: Boolean? = null
}

/** The library's configuration for the app; libraryType is a LibraryType name. */
class ConfigurationResponse {
    var id: String? = null
    var editable: Boolean? = null
    var guestEnabled: Boolean? = null
    var virtualCard: Boolean? = null
    var libraryType: String? = null
    var requiresConfirmation: Boolean? = null
    var accountKey: String? = null
    var ssoType: String? = null
    var session: LibrarySession? = null
}

/** A library session: its id and its server. */
data class LibrarySession(val id: String = "", val baseUrl: String? = null)

class RegistrationDeviceRequest(var deviceId: String? = null, var token: String? = null, var platform: String? = null)

class LastUsesRequest(var identifier: String? = null, var date: Long? = null)
