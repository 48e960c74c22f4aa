package statistics

class Statistics {
    var type: StatisticsType? = null
    var time: Long = 0L
}
