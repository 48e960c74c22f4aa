package dto

/** A patron's review of a record, as the server sends it. */
class ReviewResponse {
    var userId: String? = null
    var userName: String? = null
    var text: String? = null
}
