package velvitro.reader.data.services

import ii.FindAwayRequest
import retrofit2.http.Body
import retrofit2.http.POST
import velvitro.reader.data.services.responses.FindAwaySessionResponse

interface FindAwayService {
    @POST("api/v1/findaway/sessions")
    suspend fun getFindAwaySession(@Body request: FindAwayRequest): FindAwaySessionResponse
}
