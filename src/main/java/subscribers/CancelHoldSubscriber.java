/*
 * Handles the answer to a cancel-hold request. The returned hold is copied into a Hold and passed
 * to the HoldStore's cancelHold, and only after that is the record view told of success. Errors
 * reach the view tagged CANCEL_HOLD.
 */
package subscribers;

import org.koin.java.KoinJavaComponent;

import reading.Hold;

import velvitro.reader.data.services.responses.HoldResponse;

import holdstore.HoldStore;

import record.RecordView;
import recordservice.RequestType;

public class CancelHoldSubscriber extends rx.Subscriber<HoldResponse> {
    private final RecordView view;

    public CancelHoldSubscriber(RecordView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        view.showError(e.getLocalizedMessage(), RequestType.CANCEL_HOLD);
    }

    @Override
    public void onNext(HoldResponse holdResponse) {
        // Copies every response field in the order of Hold's constructor. The response must be
        // non-null because its getters are called directly.
        Hold hold = new Hold(holdResponse.getId(), holdResponse.getRecordId(), holdResponse.getUserId(), holdResponse.getStatus(), holdResponse.getHoldDate(),
                holdResponse.getAvailableUntil(), holdResponse.getTitle(), holdResponse.getAuthor(), holdResponse.getCoverUrl(), holdResponse.getFormat(),
                holdResponse.getLibraryId(), holdResponse.getPosition(), holdResponse.getQueueSize(), holdResponse.getNotifyDate(), holdResponse.getLastUpdate());
        // The store is looked up from Koin on each answer, unlike the favorite subscribers, which
        // resolve theirs when constructed.
        KoinJavaComponent.<HoldStore>inject(HoldStore.class).getValue().cancelHold(hold);
        view.onRequestSuccess(RequestType.CANCEL_HOLD);
    }

    @Override
    public void onCompleted() {
        // an answer is complete with its one value
    }
}
