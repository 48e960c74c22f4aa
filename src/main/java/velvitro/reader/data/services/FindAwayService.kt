/*
 * Declares Retrofit suspend calls that read the resources for one id and open a session from a
 * request body.
 */
package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Path
import velvitro.reader.data.services.responses.FindAwayResponse
import ii.FindAwayRequest
import retrofit2.http.Body
import retrofit2.http.POST
import velvitro.reader.data.services.responses.FindAwaySessionResponse

interface FindAwayService {
    /**
     * With a nullable return type, a success with no body, such as 204, gives null instead of
     * failing.
     */
    @GET("api/v1/findaway/{id}")
    suspend fun getFindAwayResources(@Path("id") id: String): FindAwayResponse?
    @POST("api/v1/findaway/sessions")
    suspend fun getFindAwaySession(@Body request: FindAwayRequest): FindAwaySessionResponse
}
