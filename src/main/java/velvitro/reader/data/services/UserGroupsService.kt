/*
 * Fetches the groups of one user, sent as the userId query parameter.
 */
package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Query
import velvitro.reader.data.services.responses.UserGroupsResponse

interface UserGroupsService {
    @GET("api/v1/user-groups")
    suspend fun getUserGroups(@Query("userId") userId: String): UserGroupsResponse
}
