/*
 * Keeps its own copy of the labels and builds each row in code as a full-width, wrap-height
 * TextView with equal padding on every side. Binding sets the label, the shared text colour and a
 * tap listener that passes the row's current position to the IntConsumer. setLabels and
 * setTextColor each redraw every row.
 */
package adapters;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

/** A list of one-line texts; a tap reports the row's position. The reader's popups and lists use it. */
public class PopupListAdapter extends RecyclerView.Adapter<PopupListAdapter.Row> {

    private final List<String> labels = new ArrayList<>();
    private final IntConsumer onClick;
    /**
     * Fully opaque (alpha 0xFF) and used for every row until setTextColor replaces it.
     */
    private int textColor = 0xFF1F1F1F;

    public PopupListAdapter(List<String> labels, IntConsumer onClick) {
        // Copied, so later changes to the caller's list don't reach the rows until setLabels is
        // called.
        this.labels.addAll(labels);
        this.onClick = onClick;
    }

    public void setLabels(List<String> labels) {
        this.labels.clear();
        this.labels.addAll(labels);
        notifyDataSetChanged();
    }

    public void setTextColor(int color) {
        textColor = color;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // 12dp is converted to pixels by screen density, so density 2.0 gives 24px, and the int
        // cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                parent.getResources().getDisplayMetrics());
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Row(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        row.text.setText(labels.get(position));
        row.text.setTextColor(textColor);
        // The position is read when the row is tapped, so it follows moves made since binding. It
        // is RecyclerView.NO_POSITION when the row no longer belongs to the adapter.
        row.text.setOnClickListener(v -> onClick.accept(row.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    static class Row extends RecyclerView.ViewHolder {
        final TextView text;

        Row(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
