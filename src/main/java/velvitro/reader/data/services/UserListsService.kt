package velvitro.reader.data.services

import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path
import velvitro.reader.data.services.responses.UserListResponse

interface UserListsService {
    @PUT("api/v1/users/{userId}/lists/{listId}")
    suspend fun putUserList(
        @Path("userId") userId: String,
        @Path("listId") listId: Int,
        @Body body: HashMap<String, Any>
    ): UserListResponse
}
