package velvitro.reader.data.services

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import velvitro.reader.data.services.responses.BookmarkRequestDto
import velvitro.reader.data.services.responses.BookmarkResponse
import velvitro.reader.data.services.responses.LastMediaResponse

interface NubePlayerService {
    @GET("api/v1/last-listening")
    suspend fun getLastListening(@Query("fields") fields: String, @Query("include") include: String): LastMediaResponse

    @POST("api/v1/resources/{resourceId}/bookmarks")
    suspend fun postBookmark(@Path("resourceId") resourceId: String?, @Body bookmark: BookmarkRequestDto): BookmarkResponse
}
