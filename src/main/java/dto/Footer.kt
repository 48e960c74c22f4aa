package dto

/** A link of the catalogue's footer. */
data class Footer(val title: String = "", val link: String = "")
