package velvitro.reader.data.services.responses

/** A resource's use statistics: time spent in seconds. */
data class StatisticsResponse(val time: Long = 0L)
