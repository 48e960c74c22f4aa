/*
 * Declares Retrofit suspend calls for a user's reading record: signed certificates, career-plan
 * progress, paged history, an export by email and consumption time per record. The
 * Response<ResponseBody> calls leave status checks and body reading to the caller.
 */
package velvitro.reader.data.services

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import velvitro.reader.data.services.responses.ProgressResponse
import velvitro.reader.data.services.responses.UserHistoryResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import com.google.gson.JsonArray
import retrofit2.http.Body
import velvitro.reader.data.services.responses.ConsumptionTimeResponse

interface HistoryService {
    /**
     * The certificate comes back as a raw ResponseBody, which the caller reads without any
     * converter.
     */
    @GET("api/v1/certificates/{cpId}")
    suspend fun getCertificateSigned(@Path("cpId") cpId: String): Response<ResponseBody>

    /**
     * Both ids are Int here, while getCertificateSigned takes its id as a String.
     */
    @GET("api/v1/career-plans/{cpId}/editions/{edId}/progress")
    suspend fun getProgress(@Path("cpId") cpId: Int, @Path("edId") edId: Int): List<ProgressResponse>

    /**
     * Pages by start and size, not by page number: from 40 with size 20 sends ?from=40&size=20.
     */
    @GET("api/v1/history")
    suspend fun getUserHistoryList(@Query("from") from: Int, @Query("size") size: Int): List<UserHistoryResponse>
    /** Sends the user's reading history to [email]. */
    @FormUrlEncoded
    @POST("api/v1/users/{userId}/history/exports")
    suspend fun exportHistory(@Path("userId") userId: String, @Field("email") email: String): Response<ResponseBody>
    /** Answers the consumption time of each record whose id is in the body. */
    @POST("api/v1/patrons/{userId}/consumption-time")
    suspend fun getConsumptionTime(
        @Path("userId") userId: String,
        @Query("since") time: Long,
        @Body ids: JsonArray,
    ): List<ConsumptionTimeResponse>
}
