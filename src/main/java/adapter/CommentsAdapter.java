package adapter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import fascicle.FascicleRow;

/** The fascicles table of a physical record, a row per group; a tap opens the group's fascicle. */
public class CommentsAdapter extends RowsAdapter<FascicleRow> {

    private final AdapterListener listener;

    public CommentsAdapter(AdapterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(FascicleRow item, Row row) {
        List<String> cells = new ArrayList<>();
        for (FascicleRow.Cell cell : item.getCells()) {
            cells.add(cell.getTitle() + ": " + cell.getValue());
        }
        row.show(item.getGroup(), TextUtils.join("\n", cells));
        row.onClick(() -> listener.onItemClick(item.getGroup()));
    }
}
