package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import velvitro.reader.data.services.responses.AnnotationResponse

interface PartnerLibraryService {
    @GET("api/v1/books/{bookId}/annotations")
    suspend fun getAnnotationsFromBookId(
        @Path("bookId") bookId: String,
        @Query("userId") userId: String,
        @Query("format") format: String,
    ): List<AnnotationResponse>
}
