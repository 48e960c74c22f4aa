package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Path
import velvitro.reader.data.services.responses.EbookStatisticsResponse

interface StatisticsService {
    @GET("api/v1/statistics/ebooks/{ebookId}")
    suspend fun getStatisticsEbook(@Path("ebookId") ebookId: String): EbookStatisticsResponse
}
