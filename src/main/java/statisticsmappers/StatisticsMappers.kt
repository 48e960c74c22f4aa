/*
 * Maps an e-book statistics answer to EbookStatistics, missing fields as zero.
 */
package statisticsmappers

import statistics.EbookStatistics
import velvitro.reader.data.services.responses.EbookStatisticsResponse

fun EbookStatisticsResponse.toEbookStatistics() = EbookStatistics(readingTime ?: 0, progress ?: 0f)
