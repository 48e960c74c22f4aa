/*
 * Mutable holders for followed users and lists, the events calendar and the challenge history.
 * Most fields are nullable and start as null; the follow-list items and the wrapped user list are
 * the two that start filled.
 */
package velvitro.reader.data.services.responses

class FollowedUserListResponse {
    /**
     * Starts as an empty list rather than null, so callers can iterate it right away.
     */
    var items: List<FollowedUserItem> = emptyList()
}

class FollowedUserItem {
    var user: FollowedUserResponse? = null
}

class FollowedUserResponse {
    var id: String? = null
    var name: String? = null
}

/** A followed list: the list itself comes under userList. */
class FollowUserListResponse {
    /**
     * Private, and starts as an empty UserListResponse. userList() is its only reader.
     */
    private var userList: UserListResponse = UserListResponse()

    fun userList(): UserListResponse = userList
}

class UserListResponse {
    var id: Int? = null
    var listName: String? = null
    var listDescription: String? = null
    var privateList: Boolean? = null
    var records: List<CatalogRecordResponse>? = null
}

class EventsCalendarResponse {
    var events: List<CalendarEventResponse>? = null
}

class CalendarEventResponse {
    var id: String? = null
    var title: String? = null
    var date: String? = null
}

class ChallengesHistoryResponse {
    var total: Int? = null
    var challenges: List<HistoryChallengeResponse>? = null
}

class HistoryChallengeResponse {
    var id: String? = null
    var title: String? = null
}
