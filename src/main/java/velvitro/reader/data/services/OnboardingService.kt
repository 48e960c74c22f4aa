/*
 * Fetches the onboarding pages for a key, and posts the user's answers to one onboarding.
 */
package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Path
import velvitro.reader.data.services.responses.OnboardingResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface OnboardingService {
    /** The onboarding pages shown under [key]. */
    @GET("api/v1/onboarding/{key}")
    suspend fun getResponse(@Path("key") key: String): List<OnboardingResponse>
    @POST("api/v1/onboarding/{onboardingId}/responses")
    suspend fun postResponse(@Path("onboardingId") onboardingId: String, @Body answers: List<@JvmSuppressWildcards Map<String, String>>)
}
