/*
 * Shows a record's full detail on the record view, passing both the record taken from the detail
 * and the detail itself. A failure calls onDetailError without the error.
 */
package subscribers;

import record.RecordView;

import responses.RecordDetail;

public class DetailSubscriber extends rx.Subscriber<RecordDetail> {

    private final RecordView view;

    public DetailSubscriber(RecordView view) {
        this.view = view;
    }


    @Override
    public void onError(Throwable e) {
        view.onDetailError();
    }

    @Override
    public void onNext(RecordDetail detail) {
        view.showDetail(detail.getRecord(), detail);
    }

    @Override
    public void onCompleted() {
        // an answer is complete with its one value
    }
}
