package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Path
import velvitro.reader.data.services.responses.ActivatedDeviceResponse

interface ActivationService {
    @GET("api/v1/patrons/{id}/devices")
    suspend fun getActivatedDevices(@Path("id") id: String): List<ActivatedDeviceResponse>
}
