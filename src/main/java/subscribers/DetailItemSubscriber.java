package subscribers;

import dto.ReviewResponse;

import review.ReviewView;

public class DetailItemSubscriber extends rx.j_2<ReviewResponse> {
    private final ReviewView view;

    public DetailItemSubscriber(ReviewView view) {
        this.view = view;
    }

    /**
     * Errors go to ReviewView with the localized message only, without a request type.
     */
    @Override
    public void b(Throwable e) {
        view.showError(e.getLocalizedMessage());
    }

    @Override
    public void c(ReviewResponse review) {
        view.showReview(review);
    }
}
