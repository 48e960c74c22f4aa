package wi

/** A message the library sent to the patron. */
data class Notification(val id: String = "", val title: String = "", val text: String = "", val read: Boolean = false)
