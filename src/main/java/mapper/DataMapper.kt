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
import velvitro.reader.data.services.responses.UserPictureResponse

object DataMapper {
}

fun BookmarkResponse.toBookmark() = Bookmark().also {
    it.id = id
    it.resourceId = resourceId
    it.title = title
    it.chapter = chapter
    it.position = position
}

fun Bookmark.toBookmarkRequestDto() = BookmarkRequestDto(title, chapter, position)

fun List<UserHistoryResponse>.toHistoryList() = map { UserHistoryItem(it.id, it.title, it.date) }

fun MediaInfoResponse.toMediaInfo(id: String, drm: String) = MediaInfo().also {
    it.id = id
    it.drm = drm
    it.url = url
    it.format = format
}

fun PurchaseSuggestionResponse.toPurchaseSuggestion() = PurchaseSuggestion().also {
    it.id = id
    it.title = title
    it.status = status
}

fun SearchByFilterResponse.toSearchResult() = SearchResult(total, records.map { CarouselMapper.toRecord(it) })

fun SkillDetailResponse.toSkillDetail() = SkillDetail(id, name, description)

fun UserGroupsResponse.toUserGroups() = UserGroups(groups.map { UserGroup(it.id, it.name) })

fun UserListResponse.toUserList() = UserList().also {
    it.id = id
    it.name = name
}

fun UserPictureResponse.toUserPicture(userId: String) = UserPicture(userId, url)
