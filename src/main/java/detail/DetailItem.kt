package detail

import gu.RecordType

/** A record of a carousel as the catalogue shows it; a LISTS record opens listId, a LINK record searches link. */
data class DetailItem(val id: String, val title: String, val type: RecordType?, val listId: Int?, val link: String)
