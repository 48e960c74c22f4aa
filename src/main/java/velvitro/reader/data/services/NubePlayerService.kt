/*
 * Player-side calls: reading the last listening, storing it for a user, and adding or removing
 * resource bookmarks. The fields and include arguments of getLastListening pass through unchanged
 * as query parameters. Every call suspends until the answer arrives.
 */
package velvitro.reader.data.services

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import velvitro.reader.data.services.responses.BookmarkRequestDto
import velvitro.reader.data.services.responses.BookmarkResponse
import velvitro.reader.data.services.responses.LastMediaResponse
import retrofit2.http.PUT
import velvitro.reader.data.services.responses.LastListeningRequest
import retrofit2.http.DELETE

interface NubePlayerService {
    @GET("api/v1/last-listening")
    suspend fun getLastListening(@Query("fields") fields: String, @Query("include") include: String): LastMediaResponse

    /**
     * The bookmark goes in the body, and the answer is a BookmarkResponse.
     */
    @POST("api/v1/resources/{resourceId}/bookmarks")
    suspend fun postBookmark(@Path("resourceId") resourceId: String?, @Body bookmark: BookmarkRequestDto): BookmarkResponse
    /** Stores what the user listened to last; the answer is the stored value. */
    @PUT("api/v1/users/{userId}/lastlistening")
    suspend fun postLastListening(@Path("userId") userId: String, @Body request: LastListeningRequest): LastListeningRequest
    /**
     * Deletes by bookmark key rather than by resource id, with source sent as a query parameter.
     */
    @DELETE("api/v1/bookmarks/{key}")
    suspend fun deleteBookmark(@Path("key") key: String, @Query("source") source: String): BookmarkResponse
}
