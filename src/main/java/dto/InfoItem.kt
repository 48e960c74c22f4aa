package dto

/** One row of a record's copy or publication details; a searchable row searches its value in [searchField]. */
class InfoItem {
    var title: String = ""
    var value: String? = null
    var values: List<String>? = null
    var valueId: String? = null
    var isSearchable: Boolean = false
    var searchField: String? = null
}
