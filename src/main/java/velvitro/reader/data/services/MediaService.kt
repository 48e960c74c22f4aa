/*
 * Bookmark calls for one media resource: create, delete and list, each addressed by the resource
 * id in the path. Each call suspends until the server answers, and each answers bookmark DTOs.
 */
package velvitro.reader.data.services

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import velvitro.reader.data.services.responses.BookmarkDto

interface MediaService {
    /**
     * The bookmark created comes back as the answer, carrying the id the server gave it.
     */
    @POST("api/v1/media/{resourceId}/bookmarks")
    suspend fun postBookmarkMedia(@Path("resourceId") resourceId: String, @Body body: BookmarkDto): BookmarkDto

    @DELETE("api/v1/media/{resourceId}/bookmarks/{id}")
    suspend fun deleteBookmarkMedia(@Path("resourceId") resourceId: String, @Path("id") id: String?): BookmarkDto

    /**
     * Only the listing sends an X-User-Id header, filled from ssoId.
     */
    @GET("api/v1/media/{resourceId}/bookmarks")
    suspend fun getBookmarkMedia(@Header("X-User-Id") ssoId: String, @Path("resourceId") idOD: String): List<BookmarkDto>
}
