package velvitro.reader.data.services

import bookclubs.BookClubCarouselItem
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface BookClubService {
    @GET("api/v1/patrons/{userId}/bookclubs")
    suspend fun getBookClubCarousel(@Path("userId") userId: String): List<BookClubCarouselItem>

    @GET("api/v1/patrons/{userId}/bookclubs/{bookClubId}/url")
    suspend fun getBookClubUrl(@Path("userId") userId: String, @Path("bookClubId") bookClubId: String): Response<ResponseBody>
}
