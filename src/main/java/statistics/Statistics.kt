package statistics

class Statistics {
    var type: StatisticsType? = null
    /** Time spent on the record, in seconds. */
    var time: Long = 0L
}
