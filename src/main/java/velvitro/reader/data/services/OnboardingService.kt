package velvitro.reader.data.services

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface OnboardingService {
    @POST("api/v1/onboarding/{onboardingId}/responses")
    suspend fun postResponse(@Path("onboardingId") onboardingId: String, @Body answers: List<@JvmSuppressWildcards Map<String, String>>)
}
