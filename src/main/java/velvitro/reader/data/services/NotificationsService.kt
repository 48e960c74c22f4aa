package velvitro.reader.data.services

import com.google.gson.JsonArray
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface NotificationsService {
    /** Marks the notifications whose ids are in [ids] as read; true when done. */
    @POST("api/v1/patrons/{patronId}/notifications/read")
    suspend fun postNotificationRead(@Path("patronId") patronId: String, @Body ids: JsonArray): Boolean
}
