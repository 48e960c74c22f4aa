package device

/** A device activated for the patron. */
data class Device(val id: String = "", val name: String = "")
