/*
 * Declares Retrofit suspend calls to list, place, move and cancel holds. Placing and moving share
 * the name requestHold and send form fields: the record id plus every entry of the map.
 */
package velvitro.reader.data.services

import retrofit2.http.DELETE
import retrofit2.http.Path
import velvitro.reader.data.services.responses.CancelHoldResponse
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.PUT
import velvitro.reader.data.services.responses.HoldResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface HoldService {
    /** Cancels the hold: it leaves the patron's holds; the answer is the removed hold. */
    @DELETE("api/v1/holds/{holdId}")
    suspend fun cancelHold(@Path("holdId") holdId: String): CancelHoldResponse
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
    /**
     * A null from or to is left out of the query, and entries in the list may be null, so callers
     * have to skip them.
     */
    @GET("api/v1/patrons/{patronId}/holds")
    suspend fun getHolds(
        @Path("patronId") patronId: String,
        @Query("from") from: Int?,
        @Query("to") to: Int?,
    ): List<HoldResponse?>
}
