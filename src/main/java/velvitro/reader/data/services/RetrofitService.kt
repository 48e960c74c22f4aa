package velvitro.reader.data.services

import com.google.gson.JsonObject
import dto.Footer
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import velvitro.reader.domain.login.RefreshToken
import velvitro.reader.data.services.responses.ConfigurationResponse
import velvitro.reader.data.services.responses.LoanResponse
import velvitro.reader.data.services.responses.ScoreDetailDto
import velvitro.reader.data.services.responses.UserInfoResponse

interface RetrofitService {
    @GET("api/v1/courses/{courseId}/scores/{scoreId}")
    suspend fun getScoreDetail(@Path("courseId") courseId: String, @Path("scoreId") scoreId: String): List<ScoreDetailDto>

    @GET("api/v1/configuration")
    suspend fun getConfiguration(@Query("source") source: String): ConfigurationResponse

    @GET("api/v1/configuration")
    suspend fun getConfigurationWithSessions(@Query("source") source: String, @Query("session") sessionId: String): ConfigurationResponse

    @GET("api/v1/login/{provider}/url")
    suspend fun getExternalLoginUrl(
        @Path("provider") provider: String,
        @Query("redirectUrl") redirectUrl: String,
        @Query("callbackUrl") callbackUrl: String
    ): Response<ResponseBody>

    @POST("api/v1/externallinks")
    suspend fun postExternalLink(@Body link: Map<String, String>)

    @FormUrlEncoded
    @POST("api/v1/loans")
    suspend fun postCheckoutLoanRss(
        @Field("loanId") loanId: String,
        @Field("startDate") startDate: String,
        @FieldMap params: Map<String, String>
    ): LoanResponse

    @FormUrlEncoded
    @POST("api/v1/loanqueues/{queueId}/loans")
    suspend fun postCheckoutLoanRss(
        @Path("queueId") queueId: String,
        @Field("loanId") loanId: String,
        @Field("startDate") startDate: String,
        @FieldMap params: Map<String, String>
    ): LoanResponse

    @PUT("api/v1/account")
    suspend fun putDeleteAccount(@Query("token") token: String, @Body body: JsonObject): UserInfoResponse

    @FormUrlEncoded
    @POST("api/v1/oauth/token")
    suspend fun refreshToken(@Field("credentials") credentials: String, @Field("grant_type") grantType: String): RefreshToken

    @GET("api/v1/footer")
    suspend fun getFooter(): List<Footer>
}
