/*
 * Sends one PUT for a user and a media item; both ids fill the path, and the body maps keys to
 * long values.
 */
package velvitro.reader.data.services

import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

interface LastMediaService {
    @PUT("api/v1/users/{userId}/lastmedia/{mediaId}")
    suspend fun putLastMedia(@Path("userId") userId: String, @Path("mediaId") mediaId: String, @Body body: Map<String, Long>)
}
