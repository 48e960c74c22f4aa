package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import velvitro.reader.data.services.responses.UserListResponse

interface UserListsService {
    @GET("api/v1/lists/{listCode}")
    suspend fun getList(@Path("listCode") listCode: Int): UserListResponse

    @GET("api/v1/lists")
    suspend fun getUserLists(
        @Query("userId") userId: String,
        @Query("from") from: Int,
        @Query("size") size: Int
    ): List<UserListResponse>
}
