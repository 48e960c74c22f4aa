package velvitro.reader.record.model.network.response

import dto.ReviewResponse
import picture.UserPicture

/** A review as the record's detail shows it, with its author's picture once that is loaded. */
class ReviewInfo(
    val recordId: String,
    val userId: String,
    val userName: String,
    val text: String,
    val pictureUrl: String?,
) {
    constructor(review: ReviewResponse, recordId: String) :
        this(recordId, review.userId.orEmpty(), review.userName.orEmpty(), review.text.orEmpty(), null)

    constructor(review: ReviewInfo, picture: UserPicture?) :
        this(review.recordId, review.userId, review.userName, review.text, picture?.url)
}
