package velvitro.reader.data.services

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import velvitro.reader.data.services.responses.FollowedAuthorResponse

interface FollowService {
    @POST("api/v1/users/{userId}/authors/unfollow")
    suspend fun postUnFollowAuthor(@Path("userId") userId: String, @Body authorIds: List<String>): List<FollowedAuthorResponse>
}
