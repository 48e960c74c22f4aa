/*
 * Declares Retrofit suspend calls for book clubs: a club's configuration, the clubs a patron has,
 * and the URLs of a club or a section. The URL calls return Response<ResponseBody>, so an error
 * status does not throw, and callers must check the status and read the plain-text body
 * themselves.
 */
package velvitro.reader.data.services

import bookclubs.BookClubCarouselItem
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import velvitro.reader.data.services.responses.BookClubResponse
import retrofit2.http.Query

interface BookClubService {
    @GET("api/v1/bookclubs/{bookClubId}")
    suspend fun getConfigurationBookClub(@Path("bookClubId") bookClubId: String): BookClubResponse

    /** The book club's URL as plain text. */
    @GET("api/v1/bookclubs/{bookClubId}/url")
    suspend fun getBookClubUrl(@Path("bookClubId") bookClubId: String): Response<ResponseBody>
    /** The answer's body is the section's URL as plain text. */
    @GET("api/v1/bookclub/sections/{sectionId}/url")
    suspend fun getSectionUrl(@Path("sectionId") sectionId: String, @Query("locale") locale: String): Response<ResponseBody>
    @GET("api/v1/patrons/{userId}/bookclubs")
    suspend fun getBookClubCarousel(@Path("userId") userId: String): List<BookClubCarouselItem>

    /**
     * Overloads the one-argument getBookClubUrl; this version asks for the club's URL under a
     * given patron's path.
     */
    @GET("api/v1/patrons/{userId}/bookclubs/{bookClubId}/url")
    suspend fun getBookClubUrl(@Path("userId") userId: String, @Path("bookClubId") bookClubId: String): Response<ResponseBody>
}
