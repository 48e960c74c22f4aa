package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import velvitro.reader.data.services.responses.HoldResponse

interface HoldService {
    @GET("api/v1/patrons/{patronId}/holds")
    suspend fun getHolds(
        @Path("patronId") patronId: String,
        @Query("from") from: Int?,
        @Query("to") to: Int?,
    ): List<HoldResponse?>
}
