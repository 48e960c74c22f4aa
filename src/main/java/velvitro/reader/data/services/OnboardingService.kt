package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Path
import velvitro.reader.data.services.responses.OnboardingResponse

interface OnboardingService {
    /** The onboarding pages shown under [key]. */
    @GET("api/v1/onboarding/{key}")
    suspend fun getResponse(@Path("key") key: String): List<OnboardingResponse>
}
