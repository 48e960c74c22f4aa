package dto

/** A link from a record to another title, by the linked record's id. */
class TitleLink(val id: String = "")
