package search

/** The kind of search a results screen shows. */
enum class SearchType(val id: Int) { LISTS(1) }
