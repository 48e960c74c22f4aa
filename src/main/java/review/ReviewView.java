/*
 * Implemented by the screen that shows one review or an error message.
 */
package review;

import dto.ReviewResponse;

/** Shows one review. */
public interface ReviewView {

    void showError(String message);

    void showReview(ReviewResponse review);
}
