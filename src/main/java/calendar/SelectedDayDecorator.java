/*
 * Shows one chosen day in bold on the calendar_selection drawable. select stores the day, and the
 * library later matches it in shouldDecorate; before any select, no day matches.
 */
package calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import es.velvitro.bnpdigital.R;

/** The picked issue day: bold, on the selection circle. */
public class SelectedDayDecorator implements DayViewDecorator {

    private final Context context;
    private CalendarDay selected;

    public SelectedDayDecorator(Context context) {
        this.context = context;
    }

    public void select(CalendarDay day) {
        selected = day;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // equals against null is false, so nothing is decorated until select is called;
        // select(null) clears the choice.
        return day.equals(selected);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        // The drawable is loaded from the kept context on each decorate call.
        view.setSelectionDrawable(ContextCompat.getDrawable(context, R.drawable.calendar_selection));
    }
}
