package reader

/** A record's link to outside content that the patron opened. */
data class ExternalLink(val recordId: String = "", val url: String = "")
