/*
 * Shows a single review on the review view when its request answers, or the error's localized
 * message when it fails.
 */
package subscribers;

import dto.ReviewResponse;

import review.ReviewView;

public class DetailItemSubscriber extends rx.Subscriber<ReviewResponse> {
    private final ReviewView view;

    public DetailItemSubscriber(ReviewView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        view.showError(e.getLocalizedMessage());
    }

    @Override
    public void onNext(ReviewResponse review) {
        // The review is passed on exactly as received.
        view.showReview(review);
    }

    @Override
    public void onCompleted() {
        // an answer is complete with its one value
    }
}
