package velvitro.reader.data.services

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import velvitro.reader.data.services.responses.DailyChallengeResponse
import velvitro.reader.data.services.responses.PersonalChallengesResponse

interface ChallengesService {
    @DELETE("api/v1/challenges/monthly")
    suspend fun deleteMonthlyChallenge(): Response<Unit>

    @DELETE("api/v1/challenges/daily")
    suspend fun deleteDailyChallenge(): Response<Unit>

    @POST("api/v1/challenges/daily")
    suspend fun postDailyChallenges(@Body body: Map<String, Int>): DailyChallengeResponse

    @PUT("api/v1/challenges/daily")
    suspend fun putDailyChallenges(@Body body: Map<String, Int>): DailyChallengeResponse

    @GET("api/v1/challenges/personal")
    suspend fun getPersonalChallenges(): PersonalChallengesResponse
}
