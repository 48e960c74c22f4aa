package velvitro.reader.data.services

import favoritesapi.FavoriteResponse
import records.CatalogResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import velvitro.reader.data.services.responses.InvitationResponse
import velvitro.reader.data.services.responses.MediaInfoResponse
import velvitro.reader.data.services.responses.PurchaseSuggestionResponse
import velvitro.reader.data.services.responses.RankingResponse
import velvitro.reader.data.services.responses.SearchByFilterResponse
import velvitro.reader.data.services.responses.UserPictureResponse
import dto.InvitationsRequest
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.PUT
import velvitro.reader.data.services.responses.SendInvitationsResponse

interface RetrofitService {
    @GET("api/v1/catalog/carousels")
    suspend fun getCarrousel(
        @Query("parentProfileCode") parentProfileCode: String,
        @Query("profileCode") profileCode: String
    ): List<CatalogResponse>

    @GET("api/v1/favorites")
    suspend fun getFavorites(
        @Query("profileReferred") profileReferred: String,
        @Query("type") type: Int,
        @Query("size") size: Int
    ): List<FavoriteResponse>

    @GET("api/v1/invitations")
    suspend fun getInvitations(): List<InvitationResponse>

    @GET("api/v1/purchase-suggestions")
    suspend fun getPurchaseSuggestions(@Query("libraryCode") libraryCode: String): List<PurchaseSuggestionResponse>

    @GET("api/v1/ranking")
    suspend fun getRanking(@Query("libraryCode") libraryCode: String): RankingResponse

    @GET("api/v1/records/{id}/media")
    suspend fun getRecordMediaInfo(
        @Path("id") id: String,
        @Query("type") type: String,
        @Query("drm") drm: String
    ): List<MediaInfoResponse?>

    @GET("api/v1/search")
    suspend fun getSearchByFilter(
        @Query("from") from: Int,
        @Query("size") size: Int,
        @Query("query") query: String,
        @Query("orderType") orderType: String,
        @Query("ascending") ascending: Boolean,
        @Query("withFacets") withFacets: Boolean,
        @Query("experimentId") experimentId: String,
        @Query("expand") expand: Boolean
    ): SearchByFilterResponse

    @GET("api/v1/patrons/{userId}/picture")
    suspend fun getUserPicture(@Path("userId") userId: String): UserPictureResponse
    /** Invites the emails; the answer has the invitations made and an error for each one not made. */
    @POST("api/v1/invitations")
    suspend fun sendInvitation(@Body request: InvitationsRequest): SendInvitationsResponse

    @FormUrlEncoded
    @PUT("api/v1/bookclubs/{bookClubId}")
    suspend fun postBookClubStatus(@Path("bookClubId") bookClubId: String, @Field("status") status: String)
}
