/*
 * A missing daily or monthly part stays null in PersonalChallenges rather than becoming a zero
 * challenge; present parts go through toDailyChallenge and the challengemappers extension
 * respectively.
 */
package challengemapper

import challenge.DailyChallenge
import challenge.PersonalChallenges
import challengemappers.toMonthChallenge
import velvitro.reader.data.services.responses.DailyChallengeResponse
import velvitro.reader.data.services.responses.PersonalChallengesResponse

/** Maps the challenges the server sends to domain objects. */
object ChallengeMapper {
    fun toDailyChallenge(response: DailyChallengeResponse) = DailyChallenge(response.goal, response.progress)

    fun toPersonalChallenges(response: PersonalChallengesResponse) =
        PersonalChallenges(response.daily?.let(::toDailyChallenge), response.monthly?.toMonthChallenge())
}
