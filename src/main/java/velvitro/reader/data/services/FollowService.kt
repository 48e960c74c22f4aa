package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Query
import velvitro.reader.data.services.responses.AuthorResponse

interface FollowService {
    @GET("api/v1/follows/authors")
    suspend fun getFollowedAuthors(@Query("include") include: String): List<AuthorResponse>
}
