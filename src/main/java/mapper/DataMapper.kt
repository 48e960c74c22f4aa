package mapper

import libraryconfig.ConfigLibrary
import libraryconfig.Configuration
import velvitro.reader.data.services.responses.ClientLibraryResponse
import velvitro.reader.data.services.responses.ConfigurationResponse
import velvitro.reader.data.services.responses.UserInfoResponse
import velvitro.reader.domain.ClientLibrary
import velvitro.reader.domain.login.UserInfo

object DataMapper {
    fun toClientLibrary(response: ClientLibraryResponse) =
        ClientLibrary(response.id.orEmpty(), response.name.orEmpty(), response.url.orEmpty())

    fun toConfiguration(response: ConfigurationResponse) = Configuration(
        id = response.id,
        isEditable = response.editable ?: true,
        isGuestEnabled = response.guestEnabled == true,
        virtualCard = response.virtualCard == true,
        library = response.libraryType?.let { ConfigLibrary(it) },
        requiresConfirmation = response.requiresConfirmation == true,
        accountKey = response.accountKey,
        ssoType = response.ssoType,
    )

    fun toUserInfo(response: UserInfoResponse) = UserInfo(
        response.userId.orEmpty(),
        response.userName.orEmpty(),
        response.patronType.orEmpty(),
        response.locale.orEmpty(),
        response.accessToken.orEmpty(),
        response.libraryLoans,
    )
}
