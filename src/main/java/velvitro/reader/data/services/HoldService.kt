package velvitro.reader.data.services

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import velvitro.reader.data.services.responses.HoldResponse

interface HoldService {
    @FormUrlEncoded
    @POST("api/v1/holds")
    suspend fun requestHold(@Field("recordId") recordId: String, @FieldMap params: Map<String, String>): HoldResponse

    /** Moves the current hold [holdId] to the record. */
    @FormUrlEncoded
    @PUT("api/v1/holds/{holdId}")
    suspend fun requestHold(
        @Path("holdId") holdId: String,
        @Field("recordId") recordId: String,
        @FieldMap params: Map<String, String>
    ): HoldResponse
}
