package gu

/** The catalogue records that open something else than their detail: a list, or a search link. */
enum class RecordType { LISTS, LINK }
