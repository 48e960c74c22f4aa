package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Query
import velvitro.reader.data.services.responses.LastMediaResponse
import hi.AnnotationRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PartnerLibraryService {
    @GET("api/v1/last-reading")
    suspend fun getLastReading(
        @Query("include") include: String,
        @Query("fields") fields: String,
        @Query("expand") expand: List<String>
    ): List<LastMediaResponse?>
    @POST("api/v1/annotations")
    suspend fun postAnnotation(@Body request: AnnotationRequest): Response<ResponseBody>
}
