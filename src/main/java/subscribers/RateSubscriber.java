/*
 * Shows a record's rating on the record view when the request answers.
 */
package subscribers;

import velvitro.reader.record.model.network.response.RecordRate;

import record.RecordView;

public class RateSubscriber extends rx.Subscriber<RecordRate> {

    private final RecordView view;

    public RateSubscriber(RecordView view) {
        this.view = view;
    }

    /**
     * A failed rating request does not call the view, so no message is shown.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(RecordRate rateResponse) {
        view.showRate(rateResponse);
    }

    @Override
    public void onCompleted() {
        // an answer is complete with its one value
    }
}
