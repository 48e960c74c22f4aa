package subscribers;

import record.RecordView;
import record.RequestType;

import responses.PhysicalInfo;

public class PhysicalSubscriber extends rx.j_2<PhysicalInfo> {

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
    public void c(PhysicalInfo physicalResponse) {
        view.showPhysicalInfo(physicalResponse);
    }
}
