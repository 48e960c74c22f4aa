package velvitro.reader.data.services

import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface UserService {
    @POST("api/v1/userinfo")
    suspend fun postUserInfo(@Query("token") token: String, @Body body: JsonObject)
}
