/*
 * Shows a record's info on the record view, or an error tagged RECORD_INFO.
 */
package subscribers;

import record.RecordView;
import recordservice.RequestType;

import responses.RecordInfo;

public class RecordInfoSubscriber extends rx.Subscriber<RecordInfo> {

    private final RecordView view;

    public RecordInfoSubscriber(RecordView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        view.showError(e.getLocalizedMessage(), RequestType.RECORD_INFO);
    }

    @Override
    public void onNext(RecordInfo info) {
        // The second argument to showRecordInfo is false for every answer.
        view.showRecordInfo(info, false);
    }

    @Override
    public void onCompleted() {
        // an answer is complete with its one value
    }
}
