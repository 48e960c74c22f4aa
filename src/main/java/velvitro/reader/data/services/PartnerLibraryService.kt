package velvitro.reader.data.services

import hi.AnnotationRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PartnerLibraryService {
    @POST("api/v1/annotations")
    suspend fun postAnnotation(@Body request: AnnotationRequest): Response<ResponseBody>
}
