/*
 * Converts between server DTOs and the app's domain and request objects. DataMapper gathers the
 * conversions callers reach by name, and several of them hand off to RetrofitMapper. The top-level
 * extensions cover the rest, copying fields one by one into new objects. Where a response field
 * may be missing, booleans compared with true come out false, and strings passed through orEmpty
 * come out empty.
 */
package mapper

import carousel.CarouselMapper
import catalog.PurchaseSuggestion
import catalog.UserHistoryItem
import careerplan.SkillDetail
import groups.UserGroup
import groups.UserGroups
import picture.UserPicture
import reading.Bookmark
import reading.MediaInfo
import search.SearchResult
import userlists.UserList
import velvitro.reader.data.services.responses.BookmarkRequestDto
import velvitro.reader.data.services.responses.BookmarkResponse
import velvitro.reader.data.services.responses.MediaInfoResponse
import velvitro.reader.data.services.responses.PurchaseSuggestionResponse
import velvitro.reader.data.services.responses.SearchByFilterResponse
import velvitro.reader.data.services.responses.SkillDetailResponse
import velvitro.reader.data.services.responses.UserGroupsResponse
import velvitro.reader.data.services.responses.UserHistoryResponse
import velvitro.reader.data.services.responses.UserListResponse
import network.RetrofitMapper
import velvitro.reader.data.services.responses.UserPictureResponse
import libraryconfig.ConfigLibrary
import libraryconfig.Configuration
import velvitro.reader.data.services.responses.ClientLibraryResponse
import velvitro.reader.data.services.responses.ConfigurationResponse
import velvitro.reader.data.services.responses.UserInfoResponse
import velvitro.reader.domain.ClientLibrary
import velvitro.reader.domain.login.UserInfo
import device.Device
import follow.FollowedAuthor
import network.RetrofitMapper.toBookmark
import reader.ExternalLink
import reading.Loan
import velvitro.reader.data.services.responses.BookmarkDto
import velvitro.reader.data.services.responses.DeviceDto
import velvitro.reader.data.services.responses.FollowedAuthorResponse
import velvitro.reader.data.services.responses.LoanResponse

object DataMapper {
    /**
     * Each visibility flag is true only when the response says true; null and false both hide it.
     */
    fun toClientLibrary(response: ClientLibraryResponse) =
        ClientLibrary(response.id.orEmpty(), response.name.orEmpty(), response.url.orEmpty(),
            isTotalCopiesVisible = response.totalCopiesVisible == true,
            isAvailableCopiesVisible = response.availableCopiesVisible == true,
            isCheckoutsVisible = response.checkoutsVisible == true, isVisitsVisible = response.visitsVisible == true)

    /**
     * editable defaults to true when absent, unlike the other flags. library is built only when a
     * library type is present, and intros stay at their default null.
     */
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

    /**
     * The arguments are positional, so their order must match UserInfo's constructor; libraryLoans
     * is passed on unchanged.
     */
    fun toUserInfo(response: UserInfoResponse) = UserInfo(
        response.userId.orEmpty(),
        response.userName.orEmpty(),
        response.patronType.orEmpty(),
        response.locale.orEmpty(),
        response.accessToken.orEmpty(),
        response.libraryLoans,
        response.showRecommendations == true,
        response.autoAcceptHolds == true,
    )

    /**
     * Uses the imported RetrofitMapper.toBookmark extension on the DTO.
     */
    fun toBookmark(dto: BookmarkDto): Bookmark = dto.toBookmark()
    fun toFollowedAuthor(response: FollowedAuthorResponse) = FollowedAuthor(response.id, response.name)
    fun toDeviceDto(device: Device) = DeviceDto(device.id, device.name)
    fun toDevice(dto: DeviceDto) = Device(dto.id, dto.name)
    fun toUserList(response: UserListResponse): UserList? = RetrofitMapper.toUserList(response)
    /**
     * Gives a two-entry map with the keys recordId and url, in that order.
     */
    fun toExternalLinkDto(link: ExternalLink) = mapOf("recordId" to link.recordId, "url" to link.url)
    fun toLoan(response: LoanResponse) = RetrofitMapper.toLoan(response)
}

/**
 * Builds a fresh Bookmark and sets its fields; a null resourceId becomes an empty string.
 */
fun BookmarkResponse.toBookmark() = Bookmark().also {
    it.id = id
    it.resourceId = resourceId.orEmpty()
    it.title = title
    it.chapter = chapter
    it.position = position
}

/**
 * Only title, chapter and position go into the request; id and resourceId stay out.
 */
fun Bookmark.toBookmarkRequestDto() = BookmarkRequestDto(title, chapter, position)

fun List<UserHistoryResponse>.toHistoryList() = map { UserHistoryItem(it.id, it.title, it.date) }

/**
 * id and drm come from the caller, while url, format and title come from the response.
 */
fun MediaInfoResponse.toMediaInfo(id: String, drm: String) = MediaInfo().also {
    it.id = id
    it.drm = drm
    it.url = url
    it.format = format
    it.title = title
}

fun PurchaseSuggestionResponse.toPurchaseSuggestion() = PurchaseSuggestion().also {
    it.id = id
    it.title = title
    it.status = status
}

/**
 * Keeps total and maps each record through CarouselMapper.toRecord, preserving their order.
 */
fun SearchByFilterResponse.toSearchResult() = SearchResult(total, records.map { CarouselMapper.toRecord(it) })

fun SkillDetailResponse.toSkillDetail() = SkillDetail(id, name, description)

fun UserGroupsResponse.toUserGroups() = UserGroups(groups.map { UserGroup(it.id, it.name) })

/**
 * Uses the same RetrofitMapper conversion as DataMapper.toUserList, declared here with a non-null
 * result.
 */
fun UserListResponse.toUserList(): UserList = RetrofitMapper.toUserList(this)

/**
 * The user id comes from the caller and the url from the response.
 */
fun UserPictureResponse.toUserPicture(userId: String) = UserPicture(userId, url)
