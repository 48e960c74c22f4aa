/*
 * Colours Sundays in a MaterialCalendarView with the calendar_sunday colour, by a foreground span
 * on each day whose weekday is Sunday.
 */
package calendar;

import android.content.Context;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import es.velvitro.bnpdigital.R;

import java.util.Calendar;

/** Sundays of the issue calendar in their own colour. */
public class SundayDecorator implements DayViewDecorator {

    private final int color;

    public SundayDecorator(Context context) {
        color = ContextCompat.getColor(context, R.color.calendar_sunday);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Compares the day's own weekday, so the locale's first day of the week does not change
        // which days match.
        return day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(color));
    }
}
