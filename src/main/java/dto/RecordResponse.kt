package dto

import velvitro.reader.record.model.network.response.RecordExperience

/** A record as the server describes it: format is EPUB, PDF, AUDIOBOOK, VIDEO, PERIODICAL or PHYSICAL. */
class RecordResponse {
    var id: String? = null
    var title: String? = null
    var author: String? = null
    var format: String? = null
    var customTitle: String? = null
    var coverUrl: String? = null
    var imageUrl: String? = null
    var resourceType: String? = null
    var description: String? = null
    var descriptions: List<String>? = null
    var loanFormat: String? = null
    var preferredFormat: String? = null
    var sections: List<String>? = null
    var sectionId: String? = null
    /** Ids of the record's copies; a record without copies can always be loaned. */
    var copies: List<String>? = null
    /** yyyyMMdd (or yyyy-MM-dd) dates of a periodical's issues. */
    var issueDates: List<String>? = null
    var periodical: Boolean? = null
    var downloadable: Boolean? = null
    var holdable: Boolean? = null
    var rateable: Boolean? = null
    var openAccess: Boolean? = null
    var reserved: Boolean? = null
    var isFollowingAuthor: Boolean = false
    var isSimultaneousUse: Boolean = false
    var simultaneousAccess: Boolean? = null
    var sample: Sample? = null
    /** Told instead of a sample that can be opened. */
    var sampleInfo: String? = null
    var publisher: String? = null
    var series: String? = null
    var collection: String? = null
    var collectionId: String? = null
    var audience: String? = null
    var publicationDate: String? = null
    var language: String? = null
    var isbn: String? = null
    var type: String? = null
    var size: String? = null
    var narrators: List<String>? = null
    var categories: List<String>? = null
    var experiences: List<RecordExperience>? = null

    fun hasSample() = sample != null || sampleInfo != null

    /** A part of the record that can be opened before a loan. */
    class Sample(val url: String = "", val title: String = "")
}
