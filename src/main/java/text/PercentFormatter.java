package text;

import android.app.Activity;

import java.text.NumberFormat;
import java.util.Locale;

/** Formats the reader's percentages in the locale of the screen that shows them. */
public final class PercentFormatter {

    private static Locale locale = Locale.getDefault();

    private PercentFormatter() {
    }

    public static void apply(Activity activity) {
        locale = activity.getResources().getConfiguration().getLocales().get(0);
    }

    public static void clear(Activity activity) {
        locale = Locale.getDefault();
    }

    /** A number in the locale's digits; text that is not a number comes back as it is. */
    public static String format(String number) {
        try {
            return NumberFormat.getInstance(locale).format(Double.parseDouble(number));
        } catch (NumberFormatException notANumber) {
            return number;
        }
    }
}
