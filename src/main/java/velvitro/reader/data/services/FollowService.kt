package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Query
import velvitro.reader.data.services.responses.AuthorResponse
import retrofit2.http.DELETE
import retrofit2.http.Path
import velvitro.reader.data.services.responses.UnFollowUserListResponse

interface FollowService {
    @GET("api/v1/follows/authors")
    suspend fun getFollowedAuthors(@Query("include") include: String): List<AuthorResponse>
    /** Stops following a list; the answer carries the list under "data". */
    @DELETE("api/v1/users/{userId}/followedlists/{listId}")
    suspend fun postUnFollowUserList(@Path("userId") userId: String, @Path("listId") listId: Int): UnFollowUserListResponse
}
