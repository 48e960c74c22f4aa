package devices

/** A device on which the patron's account is activated. */
data class UserActivatedDevice(val id: String = "", val name: String = "")
