package velvitro.reader.data.services

import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path
import velvitro.reader.data.services.responses.LastListeningRequest

interface NubePlayerService {
    /** Stores what the user listened to last; the answer is the stored value. */
    @PUT("api/v1/users/{userId}/lastlistening")
    suspend fun postLastListening(@Path("userId") userId: String, @Body request: LastListeningRequest): LastListeningRequest
}
