package velvitro.reader.data.services

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BookClubService {
    /** The answer's body is the section's URL as plain text. */
    @GET("api/v1/bookclub/sections/{sectionId}/url")
    suspend fun getSectionUrl(@Path("sectionId") sectionId: String, @Query("locale") locale: String): Response<ResponseBody>
}
