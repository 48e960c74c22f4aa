package velvitro.reader.data.services

import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

interface UserService {
    /** Merges the fields of [body] into the patron. */
    @PUT("api/v1/patrons/{patronId}")
    suspend fun postUserInfo(@Path("patronId") patronId: String, @Body body: JsonObject)

    /** Sets the patron's autoAcceptHolds field. */
    @PUT("api/v1/patrons/{patronId}")
    suspend fun postPatronsAutoAcceptHold(@Path("patronId") patronId: String, @Body body: JsonObject)
}
