package velvitro.reader.data.services

import com.google.gson.JsonArray
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import velvitro.reader.data.services.responses.ConsumptionTimeResponse

interface HistoryService {
    /** Answers the consumption time of each record whose id is in the body. */
    @POST("api/v1/patrons/{userId}/consumption-time")
    suspend fun getConsumptionTime(
        @Path("userId") userId: String,
        @Query("since") time: Long,
        @Body ids: JsonArray,
    ): List<ConsumptionTimeResponse>
}
