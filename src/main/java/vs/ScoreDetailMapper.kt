/*
 * Maps each response to a ScoreDetail of its name and score, order kept.
 */
package vs

import ij.ScoreDetail
import velvitro.reader.data.services.responses.ScoreDetailDto

fun List<ScoreDetailDto>.toScoreDetails(): List<ScoreDetail> = map { ScoreDetail(it.name, it.score) }
