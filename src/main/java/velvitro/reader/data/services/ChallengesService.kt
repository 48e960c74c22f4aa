package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Query
import velvitro.reader.data.services.responses.ChallengesHistoryResponse

interface ChallengesService {
    @GET("api/v1/challenges/history")
    suspend fun getHistoryChallenges(@Query("offset") offset: Int, @Query("limit") limit: Int): ChallengesHistoryResponse
}
