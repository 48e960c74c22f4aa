package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import velvitro.reader.data.services.responses.UserListResponse
import retrofit2.http.Body
import retrofit2.http.PUT

interface UserListsService {
    @GET("api/v1/lists/{listCode}")
    suspend fun getList(@Path("listCode") listCode: Int): UserListResponse

    @GET("api/v1/lists")
    suspend fun getUserLists(
        @Query("userId") userId: String,
        @Query("from") from: Int,
        @Query("size") size: Int
    ): List<UserListResponse>
    @PUT("api/v1/users/{userId}/lists/{listId}")
    suspend fun putUserList(
        @Path("userId") userId: String,
        @Path("listId") listId: Int,
        @Body body: HashMap<String, Any>
    ): UserListResponse
}
