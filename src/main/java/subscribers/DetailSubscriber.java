package subscribers;

import record.RecordView;

import responses.RecordDetail;

public class DetailSubscriber extends rx.j_2<RecordDetail> {

    private final RecordView view;

    public DetailSubscriber(RecordView view) {
        this.view = view;
    }


    /**
     * Failures go to onDetailError with no message or request type.
     */
    @Override
    public void b(Throwable e) {
        view.onDetailError();
    }

    /**
     * Passes the record and the whole response.
     */
    @Override
    public void c(RecordDetail detail) {
        view.showDetail(detail.getRecord(), detail);
    }
}
