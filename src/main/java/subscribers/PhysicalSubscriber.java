/*
 * Shows the physical-copy details of a record on the record view, or an error tagged PHYSICAL.
 */
package subscribers;

import record.RecordView;
import recordservice.RequestType;

import recordmodel.RecordDetails;

public class PhysicalSubscriber extends rx.Subscriber<RecordDetails> {

    private final RecordView view;

    public PhysicalSubscriber(RecordView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        // Uses getMessage rather than the localized message the other subscribers pass, so the
        // view gets the plain exception text.
        view.showError(e.getMessage(), RequestType.PHYSICAL);
    }

    @Override
    public void onNext(RecordDetails physicalResponse) {
        view.showPhysicalInfo(physicalResponse);
    }

    @Override
    public void onCompleted() {
        // an answer is complete with its one value
    }
}
