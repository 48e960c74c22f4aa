/*
 * Declares a Retrofit suspend call that marks one answer as skipped, sending no request body.
 */
package velvitro.reader.data.services

import retrofit2.http.POST
import retrofit2.http.Path

interface AnswerService {
    @POST("api/v1/answers/{answerId}/skip")
    suspend fun postSkipResponse(@Path("answerId") answerId: String)
}
