/*
 * Declares Retrofit suspend calls that register a device under an activation code and list the
 * devices a patron has activated.
 */
package velvitro.reader.data.services

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import velvitro.reader.data.services.responses.DeviceDto
import retrofit2.http.GET
import velvitro.reader.data.services.responses.ActivatedDeviceResponse

interface ActivationService {
    /**
     * The code fills the path and the device is the request body; the answer is read back as a
     * DeviceDto.
     */
    @POST("api/v1/activations/{activationCode}")
    suspend fun activateDevice(@Path("activationCode") activationCode: String, @Body device: DeviceDto): DeviceDto
    @GET("api/v1/patrons/{id}/devices")
    suspend fun getActivatedDevices(@Path("id") id: String): List<ActivatedDeviceResponse>
}
