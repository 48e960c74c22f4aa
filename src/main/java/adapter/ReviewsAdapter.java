package adapter;

import reviews.ReviewListener;

import velvitro.reader.record.model.network.response.ReviewInfo;

/** The patrons' reviews of a record: who wrote each, and its text. */
public class ReviewsAdapter extends RowsAdapter<ReviewInfo> {

    private final ReviewListener listener;

    public ReviewsAdapter(ReviewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(ReviewInfo item, Row row) {
        row.show(item.getUserName(), item.getText());
        row.onClick(() -> listener.onReviewClicked(item));
    }
}
