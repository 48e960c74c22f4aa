package velvitro.reader.record.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import recordmodel.RecordDetails;

import recordview.RecordDetailView;

/** A physical record's items: a line per copy with its location, call number and status. */
public class PhysicalFrameView extends LinearLayout {

    public PhysicalFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The detail's loading ends once the items show. */
    public void setPhysicalItems(List<RecordDetails.PhysicalItem> items, RecordDetailView detailsView) {
        removeAllViews();
        for (RecordDetails.PhysicalItem item : items) {
            TextView line = new TextView(getContext());
            line.setPadding(0, 8, 0, 8);
            line.setText(item.getLocation() + " · " + item.getCallNumber() + " · " + item.getStatus());
            addView(line);
        }
        detailsView.hideLoading();
    }
}
