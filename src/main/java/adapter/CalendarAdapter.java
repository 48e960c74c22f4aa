package adapter;

import androidx.core.content.ContextCompat;

import es.velvitro.bnpdigital.R;

import items.CalendarDay;

import java.util.List;

import utils.AppUtils;

/** A periodical's issues, a month's label over its first issue; the picked issue is highlighted. */
public class CalendarAdapter extends RowsAdapter<CalendarDay> {

    private final CalendarListener listener;
    private String selected;

    public CalendarAdapter(CalendarListener listener) {
        this.listener = listener;
    }

    public void setDays(List<CalendarDay> days) {
        setItems(days);
    }

    /** Shows the picked issue again after the rows were refreshed. */
    public void refreshSelection() {
        notifyDataSetChanged();
    }

    @Override
    protected void bind(CalendarDay item, Row row) {
        row.show(item.isMonthStart() ? item.getMonthLabel() : null, AppUtils.formatIssueDate(item.getDate()));
        row.itemView.setBackgroundColor(item.getDate().equals(selected)
                ? ContextCompat.getColor(row.itemView.getContext(), R.color.selected_issue) : 0);
        row.onClick(() -> {
            selected = item.getDate();
            notifyDataSetChanged();
            listener.onIssueSelected(item.getDate());
        });
    }
}
