package subscribers;

import record.RecordView;
import recordservice.RequestType;

import responses.Preview;

public class PreviewSubscriber extends rx.j_2<Preview> {

    private final RecordView view;

    public PreviewSubscriber(RecordView view) {
        this.view = view;
    }

    @Override
    public void b(Throwable e) {
        view.showError(e.getLocalizedMessage(), RequestType.PREVIEW);
    }

    /**
     * Only the preview's content is passed to the view; errors are tagged PREVIEW.
     */
    @Override
    public void c(Preview previewResponse) {
        view.showPreview(previewResponse.getContent());
    }
}
