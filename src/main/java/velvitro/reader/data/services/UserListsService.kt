/*
 * Manages user lists: reading one list or a page of them, creating, updating and deleting lists,
 * and adding or removing records. A list id is an Int for getList and putUserList and a String for
 * the other calls, so callers convert it as each call needs.
 */
package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import velvitro.reader.data.services.responses.UserListResponse
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.POST
import velvitro.reader.data.services.responses.RecordListResponse
import retrofit2.http.DELETE
import velvitro.reader.data.services.responses.RecordDeleteResponse
import velvitro.reader.data.services.responses.UserListDeleteResponse

interface UserListsService {
    @GET("api/v1/lists/{listCode}")
    suspend fun getList(@Path("listCode") listCode: Int): UserListResponse

    /**
     * userId, from and size all go on the query string, and the answer is a list.
     */
    @GET("api/v1/lists")
    suspend fun getUserLists(
        @Query("userId") userId: String,
        @Query("from") from: Int,
        @Query("size") size: Int
    ): List<UserListResponse>
    /**
     * HashMap's value type is invariant, so Kotlin emits no wildcard and Retrofit takes the body
     * as declared.
     */
    @PUT("api/v1/users/{userId}/lists/{listId}")
    suspend fun putUserList(
        @Path("userId") userId: String,
        @Path("listId") listId: Int,
        @Body body: HashMap<String, Any>
    ): UserListResponse
    /**
     * The position goes on the query string, and the record goes as a string map body.
     */
    @POST("api/v1/lists/{listId}/records")
    suspend fun postRecordToList(
        @Path("listId") listId: String,
        @Query("position") position: Int,
        @Body body: Map<String, String>
    ): RecordListResponse

    @POST("api/v1/users/{userId}/lists")
    suspend fun postUserList(@Path("userId") userId: String, @Body params: Map<String, @JvmSuppressWildcards Any>): UserListResponse
    /**
     * Both the record type and the record id are Ints in the path, while the list id is a String.
     */
    @DELETE("api/v1/lists/{listId}/records/{recordType}/{recordId}")
    suspend fun deleteRecordFromList(
        @Path("listId") listId: String,
        @Path("recordType") recordType: Int,
        @Path("recordId") recordId: Int,
    ): RecordDeleteResponse

    @DELETE("api/v1/lists/{listId}")
    suspend fun deleteUserList(@Path("listId") listId: String, @Query("type") type: Int): UserListDeleteResponse
}
