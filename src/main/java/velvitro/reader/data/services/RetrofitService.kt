package velvitro.reader.data.services

import dto.InvitationsRequest
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import velvitro.reader.data.services.responses.SendInvitationsResponse

interface RetrofitService {
    /** Invites the emails; the answer has the invitations made and an error for each one not made. */
    @POST("api/v1/invitations")
    suspend fun sendInvitation(@Body request: InvitationsRequest): SendInvitationsResponse

    @FormUrlEncoded
    @PUT("api/v1/bookclubs/{bookClubId}")
    suspend fun postBookClubStatus(@Path("bookClubId") bookClubId: String, @Field("status") status: String)
}
