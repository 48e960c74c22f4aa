package subscribers;

import velvitro.reader.data.services.responses.HoldResponse;

import record.RecordView;
import recordservice.RequestType;

public class CheckoutHoldSubscriber extends rx.j_2<HoldResponse> {

    private final RecordView view;

    public CheckoutHoldSubscriber(RecordView view) {
        this.view = view;
    }

    @Override
    public void b(Throwable e) {
        view.showError(e.getLocalizedMessage(), RequestType.CHECKOUT_HOLD);
    }

    /**
     * The response body is ignored; only success is reported, with no local update.
     */
    @Override
    public void c(HoldResponse holdResponse) {
        view.onRequestSuccess(RequestType.CHECKOUT_HOLD);
    }
}
