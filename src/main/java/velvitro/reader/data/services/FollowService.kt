/*
 * Declares Retrofit suspend calls for following: reading followed authors and users, following or
 * unfollowing a list, and unfollowing one, several or all authors. List ids are Int path values
 * and user ids are strings.
 */
package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.DELETE
import retrofit2.http.Path
import velvitro.reader.data.services.responses.UnFollowUserListResponse
import authors.AuthorResponse
import retrofit2.http.POST
import velvitro.reader.data.services.responses.FollowUserListResponse
import velvitro.reader.data.services.responses.FollowedUserListResponse
import retrofit2.http.Body
import velvitro.reader.data.services.responses.FollowedAuthorResponse

interface FollowService {
    @GET("api/v1/follows/authors")
    suspend fun getFollowedAuthors(@Query("include") include: String): List<AuthorResponse>
    /** Stops following a list; the answer carries the list under "data". */
    @DELETE("api/v1/users/{userId}/followedlists/{listId}")
    suspend fun postUnFollowUserList(@Path("userId") userId: String, @Path("listId") listId: Int): UnFollowUserListResponse
    /**
     * A null userId leaves that parameter out of the query, as Retrofit does with null query
     * values, while page and size are always sent.
     */
    @GET("api/v1/followed-users")
    suspend fun getFollowedUserList(
        @Query("userId") userId: String?,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): FollowedUserListResponse

    /** Unfollows every author the user follows; the answer lists them. */
    @DELETE("api/v1/users/{userId}/followed-authors")
    suspend fun postUnFollowAllAuthors(@Path("userId") userId: String): List<AuthorResponse>

    /**
     * Counterpart of postUnFollowUserList, taking the same user and list ids and answering a
     * FollowUserListResponse.
     */
    @POST("api/v1/users/{userId}/followed-lists/{listId}")
    suspend fun postFollowUserList(@Path("userId") userId: String, @Path("listId") listId: Int): FollowUserListResponse
    /**
     * Unfollows several authors in one call. The ids travel as the request body, so a single
     * author still needs a one-element list, and the answer is a list of FollowedAuthorResponse.
     */
    @POST("api/v1/users/{userId}/authors/unfollow")
    suspend fun postUnFollowAuthor(@Path("userId") userId: String, @Body authorIds: List<String>): List<FollowedAuthorResponse>
}
