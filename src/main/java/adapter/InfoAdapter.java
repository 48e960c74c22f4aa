/*
 * Shows each item's title over its values joined with ", ", or over its single value when the list
 * is null.
 */
package adapter;

import android.text.TextUtils;

import dto.InfoItem;

/** A record's copy or publication rows; a searchable row searches its value. */
public class InfoAdapter extends RowsAdapter<InfoItem> {

    private final InfoItemListener listener;

    public InfoAdapter(InfoItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(InfoItem item, Row row) {
        String value = item.getValues() != null ? TextUtils.join(", ", item.getValues()) : item.getValue();
        row.show(item.getTitle(), value);
        if (item.isSearchable()) {
            // Only searchable rows get a tap. The term is the search field with getValue()
            // appended directly, so "f" and "v" give "fv".
            row.onClick(() -> listener.onSearch(item.getSearchField() + item.getValue(), item.getTitle()));
        }
    }
}
