/*
 * Gives typed access to the item_event_day layout: a LinearLayoutCompat root holding two text
 * views, a nested RecyclerView, two plain Views and a left panel. inflate builds the layout and
 * passes its root to bind. bind resolves all six children by id in field order and returns an
 * immutable binding, or throws naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitro.bnpdigital.R;

public final class ItemEventDayBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView dayNumber;

    /**
     * Plain View fields accept any view type found under their id.
     */
    @NonNull
    public final View eventDivider;

    /**
     * A RecyclerView inside this layout; the binding does not set its adapter or layout manager.
     */
    @NonNull
    public final RecyclerView eventsRV;

    @NonNull
    public final View horizontalSeparator;

    @NonNull
    public final LinearLayoutCompat leftPanel;

    @NonNull
    public final TextView weekDay;

    private ItemEventDayBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView dayNumber,
            @NonNull View eventDivider, @NonNull RecyclerView eventsRV,
            @NonNull View horizontalSeparator, @NonNull LinearLayoutCompat leftPanel,
            @NonNull TextView weekDay) {
        this.rootView = rootView;
        this.dayNumber = dayNumber;
        this.eventDivider = eventDivider;
        this.eventsRV = eventsRV;
        this.horizontalSeparator = horizontalSeparator;
        this.leftPanel = leftPanel;
        this.weekDay = weekDay;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    @SuppressWarnings("unused")
    public static ItemEventDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root for bind. The optional attach uses addView and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_event_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEventDayBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each step assigns id before its lookup, so a break carries the failing id out. If
        // dayNumber and weekDay are both missing, dayNumber is the one reported.
        missingId: {
            id = R.id.dayNumber;
            TextView dayNumber = ViewBindings.findChildViewById(rootView, id);
            if (dayNumber == null) {
                break missingId;
            }

            id = R.id.eventDivider;
            View eventDivider = ViewBindings.findChildViewById(rootView, id);
            if (eventDivider == null) {
                break missingId;
            }

            id = R.id.eventsRV;
            RecyclerView eventsRV = ViewBindings.findChildViewById(rootView, id);
            if (eventsRV == null) {
                break missingId;
            }

            id = R.id.horizontal_separator;
            View horizontalSeparator = ViewBindings.findChildViewById(rootView, id);
            if (horizontalSeparator == null) {
                break missingId;
            }

            id = R.id.leftPanel;
            // leftPanel is a LinearLayoutCompat child found by id, distinct from the root of the
            // same type.
            LinearLayoutCompat leftPanel = ViewBindings.findChildViewById(rootView, id);
            if (leftPanel == null) {
                break missingId;
            }

            id = R.id.weekDay;
            TextView weekDay = ViewBindings.findChildViewById(rootView, id);
            if (weekDay == null) {
                break missingId;
            }

            // The root must itself be a LinearLayoutCompat, or this cast throws ClassCastException
            // after all six lookups succeed.
            return new ItemEventDayBinding((LinearLayoutCompat) rootView, dayNumber, eventDivider,
                    eventsRV, horizontalSeparator, leftPanel, weekDay);
        }
        // Only reached through a break; the missing id is converted to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
