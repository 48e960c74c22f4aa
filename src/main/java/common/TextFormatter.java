package common;

import java.text.NumberFormat;

/** Numbers and years as the detail screens show them. */
public final class TextFormatter {

    private TextFormatter() {
    }

    /** A whole number with the locale's grouping, e.g. 12345 as "12,345"; other text unchanged. */
    public static String formatNumber(String number) {
        try {
            return NumberFormat.getIntegerInstance().format(Long.parseLong(number.trim()));
        } catch (NumberFormatException notNumber) {
            return number;
        }
    }

    /** A year without grouping: "2021" stays "2021". */
    public static String formatYear(String year) {
        return year.trim();
    }
}
