package velvitro.reader.data.services

import retrofit2.http.DELETE
import retrofit2.http.Path
import retrofit2.http.Query
import velvitro.reader.data.services.responses.RecordDeleteResponse
import velvitro.reader.data.services.responses.UserListDeleteResponse

interface UserListsService {
    @DELETE("api/v1/lists/{listId}/records/{recordType}/{recordId}")
    suspend fun deleteRecordFromList(
        @Path("listId") listId: String,
        @Path("recordType") recordType: Int,
        @Path("recordId") recordId: Int,
    ): RecordDeleteResponse

    @DELETE("api/v1/lists/{listId}")
    suspend fun deleteUserList(@Path("listId") listId: String, @Query("type") type: Int): UserListDeleteResponse
}
