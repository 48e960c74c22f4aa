package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Path
import velvitro.reader.data.services.responses.FindAwayResponse

interface FindAwayService {
    @GET("api/v1/findaway/{id}")
    suspend fun getFindAwayResources(@Path("id") id: String): FindAwayResponse?
}
