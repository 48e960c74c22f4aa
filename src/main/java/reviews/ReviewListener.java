package reviews;

import velvitro.reader.record.model.network.response.ReviewInfo;

/** Told when a review is picked or voted. */
public interface ReviewListener {

    void onReviewClicked(ReviewInfo review);

    void onReviewVoted(ReviewInfo review, boolean isLast);
}
