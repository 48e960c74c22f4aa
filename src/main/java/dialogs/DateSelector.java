/*
 * A dialog fragment that opens a DatePickerDialog at the year, month and day of the Calendar it
 * was given. The picked day is written into that same Calendar, which is then passed to the
 * listener.
 */
package dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;

/** A date picker starting at the given date; the date picked is handed to the listener. */
public class DateSelector extends DialogFragment {

    public interface Listener {
        void onDateSelected(Calendar date);
    }

    private final Calendar date;
    private final Listener listener;

    public DateSelector(Calendar date, Listener listener) {
        this.date = date;
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        // The fragment is added under the tag "date", so it can be found again with
        // findFragmentByTag.
        show(manager, "date");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DatePickerDialog(requireContext(), (view, year, month, day) -> {
            // Overwrites the caller's Calendar in place and keeps its time of day; months are
            // zero-based as in Calendar, so March arrives as 2.
            date.set(year, month, day);
            listener.onDateSelected(date);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }
}
