package velvitro.reader.data.services

import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

interface UserService {
    /** Merges the sent fields into the patron (a new password, for one). */
    @PUT("api/v1/patrons/{userId}")
    suspend fun postUserInfo(@Path("userId") userId: String, @Body fields: JsonObject)
}
