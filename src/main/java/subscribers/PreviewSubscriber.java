/*
 * Shows a record's preview content on the record view, or an error tagged PREVIEW.
 */
package subscribers;

import record.RecordView;
import recordservice.RequestType;

import responses.Preview;

public class PreviewSubscriber extends rx.Subscriber<Preview> {

    private final RecordView view;

    public PreviewSubscriber(RecordView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        view.showError(e.getLocalizedMessage(), RequestType.PREVIEW);
    }

    @Override
    public void onNext(Preview previewResponse) {
        // Only the content is passed on. The response must be non-null because getContent is
        // called on it.
        view.showPreview(previewResponse.getContent());
    }

    @Override
    public void onCompleted() {
        // an answer is complete with its one value
    }
}
