package adapter;

import recordmodel.RecordDetails;

/** The records below a physical record; a tap opens the linked one. */
public class LinksAdapter extends RowsAdapter<RecordDetails.LowerLevel> {

    private final AdapterListener listener;

    public LinksAdapter(AdapterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(RecordDetails.LowerLevel item, Row row) {
        row.show(item.getTitle(), null);
        row.onClick(() -> listener.onLinkClick(item.getLink()));
    }
}
