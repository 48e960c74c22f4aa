package dto

/** A record as the server describes it: format is EPUB, PDF, AUDIOBOOK, VIDEO, PERIODICAL or PHYSICAL. */
class RecordResponse {
    var id: String? = null
    var title: String? = null
    var author: String? = null
    var format: String? = null
}
