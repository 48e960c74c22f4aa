package formatting

/** A count of days left as shown on a challenge card: an end already past shows 0. */
fun String.formatDaysLeft(): String = if (startsWith("-")) "0" else this
