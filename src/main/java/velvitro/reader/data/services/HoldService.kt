package velvitro.reader.data.services

import retrofit2.http.DELETE
import retrofit2.http.Path
import velvitro.reader.data.services.responses.CancelHoldResponse

interface HoldService {
    /** Cancels the hold: it leaves the patron's holds; the answer is the removed hold. */
    @DELETE("api/v1/holds/{holdId}")
    suspend fun cancelHold(@Path("holdId") holdId: String): CancelHoldResponse
}
