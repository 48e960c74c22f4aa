package velvitro.reader.data.services

import retrofit2.http.DELETE
import retrofit2.http.Path
import retrofit2.http.Query
import velvitro.reader.data.services.responses.BookmarkResponse

interface NubePlayerService {
    @DELETE("api/v1/bookmarks/{key}")
    suspend fun deleteBookmark(@Path("key") key: String, @Query("source") source: String): BookmarkResponse
}
