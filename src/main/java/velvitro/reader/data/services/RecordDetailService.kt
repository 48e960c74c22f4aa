package velvitro.reader.data.services

import authors.AuthorResponse
import dto.CarouselItem
import dto.RecordResponse
import dto.ReviewResponse
import favoritesapi.FavoriteResponse
import recordmodel.RecordDetails
import responses.Preview
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable
import velvitro.reader.record.model.network.response.RecordRate

/** The record detail's requests, answered as RxJava observables for the record subscribers. */
interface RecordDetailService {
    @GET("api/v1/records/{recordId}")
    fun getRecord(@Path("recordId") recordId: String): Observable<RecordResponse>

    @GET("api/v1/records/{recordId}/rates")
    fun getRate(@Path("recordId") recordId: String): Observable<RecordRate>

    /** Sets the patron's vote; the answer is the record's rating with it. */
    @FormUrlEncoded
    @POST("api/v1/records/{recordId}/rates")
    fun postRate(@Path("recordId") recordId: String, @Field("userId") userId: String, @Field("vote") vote: Float): Observable<RecordRate>

    @GET("api/v1/records/{recordId}/reviews")
    fun getReviews(@Path("recordId") recordId: String): Observable<List<ReviewResponse>>

    @GET("api/v1/records/{recordId}/related")
    fun getRelated(@Path("recordId") recordId: String): Observable<List<CarouselItem>>

    /** The link where the record (one issue of it, for a periodical) or its preview opens. */
    @GET("api/v1/records/{recordId}/link")
    fun getLink(@Path("recordId") recordId: String, @Query("issueDate") issueDate: String?): Observable<Preview>

    /** A physical record's items, lower levels and fascicles. */
    @GET("api/v1/records/{recordId}/physical")
    fun getPhysical(@Path("recordId") recordId: String): Observable<RecordDetails>

    @POST("api/v1/favorites")
    fun addFavorite(@Body favorite: FavoriteResponse): Observable<FavoriteResponse>

    /** Follows an author, by name; the unfollow request takes the same name as its id. */
    @POST("api/v1/users/{userId}/authors")
    fun followAuthor(@Path("userId") userId: String, @Body author: AuthorResponse): Observable<AuthorResponse>
}
