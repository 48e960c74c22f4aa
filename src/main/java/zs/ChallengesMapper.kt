/*
 * Fills gaps in a challenges history response: a null total becomes 0, a null list an empty one,
 * and null ids and titles empty strings.
 */
package zs

import cj.ChallengesHistory
import cj.HistoryChallenge
import velvitro.reader.data.services.responses.ChallengesHistoryResponse

object ChallengesMapper {
    fun toChallengesHistory(response: ChallengesHistoryResponse) = ChallengesHistory(
        response.total ?: 0,
        response.challenges.orEmpty().map { HistoryChallenge(it.id.orEmpty(), it.title.orEmpty()) }
    )
}
