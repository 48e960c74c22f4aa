package velvitro.reader.data.services

import com.google.gson.JsonArray
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.GET
import retrofit2.http.HTTP
import velvitro.reader.data.services.responses.NotificationResponse

interface NotificationsService {
    /** Marks the notifications whose ids are in [ids] as read; true when done. */
    @POST("api/v1/patrons/{patronId}/notifications/read")
    suspend fun postNotificationRead(@Path("patronId") patronId: String, @Body ids: JsonArray): Boolean
    @GET("api/v1/patrons/{patronId}/notifications")
    suspend fun getNotificationList(@Path("patronId") patronId: String): List<NotificationResponse>

    @GET("api/v1/patrons/{patronId}/notifications/unread")
    suspend fun getNotificationUnreadList(@Path("patronId") patronId: String): List<NotificationResponse>

    /** Removes the notifications whose ids are in the body. */
    @HTTP(method = "DELETE", path = "api/v1/patrons/{patronId}/notifications", hasBody = true)
    suspend fun deleteNotifications(@Path("patronId") patronId: String, @Body ids: JsonArray): Boolean
}
