/*
 * Shows the list of reviews for a record on the record view, or an error tagged REVIEW.
 */
package subscribers;

import java.util.ArrayList;
import java.util.List;

import record.RecordView;
import recordservice.RequestType;

import dto.ReviewResponse;

public class ReviewsSubscriber extends rx.Subscriber<List<ReviewResponse>> {

    private final RecordView view;
    /**
     * The subscriber owns this list, and the same list object is handed to the view on every
     * answer.
     */
    private final List<ReviewResponse> reviews = new ArrayList<>();

    public ReviewsSubscriber(RecordView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        view.showError(e.getLocalizedMessage(), RequestType.REVIEW);
    }

    @Override
    public void onNext(List<ReviewResponse> reviewsLoaded) {
        // Cleared first so that a later answer replaces the earlier reviews instead of adding to
        // them; a null answer shows as no reviews.
        reviews.clear();
        if (reviewsLoaded != null) {
            reviews.addAll(reviewsLoaded);
        }
        view.showReviews(reviews);
    }

    @Override
    public void onCompleted() {
        // an answer is complete with its one value
    }
}
