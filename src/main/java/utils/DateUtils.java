package utils;

/** Date patterns the screens show. */
public final class DateUtils {

    private DateUtils() {
    }

    /** A month and its year, as a month's header: "December 2026". */
    public static String getMonthPattern() {
        return "MMMM yyyy";
    }
}
