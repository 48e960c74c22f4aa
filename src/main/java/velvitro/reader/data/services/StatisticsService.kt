/*
 * Reads statistics for one record each of e-book, audio, video and SCORM, and uploads events
 * recorded offline. Audio and video uploads share the AudioEventsRequest body. The uploads answer
 * Response<Unit>, so the caller reads the status without an exception and no body is parsed.
 */
package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Path
import velvitro.reader.data.services.responses.EbookStatisticsResponse
import velvitro.reader.data.services.responses.StatisticsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import velvitro.reader.data.services.responses.AudioEventsRequest
import velvitro.reader.data.services.responses.EbookEventsRequest

interface StatisticsService {
    /**
     * E-books have their own answer type, while audio, video and SCORM share StatisticsResponse.
     */
    @GET("api/v1/statistics/ebooks/{ebookId}")
    suspend fun getStatisticsEbook(@Path("ebookId") ebookId: String): EbookStatisticsResponse
    @GET("api/v1/statistics/audio/{id}")
    suspend fun getStatisticsAudio(@Path("id") id: String): StatisticsResponse

    @GET("api/v1/statistics/scorm/{id}")
    suspend fun getStatisticsScorm(@Path("id") id: String): StatisticsResponse
    @POST("api/v1/events/audio")
    suspend fun postAudioEventsOffLine(@Body events: AudioEventsRequest): Response<Unit>

    @POST("api/v1/events/video")
    suspend fun postVideoEventsOffLine(@Body events: AudioEventsRequest): Response<Unit>

    @POST("api/v1/events/ebook")
    suspend fun postEBookEventsOffLine(@Body events: EbookEventsRequest): Response<Unit>

    @GET("api/v1/statistics/video/{id}")
    suspend fun getStatisticsVideo(@Path("id") id: String): StatisticsResponse
}
