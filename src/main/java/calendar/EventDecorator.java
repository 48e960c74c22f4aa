/*
 * Marks days that have an issue with a dot in the calendar_issue colour. Days are collected with
 * addDate; the calendar library asks shouldDecorate for each day and calls decorate on the
 * matching ones.
 */
package calendar;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import es.velvitro.bnpdigital.R;

import java.util.HashSet;
import java.util.Set;

/** A dot under each day that has an issue. */
public class EventDecorator implements DayViewDecorator {

    private final int color;
    /**
     * A HashSet, so a day added twice is kept once; lookup relies on CalendarDay's equals and
     * hashCode.
     */
    private final Set<CalendarDay> dates = new HashSet<>();

    public EventDecorator(Context context) {
        color = ContextCompat.getColor(context, R.color.calendar_issue);
    }

    public void addDate(CalendarDay day) {
        dates.add(day);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The DotSpan radius of 5 is in pixels.
        view.addSpan(new DotSpan(5, color));
    }
}
