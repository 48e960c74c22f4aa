package adapter;

/** A record's description paragraphs. */
public class DescriptionAdapter extends RowsAdapter<String> {

    /** Descriptions are plain text: no row searches. */
    public DescriptionAdapter(InfoItemListener listener) {
    }

    @Override
    protected void bind(String item, Row row) {
        row.show(item, null);
    }
}
