package device

/** This device as registered for the server's push notices. */
data class DeviceRegistration(val deviceId: String = "", val token: String = "", val platform: String = "android")
