/*
 * Colours the number of every day in a MaterialCalendarView with the calendar_day colour, by
 * adding a foreground span to each day's view.
 */
package calendar;

import android.content.Context;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import es.velvitro.bnpdigital.R;

/** Every day of the issue calendar in the days' colour. */
public class DefaultDayDecorator implements DayViewDecorator {

    private final int color;

    public DefaultDayDecorator(Context context) {
        // Resolved once here; each decorate call reuses this int.
        color = ContextCompat.getColor(context, R.color.calendar_day);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // True for every day, so the library applies decorate to each one.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(color));
    }
}
