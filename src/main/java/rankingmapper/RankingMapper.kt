/*
 * Maps a ranking response entry, plus a scale the caller gives, to a RankingEntry.
 */
package rankingmapper

import stats.RankingEntry
import velvitro.reader.data.services.responses.RankingEntryResponse

fun RankingEntryResponse.toRankingEntry(scale: Int) = RankingEntry(position, points, scale)
