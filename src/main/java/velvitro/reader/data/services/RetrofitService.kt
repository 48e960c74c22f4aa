/*
 * The app's main request interface, covering catalog, search and records, login and tokens,
 * checkouts and loans, favorites, invitations, configuration and sign-up. Each method maps to one
 * request resolved against the base URL, and callers pass every id and token on each call. Every
 * method suspends, so a non-2xx answer is thrown as an exception. The exception is methods that
 * return Response, where the caller reads the status itself. Several endpoints come as overloads
 * that differ in whether a library or queue id goes in the path.
 */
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
import okhttp3.RequestBody
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.PartMap
import okhttp3.ResponseBody
import dto.RecordResponse
import request.KeyValueBody
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.QueryMap
import velvitro.reader.data.services.responses.CheckoutResultResponse
import velvitro.reader.data.services.responses.ClientLibraryResponse
import velvitro.reader.data.services.responses.ConfigurationResponse
import velvitro.reader.data.services.responses.LastUsesRequest
import velvitro.reader.data.services.responses.LoanResponse
import velvitro.reader.data.services.responses.RecordInfoResponse
import velvitro.reader.data.services.responses.RegistrationDeviceRequest
import velvitro.reader.data.services.responses.UserInfoResponse
import com.google.gson.JsonObject
import dto.Footer
import retrofit2.http.FieldMap
import velvitro.reader.domain.login.RefreshToken
import velvitro.reader.data.services.responses.ScoreDetailDto
import com.google.gson.JsonArray
import gc.RefreshTokenRequest
import records.StoredToken
import velvitro.reader.data.services.responses.BadgeResponse
import velvitro.reader.data.services.responses.RemoteLoginResponse
import velvitro.reader.data.services.responses.RssFeedResponse
import dto.Banner
import models.SignupResult
import velvitro.reader_kotlin.domain.signup.SignupForm

interface RetrofitService {
    /**
     * Both profile codes go on the query string, and the answer is a list of carousels.
     */
    @GET("api/v1/catalog/carousels")
    suspend fun getCarrousel(
        @Query("parentProfileCode") parentProfileCode: String,
        @Query("profileCode") profileCode: String
    ): List<CatalogResponse>

    /**
     * profileReferred, type and size are all sent as query parameters. The Ints are written as
     * decimal text.
     */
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

    /**
     * The elements of the answer are nullable, so each one must be checked before use.
     */
    @GET("api/v1/records/{id}/media")
    suspend fun getRecordMediaInfo(
        @Path("id") id: String,
        @Query("type") type: String,
        @Query("drm") drm: String
    ): List<MediaInfoResponse?>

    /**
     * All eight arguments go on the query string. The Booleans are written as true or false. The
     * answer carries a total next to the records of this call.
     */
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

    /**
     * The patron id fills the path, and the answer is a single picture response.
     */
    @GET("api/v1/patrons/{userId}/picture")
    suspend fun getUserPicture(@Path("userId") userId: String): UserPictureResponse
    /** Invites the emails; the answer has the invitations made and an error for each one not made. */
    @POST("api/v1/invitations")
    suspend fun sendInvitation(@Body request: InvitationsRequest): SendInvitationsResponse

    /**
     * Form-encoded PUT with a single status field. Nothing is read back, so success is only the
     * absence of an exception.
     */
    @FormUrlEncoded
    @PUT("api/v1/bookclubs/{bookClubId}")
    suspend fun postBookClubStatus(@Path("bookClubId") bookClubId: String, @Field("status") status: String)
    /**
     * The search text is sent as the query parameter, and the answer is a list of matching client
     * libraries.
     */
    @GET("api/v1/libraries")
    suspend fun getClientLibrariesFilter(@Query("query") query: String): List<ClientLibraryResponse>

    /**
     * Same path as RecordDetailService.getRecord, but this version suspends instead of answering
     * an Observable.
     */
    @GET("api/v1/records/{recordId}")
    suspend fun getRecordBook(@Path("recordId") recordId: String): RecordResponse

    /** The body is a form: userId, password and userType or library. */
    @POST("api/v1/login")
    suspend fun loginOtkWithLibrary(@Body body: RequestBody): UserInfoResponse
    /**
     * Answers a list even though it addresses a single score id.
     */
    @GET("api/v1/courses/{courseId}/scores/{scoreId}")
    suspend fun getScoreDetail(@Path("courseId") courseId: String, @Path("scoreId") scoreId: String): List<ScoreDetailDto>

    /**
     * Every entry of params becomes its own query parameter. An empty map adds none.
     */
    @GET("api/v1/records/{recordId}/info")
    suspend fun getRecordInfo(@Path("recordId") recordId: String, @QueryMap params: Map<String, String>): RecordInfoResponse

    /**
     * Nothing is read back, but a failing status is still thrown.
     */
    @POST("api/v1/logout")
    suspend fun logout()

    /**
     * Retrofit leaves a null email out of the form. The raw Response lets the caller read the
     * status without catching an exception.
     */
    @FormUrlEncoded
    @POST("api/v1/password/recover")
    suspend fun sendRecoverPass(@Field("email") email: String?): Response<ResponseBody>

    /**
     * Sends the code as the only form field. Success means no exception was thrown.
     */
    @FormUrlEncoded
    @POST("api/v1/validation-codes")
    suspend fun notifyValidateCode(@Field("code") code: String)

    /**
     * The four named values go on the query string and the KeyValueBody is the body. The answer is
     * the user's info, the same type loginOtkWithLibrary answers.
     */
    @POST("api/v1/login/external")
    suspend fun postExternalLogin(
        @Query("patronId") externalPatronId: String,
        @Query("password") inputPass: String,
        @Query("provider") provider: String,
        @Query("token") externalPasswordToken: String,
        @Body kof: KeyValueBody
    ): UserInfoResponse

    /**
     * Sends the device registration body. No answer body is read.
     */
    @POST("api/v1/devices")
    suspend fun postRegistrationDevice(@Body request: RegistrationDeviceRequest)

    /**
     * Checkouts and loans sit on separate paths for the same user id, and both answer LoanResponse
     * lists.
     */
    @GET("api/v1/users/{userId}/checkouts")
    suspend fun getCheckoutLoans(@Path("userId") userId: String): List<LoanResponse>

    @GET("api/v1/users/{userId}/loans")
    suspend fun getLibraryLoans(@Path("userId") userId: String): List<LoanResponse>

    /** Renews the patron's checkout [libraryId] for [days] more days. */
    @FormUrlEncoded
    @PUT("api/v1/users/{patronId}/checkouts/{libraryId}")
    suspend fun postCheckOutRenew(
        @Path("libraryId") libraryId: String,
        @Path("patronId") patronId: String,
        @Field("days") days: Int
    ): LoanResponse

    /**
     * Overload with no library id: a form-encoded POST to checkouts/renew for the patron, instead
     * of a PUT on one checkout.
     */
    @FormUrlEncoded
    @POST("api/v1/users/{patronId}/checkouts/renew")
    suspend fun postCheckOutRenew(@Path("patronId") patronId: String, @Field("days") days: Int): LoanResponse

    /**
     * Reads one checkout, with the user and library ids in the path.
     */
    @GET("api/v1/users/{userId}/checkouts/{libraryId}")
    suspend fun getCheckoutById(@Path("userId") userId: String, @Path("libraryId") libraryId: String): LoanResponse

    /** Returning a checkout removes it; the answer is the returned checkout. */
    @DELETE("api/v1/users/{patronId}/checkouts/{libraryId}")
    suspend fun postReturnCheckout(@Path("libraryId") libraryId: Int, @Path("patronId") patronId: String): CheckoutResultResponse

    /** Checks out the record in the body's "from" in the given format(s) for the body's patronId. */
    @POST("api/v1/libraries/{libraryId}/checkouts/{formats}")
    suspend fun postCheckoutLoan(
        @Path("libraryId") libraryId: String,
        @Path("formats") formats: String,
        @Body body: HashMap<String, String>
    ): CheckoutResultResponse

    /**
     * Overload with no library id in the path. It takes the same body and answers the same type as
     * the one above.
     */
    @POST("api/v1/checkouts/{formats}")
    suspend fun postCheckoutLoan(@Path("formats") formats: String, @Body body: HashMap<String, String>): CheckoutResultResponse

    /**
     * Posts the last-uses body. Nothing is answered.
     */
    @POST("api/v1/last-uses")
    suspend fun postLastUses(@Body request: LastUsesRequest)

    /**
     * source is the only query parameter. The session overload below calls the same endpoint.
     */
    @GET("api/v1/configuration")
    suspend fun getConfiguration(@Query("source") source: String): ConfigurationResponse

    /**
     * Same endpoint as getConfiguration, with the session id added as a session query parameter.
     */
    @GET("api/v1/configuration")
    suspend fun getConfigurationWithSessions(@Query("source") source: String, @Query("session") sessionId: String): ConfigurationResponse

    /**
     * Answers the raw Response, so the caller reads the status and body itself. A non-2xx status
     * does not throw here.
     */
    @GET("api/v1/login/{provider}/url")
    suspend fun getExternalLoginUrl(
        @Path("provider") provider: String,
        @Query("redirectUrl") redirectUrl: String,
        @Query("callbackUrl") callbackUrl: String
    ): Response<ResponseBody>

    /**
     * The map is the whole body. Nothing is read back.
     */
    @POST("api/v1/externallinks")
    suspend fun postExternalLink(@Body link: Map<String, String>)

    /**
     * Each entry of params is added as an extra form field next to loanId and startDate.
     */
    @FormUrlEncoded
    @POST("api/v1/loans")
    suspend fun postCheckoutLoanRss(
        @Field("loanId") loanId: String,
        @Field("startDate") startDate: String,
        @FieldMap params: Map<String, String>
    ): LoanResponse

    /**
     * Same form as the overload above, with the queue id added to the path.
     */
    @FormUrlEncoded
    @POST("api/v1/loanqueues/{queueId}/loans")
    suspend fun postCheckoutLoanRss(
        @Path("queueId") queueId: String,
        @Field("loanId") loanId: String,
        @Field("startDate") startDate: String,
        @FieldMap params: Map<String, String>
    ): LoanResponse

    /**
     * A PUT, not a DELETE. The token goes on the query string and the JsonObject is the body. The
     * answer is the patron's info.
     */
    @PUT("api/v1/account")
    suspend fun putDeleteAccount(@Query("token") token: String, @Body body: JsonObject): UserInfoResponse

    /**
     * Form-encoded token call whose only fields are credentials and grant_type. The answer is a
     * RefreshToken.
     */
    @FormUrlEncoded
    @POST("api/v1/oauth/token")
    suspend fun refreshToken(@Field("credentials") credentials: String, @Field("grant_type") grantType: String): RefreshToken

    @GET("api/v1/footer")
    suspend fun getFooter(): List<Footer>
    /**
     * The feed url, start and max all go on the query string. RssFeedResponse.items() turns a
     * missing list into an empty one.
     */
    @GET("api/v1/rss")
    suspend fun getRssItems(@Query("url") rssUrl: String, @Query("start") start: Int, @Query("max") max: Int): RssFeedResponse

    /**
     * The refresh token goes on the query string and the request in the body. The answer is a
     * StoredToken.
     */
    @POST("api/v1/token/{client}")
    suspend fun postRefreshExternalToken(
        @Path("client") client: String,
        @Query("refreshToken") refreshToken: String,
        @Body request: RefreshTokenRequest,
    ): StoredToken

    /**
     * patronExternalId fills {patronId}, and the order of the Kotlin arguments differs from the
     * order of the ids in the path, so callers must match them by name.
     */
    @GET("api/v1/hosts/{host}/libraries/{libraryId}/patrons/{patronId}/profiles/{profileId}")
    suspend fun loginRemote(
        @Path("host") host: String,
        @Path("patronId") patronExternalId: String,
        @Path("profileId") profileId: String,
        @Path("libraryId") libraryId: String,
    ): RemoteLoginResponse

    /**
     * A single id is sent as the id query parameter on the collection path. The answer is a list
     * of favorites.
     */
    @DELETE("api/v1/favorites")
    suspend fun deleteAllFavorites(@Query("id") favoriteId: String): List<FavoriteResponse>

    /**
     * The suggestion id is an Int here, while the patron id is a String.
     */
    @DELETE("api/v1/patrons/{patronId}/purchase-suggestions/{id}")
    suspend fun deletePurchaseSuggestion(@Path("patronId") patronId: String, @Path("id") id: Int): PurchaseSuggestionResponse

    /**
     * All four options go on the query string. The answer is an untyped JsonObject that the caller
     * reads by key.
     */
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

    /**
     * The patron id fills the path, and the answer is a list of badges.
     */
    @GET("api/v1/patrons/{id}/badges")
    suspend fun getBadges(@Path("id") id: String): List<BadgeResponse>

    /**
     * A single banner object, not a list.
     */
    @GET("api/v1/catalog/banner")
    suspend fun getBanner(): Banner
    /** The sign-up form: its fields and the e-mail domains allowed and blocked. */
    @GET("api/v1/signup/form")
    suspend fun getSignupForm(): SignupForm

    /** The address of a postal code; an unknown code answers 404. */
    @GET("api/v1/postal-codes/{code}")
    suspend fun getPostalCode(@Path("code") code: String): SignupResult

    /** Registers a patron with the sign-up form's values, by field code, and its files, each a part under its field's code. */
    @Multipart
    @POST("api/v1/patrons")
    suspend fun registerPatron(@PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>, @Part files: List<MultipartBody.Part>)
}
