package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Query
import velvitro.reader.data.services.responses.LastMediaResponse

interface PartnerLibraryService {
    @GET("api/v1/last-reading")
    suspend fun getLastReading(
        @Query("include") include: String,
        @Query("fields") fields: String,
        @Query("expand") expand: List<String>
    ): List<LastMediaResponse?>
}
