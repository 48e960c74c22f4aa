package subscribers;

import record.RecordView;
import recordservice.RequestType;

import responses.RecordInfo;

public class RecordInfoSubscriber extends rx.j_2<RecordInfo> {

    private final RecordView view;

    public RecordInfoSubscriber(RecordView view) {
        this.view = view;
    }

    /**
     * Errors are shown tagged RECORD_INFO. Results always pass false as the second argument.
     */
    @Override
    public void b(Throwable e) {
        view.showError(e.getLocalizedMessage(), RequestType.RECORD_INFO);
    }

    @Override
    public void c(RecordInfo info) {
        view.showRecordInfo(info, false);
    }
}
