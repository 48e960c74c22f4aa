package velvitro.reader.data.services

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import velvitro.reader.data.services.responses.RecordListResponse
import velvitro.reader.data.services.responses.UserListResponse

interface UserListsService {
    @POST("api/v1/lists/{listId}/records")
    suspend fun postRecordToList(
        @Path("listId") listId: String,
        @Query("position") position: Int,
        @Body body: Map<String, String>
    ): RecordListResponse

    @POST("api/v1/users/{userId}/lists")
    suspend fun postUserList(@Path("userId") userId: String, @Body params: Map<String, @JvmSuppressWildcards Any>): UserListResponse
}
