/*
 * Converts between the server's types and the app's domain models, mostly from responses to domain
 * objects, with a few building request bodies or maps to send. Many mappers replace null fields
 * with empty strings, zero or false so the domain objects hold plain values, while others copy
 * fields as they come. Several conversions are extension functions that callers bring into scope
 * through this object, and toSampleItem and toSampleInfo are static for Java callers.
 */
package network

import profile.UserProfile
import records.StoredToken
import velvitro.reader.domain.login.RefreshToken
import velvitro.reader.domain.login.UserInfo
import authors.Author
import careerplan.CareerPlan
import careerplan.CareerPlanItem
import favorites.Favorite
import favorites.Favorites
import favoritesapi.FavoriteResponse
import reading.Loan
import velvitro.reader.data.services.responses.CareerPlanItemResponse
import velvitro.reader.data.services.responses.CareerPlanResponse
import velvitro.reader.data.services.responses.LastMediaResponse
import authors.AuthorResponse
import checkout.CheckoutResult
import device.DeviceRegistration
import domain.FindAwayDataInfo
import domain.LastUses
import dto.RecordResponse
import events.CalendarEvent
import events.EventsCalendar
import hi.AnnotationRequest
import jj.FollowedUser
import reading.Annotation
import responses.RecordInfo
import userlists.UserList
import velvitro.reader.data.services.responses.CheckoutResultResponse
import velvitro.reader.data.services.responses.EventsCalendarResponse
import velvitro.reader.data.services.responses.FindAwayResponse
import velvitro.reader.data.services.responses.FollowedUserResponse
import velvitro.reader.data.services.responses.LastUsesRequest
import velvitro.reader.data.services.responses.LoanResponse
import velvitro.reader.data.services.responses.RecordInfoResponse
import velvitro.reader.data.services.responses.RegistrationDeviceRequest
import velvitro.reader.data.services.responses.UserListResponse
import velvitro.reader.record.model.dao.Record
import jj.RecordList
import mj.ResponseItem
import reading.Bookmark
import mapper.toBookmark
import velvitro.reader.data.services.responses.BookmarkDto
import velvitro.reader.data.services.responses.HoldResponse
import velvitro.reader.data.services.responses.RecordListResponse
import wi.HoldResult
import zi.LastMedia
import catalog.PurchaseSuggestion
import devices.UserActivatedDevice
import oj.RssItem
import qj.MediaEvent
import reading.Hold
import userlists.RecordDeleteResult
import userlists.UserListDeleteResult
import velvitro.reader.data.services.responses.*
import wi.Notification
import carousel.CarouselMapper

/** Maps what the server sent, as kept in the session, to domain objects. */
object RetrofitMapper {
    /**
     * Copies the stored token's four fields in the same order, from the access token to the
     * refresh token.
     */
    fun toRefreshToken(token: StoredToken) =
        RefreshToken(token.accessToken, token.tokenType, token.expiresIn, token.refreshToken)

    fun toUserProfile(userInfo: UserInfo) = UserProfile(userInfo.userId, userInfo.userName, userInfo.patronType)

    fun toCareerPlanHistory(items: List<CareerPlanItemResponse>) = items.map { CareerPlanItem(it.id, it.name) }

    fun toCareerPlan(response: CareerPlanResponse) = CareerPlan(response.id, response.name)

    /**
     * Each response becomes a Favorite with id, title and type; an empty list gives an empty
     * Favorites.
     */
    fun toFavorites(items: List<FavoriteResponse>) =
        Favorites(items.map { Favorite().apply { id = it.id; title = it.title; type = it.type } })

    fun toLastReadingLoan(response: LastMediaResponse) =
        Loan().apply { id = response.id; title = response.title; progress = response.progress }

    /**
     * Listening uses the reading mapping, so both give a Loan with only id, title and progress
     * set.
     */
    fun toLastListeningLoan(response: LastMediaResponse) = toLastReadingLoan(response)
    fun toAnnotationRequest(annotation: Annotation, recordId: String, userId: String) =
        AnnotationRequest(recordId, userId, annotation)

    fun toRecord(response: RecordResponse) = Record(response)

    /**
     * A missing periodical flag counts as false, and missing copy counts count as 0. Example:
     * totalCopies null and availableCopies 3 give 0 and 3. The remaining fields pass through as
     * they are.
     */
    fun toRecordInfo(response: RecordInfoResponse, recordId: String) =
        RecordInfo(recordId, response.periodical == true, response.totalCopies ?: 0, response.availableCopies ?: 0,
            response.holdsCount, response.waitDays, response.formats, response.dates,
            response.checkouts, response.visits)

    /**
     * A null user still gives a FollowedUser, with an empty id and name.
     */
    fun toFollowedUser(user: FollowedUserResponse?) = FollowedUser(user?.id.orEmpty(), user?.name.orEmpty())

    fun toAuthor(response: AuthorResponse) = Author().apply {
        id = response.id.orEmpty()
        name = response.name.orEmpty()
    }

    /**
     * A missing events list gives an empty calendar, and each event's missing id, title or date
     * becomes an empty string.
     */
    fun toEventsCalendar(response: EventsCalendarResponse) = EventsCalendar(
        response.events.orEmpty().map { CalendarEvent(it.id.orEmpty(), it.title.orEmpty(), it.date.orEmpty()) }
    )

    fun toFindAwayDataInfo(response: FindAwayResponse) =
        FindAwayDataInfo(response.accountId.orEmpty(), response.sessionKey.orEmpty(), response.fulfillmentId.orEmpty())

    /**
     * Every field gets a default: an empty string for text and 0f for a missing progress.
     */
    fun toLoan(response: LoanResponse) = Loan().apply {
        id = response.id.orEmpty()
        recordId = response.recordId.orEmpty()
        issueDate = response.issueDate.orEmpty()
        title = response.title.orEmpty()
        author = response.author.orEmpty()
        progress = response.progress ?: 0f
        format = response.format.orEmpty()
        expireDate = response.expireDate.orEmpty()
    }

    /**
     * A missing id becomes 0, and the list is private only when the server sent true. Each record
     * goes through CarouselMapper.
     */
    fun toUserList(response: UserListResponse) = UserList().apply {
        id = response.id ?: 0
        name = response.listName.orEmpty()
        description = response.listDescription.orEmpty()
        isPrivate = response.privateList == true
        records = response.records.orEmpty().map { CarouselMapper.toRecord(it) }
    }

    fun toRegistrationDeviceRequest(device: DeviceRegistration) =
        RegistrationDeviceRequest(device.deviceId, device.token, device.platform)

    /**
     * The identifier comes from LastUses.identifier(), not from a field.
     */
    fun toLastUsesRequest(lastUses: LastUses) = LastUsesRequest(lastUses.identifier(), lastUses.date)

    fun toCheckoutResult(response: CheckoutResultResponse) =
        CheckoutResult(response.id.orEmpty(), response.recordId.orEmpty())
    /**
     * The body's first field is always null. A missing resource id or title is sent as an empty
     * string, while chapter and position go as they are.
     */
    fun Bookmark.toBookmarkBody() = BookmarkDto(null, resourceId.orEmpty(), title.orEmpty(), chapter, position)

    /**
     * Maps chapterIndex to chapter and time to position. A missing id becomes an empty string,
     * while resourceId and title are copied unchanged.
     */
    fun BookmarkDto.toBookmark() = Bookmark().also {
        it.id = id ?: ""
        it.resourceId = resourceId
        it.title = title
        it.chapter = chapterIndex
        it.position = time
    }

    /**
     * Keeps the id, record id and status; toHold below also keeps the title.
     */
    fun HoldResponse.toHoldResult() = HoldResult(id, recordId, status)
    /**
     * The body holds a single key, "position".
     */
    fun LastMedia.toLastMediaBody() = mapOf("position" to position)
    /**
     * Each answer is sent as a two-key map of the question id and the answer.
     */
    fun ResponseItem.toOnboardingItem() = mapOf("questionId" to questionId, "answer" to answer)
    fun RecordListResponse.toRecordList() = RecordList(id, resourceId)
    /**
     * The title comes from the item's title(), and each item is tagged with the feed it was read
     * from.
     */
    fun toRssItem(item: RssItemResponse, feedUrl: String) = RssItem(item.title(), item.link, feedUrl)

    /**
     * Builds the bookmark with toBookmark on the response, then copies the response's source onto
     * it.
     */
    fun toBookmark(response: BookmarkResponse) = response.toBookmark().apply { source = response.source }

    fun toNotification(response: NotificationResponse) =
        Notification(response.id, response.title, response.text, response.read)

    fun toHold(response: HoldResponse) =
        Hold().apply { id = response.id; recordId = response.recordId; title = response.title; status = response.status }

    /**
     * The audio and ebook event requests take the same three fields; only the request type
     * differs.
     */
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

    /** The sample a record's detail opens; the detail asks only when the record has one. */
    @JvmStatic
    fun toSampleItem(record: RecordResponse) = record.sample!!

    /**
     * A missing sample info gives an empty value, whereas toSampleItem above requires a non-null
     * sample and fails without one.
     */
    @JvmStatic
    fun toSampleInfo(record: RecordResponse) = record.sampleInfo.orEmpty()
}
