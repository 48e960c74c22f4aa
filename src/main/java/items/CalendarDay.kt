package items

/** An issue date (yyyyMMdd) in the issue list; the first issue of a month carries the month's label. */
class CalendarDay(val date: String) {
    var isMonthStart: Boolean = false
    var monthLabel: String? = null
}
