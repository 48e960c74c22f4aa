/*
 * Reports the outcome of checking out a hold to the record view. Any answer counts as success, and
 * a failure sends the error's localized message tagged CHECKOUT_HOLD.
 */
package subscribers;

import velvitro.reader.data.services.responses.HoldResponse;

import record.RecordView;
import recordservice.RequestType;

public class CheckoutHoldSubscriber extends rx.Subscriber<HoldResponse> {

    private final RecordView view;

    public CheckoutHoldSubscriber(RecordView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        view.showError(e.getLocalizedMessage(), RequestType.CHECKOUT_HOLD);
    }

    @Override
    public void onNext(HoldResponse holdResponse) {
        view.onRequestSuccess(RequestType.CHECKOUT_HOLD);
    }

    @Override
    public void onCompleted() {
        // an answer is complete with its one value
    }
}
