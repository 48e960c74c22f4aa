package subscribers;

import record.RecordView;
import recordservice.RequestType;

import recordmodel.RecordDetails;

public class PhysicalSubscriber extends rx.j_2<RecordDetails> {

    private final RecordView view;

    public PhysicalSubscriber(RecordView view) {
        this.view = view;
    }

    /**
     * Errors are shown with the plain exception message, tagged PHYSICAL.
     */
    @Override
    public void b(Throwable e) {
        view.showError(e.getMessage(), RequestType.PHYSICAL);
    }

    @Override
    public void c(RecordDetails physicalResponse) {
        view.showPhysicalInfo(physicalResponse);
    }
}
