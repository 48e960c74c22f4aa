/*
 * Builds a Statistics from an answer's time, with the media kind the caller gives.
 */
package statsmapper

import statistics.Statistics
import statistics.StatisticsType
import velvitro.reader.data.services.responses.StatisticsResponse

object StatisticsMapper {
    fun toStatistics(response: StatisticsResponse, type: StatisticsType) =
        Statistics().apply { this.type = type; time = response.time }
}
