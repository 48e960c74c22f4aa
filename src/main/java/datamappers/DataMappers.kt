/*
 * Extension functions that convert between server responses or requests and the app's models. Most
 * of them replace each null field with "" for text and 0 for numbers. toLastListeningRequest is
 * the exception: it copies its four fields unchanged.
 */
package datamappers

import follow.UnFollowUserList
import holds.CancelHoldsResult
import onboarding.Onboarding
import player.LastListening
import velvitro.reader.data.services.responses.CancelHoldResponse
import velvitro.reader.data.services.responses.LastListeningRequest
import velvitro.reader.data.services.responses.OnboardingResponse
import velvitro.reader.data.services.responses.UserListData

fun OnboardingResponse.toOnboarding() = Onboarding(title ?: "", description ?: "", image ?: "")

fun CancelHoldResponse.toCancelHolds() = CancelHoldsResult(id ?: "", recordId ?: "")

fun LastListening.toLastListeningRequest() = LastListeningRequest(recordId, chapter, position, date)

fun LastListeningRequest.toLastListening() = LastListening(recordId ?: "", chapter ?: 0, position ?: 0, date ?: 0)

/**
 * The receiver itself may be null; a null list maps to id 0 and name "".
 */
fun UserListData?.toUnFollowUserList() = UnFollowUserList(this?.id ?: 0, this?.name ?: "")
