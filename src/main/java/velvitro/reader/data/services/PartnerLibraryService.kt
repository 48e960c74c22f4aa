/*
 * Reading-side calls: the last reading, posting an annotation, and listing one book's annotations
 * for a user and format.
 */
package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Query
import velvitro.reader.data.services.responses.LastMediaResponse
import hi.AnnotationRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import velvitro.reader.data.services.responses.AnnotationResponse

interface PartnerLibraryService {
    /**
     * Each element of expand is sent as its own expand query parameter. Entries of the answer list
     * may be null.
     */
    @GET("api/v1/last-reading")
    suspend fun getLastReading(
        @Query("include") include: String,
        @Query("fields") fields: String,
        @Query("expand") expand: List<String>
    ): List<LastMediaResponse?>
    /**
     * The answer is the raw Response, so a failing status reaches the caller to check instead of
     * being thrown.
     */
    @POST("api/v1/annotations")
    suspend fun postAnnotation(@Body request: AnnotationRequest): Response<ResponseBody>
    /**
     * The book id goes in the path, while the user and format go on the query string.
     */
    @GET("api/v1/books/{bookId}/annotations")
    suspend fun getAnnotationsFromBookId(
        @Path("bookId") bookId: String,
        @Query("userId") userId: String,
        @Query("format") format: String,
    ): List<AnnotationResponse>
}
