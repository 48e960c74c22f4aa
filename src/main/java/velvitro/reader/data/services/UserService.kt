package velvitro.reader.data.services

import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import velvitro.reader.data.services.responses.UserInfoResponse
import retrofit2.http.POST
import retrofit2.http.Query

interface UserService {
    @GET("api/v1/patrons/{userId}")
    suspend fun getUserInfo(@Path("userId") userId: String): UserInfoResponse

    /** Merges the form's fields into the patron's record. */
    @FormUrlEncoded
    @PUT("api/v1/patrons/{userId}")
    suspend fun postUserInfo(@Path("userId") userId: String, @FieldMap params: Map<String, String>)

    /** Merges the fields of [body] into the patron. */
    @PUT("api/v1/patrons/{patronId}")
    suspend fun postUserInfo(@Path("patronId") patronId: String, @Body body: JsonObject)

    /** Sets the patron's autoAcceptHolds field. */
    @PUT("api/v1/patrons/{patronId}")
    suspend fun postPatronsAutoAcceptHold(@Path("patronId") patronId: String, @Body body: JsonObject)
}
