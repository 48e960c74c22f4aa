package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Path
import velvitro.reader.data.services.responses.EbookStatisticsResponse
import velvitro.reader.data.services.responses.StatisticsResponse

interface StatisticsService {
    @GET("api/v1/statistics/ebooks/{ebookId}")
    suspend fun getStatisticsEbook(@Path("ebookId") ebookId: String): EbookStatisticsResponse
    @GET("api/v1/statistics/audio/{id}")
    suspend fun getStatisticsAudio(@Path("id") id: String): StatisticsResponse

    @GET("api/v1/statistics/scorm/{id}")
    suspend fun getStatisticsScorm(@Path("id") id: String): StatisticsResponse
}
