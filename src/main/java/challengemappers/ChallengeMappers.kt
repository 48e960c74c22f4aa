/*
 * Extension functions turning challenge responses into domain objects. Absent numbers become 0 and
 * absent strings empty, but an absent global or assigned challenge stays null in ActiveChallenges.
 */
package challengemappers

import challenges.ActiveChallenges
import challenges.AdminChallenge
import challenges.MonthChallenge
import velvitro.reader.data.services.responses.ActiveChallengesResponse
import velvitro.reader.data.services.responses.AdminChallengeResponse
import velvitro.reader.data.services.responses.MonthChallengeResponse

fun MonthChallengeResponse.toMonthChallenge() = MonthChallenge(goal ?: 0, progress ?: 0)

fun ActiveChallengesResponse.toActiveChallenges() = ActiveChallenges(global?.toAdminChallenge(), assigned?.toAdminChallenge())

/**
 * Private, so only toActiveChallenges reaches it.
 */
private fun AdminChallengeResponse.toAdminChallenge() =
    AdminChallenge(title ?: "", type ?: "", currentStatus ?: 0, currentStepTotal ?: 0, endDate ?: 0)
