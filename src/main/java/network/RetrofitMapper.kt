package network

import profile.UserProfile
import records.StoredToken
import velvitro.reader.domain.login.RefreshToken
import velvitro.reader.domain.login.UserInfo
import jj.RecordList
import mj.ResponseItem
import reading.Bookmark
import velvitro.reader.data.services.responses.BookmarkDto
import velvitro.reader.data.services.responses.HoldResponse
import velvitro.reader.data.services.responses.RecordListResponse
import wi.HoldResult
import zi.LastMedia

/** Maps what the server sent, as kept in the session, to domain objects. */
object RetrofitMapper {
    fun toRefreshToken(token: StoredToken) =
        RefreshToken(token.accessToken, token.tokenType, token.expiresIn, token.refreshToken)

    fun toUserProfile(userInfo: UserInfo) = UserProfile(userInfo.userId, userInfo.userName, userInfo.patronType)

    fun Bookmark.toBookmarkBody() = BookmarkDto(null, resourceId, title, chapterIndex, time)

    fun BookmarkDto.toBookmark() = Bookmark().also {
        it.id = id ?: ""
        it.resourceId = resourceId
        it.title = title
        it.chapterIndex = chapterIndex
        it.time = time
    }

    fun HoldResponse.toHoldResult() = HoldResult(id, recordId, status)
    fun LastMedia.toLastMediaBody() = mapOf("position" to position)
    fun ResponseItem.toOnboardingItem() = mapOf("questionId" to questionId, "answer" to answer)
    fun RecordListResponse.toRecordList() = RecordList(id, resourceId)
}
