/*
 * Declares Retrofit suspend calls for reading challenges. Monthly and daily challenges are created
 * with POST, changed with PUT and removed with DELETE, and the goals go in the body as a map of
 * integers. The other calls read the active, personal and past challenges.
 */
package velvitro.reader.data.services

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import velvitro.reader.data.services.responses.ActiveChallengesResponse
import velvitro.reader.data.services.responses.MonthChallengeResponse
import retrofit2.http.Query
import velvitro.reader.data.services.responses.ChallengesHistoryResponse
import retrofit2.Response
import retrofit2.http.DELETE
import velvitro.reader.data.services.responses.DailyChallengeResponse
import velvitro.reader.data.services.responses.PersonalChallengesResponse

interface ChallengesService {
    /** Creates the patron's monthly challenge. */
    @POST("api/v1/challenges/monthly")
    suspend fun postMonthChallenges(@Body params: Map<String, Int>): MonthChallengeResponse

    /** Changes the patron's monthly challenge. */
    @PUT("api/v1/challenges/monthly")
    suspend fun putMonthChallenges(@Body params: Map<String, Int>): MonthChallengeResponse

    /** The library's active challenges: the global one and the one assigned to the patron. */
    @GET("api/v1/challenges/admin/active")
    suspend fun getActiveChallenges(): ActiveChallengesResponse
    /**
     * Both paging values go into the query string, so offset 20 with limit 10 sends
     * ?offset=20&limit=10.
     */
    @GET("api/v1/challenges/history")
    suspend fun getHistoryChallenges(@Query("offset") offset: Int, @Query("limit") limit: Int): ChallengesHistoryResponse
    /**
     * Response<Unit> hands back the status instead of throwing on an error code, so the caller
     * must check isSuccessful.
     */
    @DELETE("api/v1/challenges/monthly")
    suspend fun deleteMonthlyChallenge(): Response<Unit>

    @DELETE("api/v1/challenges/daily")
    suspend fun deleteDailyChallenge(): Response<Unit>

    /**
     * Takes the same map-of-integers body as the monthly calls; the answer is read as a
     * DailyChallengeResponse.
     */
    @POST("api/v1/challenges/daily")
    suspend fun postDailyChallenges(@Body body: Map<String, Int>): DailyChallengeResponse

    @PUT("api/v1/challenges/daily")
    suspend fun putDailyChallenges(@Body body: Map<String, Int>): DailyChallengeResponse

    @GET("api/v1/challenges/personal")
    suspend fun getPersonalChallenges(): PersonalChallengesResponse
}
