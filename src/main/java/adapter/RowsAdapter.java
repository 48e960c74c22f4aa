/*
 * Holds one owned list of items and turns each into an item_detail_row view. onCreateViewHolder
 * inflates the row, and onBindViewHolder clears it and hands the item to the subclass's bind. The
 * subclass fills the texts through Row.show and sets the tap through Row.onClick. Subclasses fill
 * the list through setItems, or by editing the protected list and notifying themselves.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import es.velvitro.bnpdigital.R;

import java.util.ArrayList;
import java.util.List;

/** Base of the record detail's lists: one row per item, a title over an optional value. */
public abstract class RowsAdapter<T> extends RecyclerView.Adapter<RowsAdapter.Row> {

    protected final List<T> items = new ArrayList<>();

    /**
     * Copies the entries into the owned list instead of keeping the caller's list. A null argument
     * just empties it, and every call redraws all rows.
     */
    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /** Fills the row of an item: its texts, and what a tap on it does. */
    protected abstract void bind(T item, Row row);

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        // Rows are reused for other positions, so the previous item's tap action and texts are
        // cleared first. A bind that sets no tap leaves the row inert.
        row.itemView.setOnClickListener(null);
        row.show(null, null);
        bind(items.get(position), row);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Row extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView value;

        Row(View view) {
            super(view);
            title = view.findViewById(R.id.row_title);
            value = view.findViewById(R.id.row_value);
        }

        /** A null title or value hides its line. */
        public void show(CharSequence titleText, CharSequence valueText) {
            title.setText(titleText);
            // Only null hides a line; an empty string keeps it visible but blank.
            title.setVisibility(titleText == null ? View.GONE : View.VISIBLE);
            value.setText(valueText);
            value.setVisibility(valueText == null ? View.GONE : View.VISIBLE);
        }

        public void onClick(Runnable action) {
            itemView.setOnClickListener(view -> action.run());
        }
    }
}
