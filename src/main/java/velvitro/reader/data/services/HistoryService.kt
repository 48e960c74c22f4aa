package velvitro.reader.data.services

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface HistoryService {
    /** Sends the user's reading history to [email]. */
    @FormUrlEncoded
    @POST("api/v1/users/{userId}/history/exports")
    suspend fun exportHistory(@Path("userId") userId: String, @Field("email") email: String): Response<ResponseBody>
}
