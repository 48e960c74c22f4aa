package mapper

import device.Device
import follow.FollowedAuthor
import libraryconfig.Configuration
import network.RetrofitMapper.toBookmark
import reader.ExternalLink
import reading.Bookmark
import reading.Loan
import userlists.UserList
import velvitro.reader.data.services.responses.BookmarkDto
import velvitro.reader.data.services.responses.ConfigurationResponse
import velvitro.reader.data.services.responses.DeviceDto
import velvitro.reader.data.services.responses.FollowedAuthorResponse
import velvitro.reader.data.services.responses.LoanResponse
import velvitro.reader.data.services.responses.UserListResponse
import velvitro.reader.utils.network.exceptions.ResponseException

object DataMapper {
    fun toConfiguration(response: ConfigurationResponse): Configuration =
        response.configuration ?: throw ResponseException("The answer holds no configuration", "")

    fun toBookmark(dto: BookmarkDto): Bookmark = dto.toBookmark()
    fun toFollowedAuthor(response: FollowedAuthorResponse) = FollowedAuthor(response.id, response.name)
    fun toDeviceDto(device: Device) = DeviceDto(device.id, device.name)
    fun toDevice(dto: DeviceDto) = Device(dto.id, dto.name)
    fun toUserList(response: UserListResponse): UserList? = UserList().apply { id = response.id; name = response.listName }
    fun toExternalLinkDto(link: ExternalLink) = mapOf("recordId" to link.recordId, "url" to link.url)
    fun toLoan(response: LoanResponse) = Loan().apply { id = response.id }
}
