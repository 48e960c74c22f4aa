package velvitro.reader.data.services

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import favoritesapi.FavoriteResponse
import gc.RefreshTokenRequest
import records.StoredToken
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import velvitro.reader.data.services.responses.BadgeResponse
import velvitro.reader.data.services.responses.PurchaseSuggestionResponse
import velvitro.reader.data.services.responses.RemoteLoginResponse
import velvitro.reader.data.services.responses.RssFeedResponse

interface RetrofitService {
    @GET("api/v1/rss")
    suspend fun getRssItems(@Query("url") rssUrl: String, @Query("start") start: Int, @Query("max") max: Int): RssFeedResponse

    @POST("api/v1/token/{client}")
    suspend fun postRefreshExternalToken(
        @Path("client") client: String,
        @Query("refreshToken") refreshToken: String,
        @Body request: RefreshTokenRequest,
    ): StoredToken

    @GET("api/v1/hosts/{host}/libraries/{libraryId}/patrons/{patronId}/profiles/{profileId}")
    suspend fun loginRemote(
        @Path("host") host: String,
        @Path("patronId") patronExternalId: String,
        @Path("profileId") profileId: String,
        @Path("libraryId") libraryId: String,
    ): RemoteLoginResponse

    @DELETE("api/v1/favorites")
    suspend fun deleteAllFavorites(@Query("id") favoriteId: String): List<FavoriteResponse>

    @DELETE("api/v1/patrons/{patronId}/purchase-suggestions/{id}")
    suspend fun deletePurchaseSuggestion(@Path("patronId") patronId: String, @Path("id") id: Int): PurchaseSuggestionResponse

    @GET("api/v1/records/{id}/files")
    suspend fun getHTMLFiles(
        @Path("id") id: String,
        @Query("format") format: String,
        @Query("download") download: String,
        @Query("redirect") redirect: String,
    ): JsonObject

    /** Removes one favourite and answers the favourites left. */
    @DELETE("api/v1/favorites/{id}")
    suspend fun deleteFavoriteRecord(@Path("id") id: String, @Query("type") type: String): List<FavoriteResponse>

    /** Answers the invitations forwarded: empty when there was none to forward. */
    @POST("api/v1/invitations/{id}/forward")
    suspend fun forwardInvitation(@Path("id") id: Int): JsonArray

    @GET("api/v1/patrons/{id}/badges")
    suspend fun getBadges(@Path("id") id: String): List<BadgeResponse>
}
