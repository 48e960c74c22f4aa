package network

import profile.UserProfile
import records.StoredToken
import velvitro.reader.domain.login.RefreshToken
import velvitro.reader.domain.login.UserInfo
import catalog.PurchaseSuggestion
import devices.UserActivatedDevice
import favorites.Favorite
import favoritesapi.FavoriteResponse
import oj.RssItem
import qj.MediaEvent
import reading.Annotation
import reading.Bookmark
import reading.Hold
import userlists.RecordDeleteResult
import userlists.UserListDeleteResult
import velvitro.reader.data.services.responses.*
import wi.Notification

/** Maps what the server sent, as kept in the session, to domain objects. */
object RetrofitMapper {
    fun toRefreshToken(token: StoredToken) =
        RefreshToken(token.accessToken, token.tokenType, token.expiresIn, token.refreshToken)

    fun toUserProfile(userInfo: UserInfo) = UserProfile(userInfo.userId, userInfo.userName, userInfo.patronType)

    fun toRssItem(item: RssItemResponse, feedUrl: String) = RssItem(item.title(), item.link, feedUrl)

    fun toBookmark(response: BookmarkResponse) = Bookmark().apply { key = response.key; source = response.source }

    fun toNotification(response: NotificationResponse) =
        Notification(response.id, response.title, response.text, response.read)

    fun toHold(response: HoldResponse) =
        Hold().apply { id = response.id; recordId = response.recordId; title = response.title }

    fun toAudioEvents(media: MediaEvent) = AudioEventsRequest(media.recordId, media.position, media.date)

    fun toEbookEvents(media: MediaEvent) = EbookEventsRequest(media.recordId, media.position, media.date)

    fun toFavorite(response: FavoriteResponse) =
        Favorite().apply { id = response.id; type = response.type; title = response.title }

    fun toPurchaseSuggestion(response: PurchaseSuggestionResponse) =
        PurchaseSuggestion().apply { id = response.id; title = response.title }

    fun mapRecordDelete(response: RecordDeleteResponse) = RecordDeleteResult(response.id, response.title)

    fun mapUserListDelete(response: UserListDeleteResponse) = UserListDeleteResult(response.id, response.name)

    fun mapActivatedDevice(response: ActivatedDeviceResponse) = UserActivatedDevice(response.id, response.name)

    fun mapAnnotation(response: AnnotationResponse) = Annotation().apply { id = response.id; text = response.text }
}
