/*
 * Copies a RecordResponse into mutable fields at construction and settles nulls on the way. Some
 * lists become empty and others stay null, and each optional boolean becomes a plain flag with its
 * own default. format wraps the server's format string, and currentFormat starts as that same
 * object. The copy, hold, wait, checkout and visit counts start null, and isAvailable treats a
 * null availableCopies as no copies.
 */
package velvitro.reader.record.model.dao

import dto.RecordResponse
import responses.RecordInfo
import velvitro.reader.library.model.dao.enums.BookInfoFormat
import velvitro.reader.record.model.network.response.RecordExperience

/** A catalogue record, built from the server's answer; its copy counts come from the record's info. */
open class Record(response: RecordResponse) {
    var id: String? = response.id
    var title: String? = response.title
    var author: String? = response.author
    var format: BookInfoFormat = BookInfoFormat(response.format)
    /** The format a loan or a download uses; a free variant replaces it before opening. */
    var currentFormat: BookInfoFormat = format
    var customTitle: String? = response.customTitle
    var coverUrl: String? = response.coverUrl
    var imageUrl: String? = response.imageUrl
    var resourceType: String? = response.resourceType
    var description: String? = response.description
    var descriptions: List<String> = response.descriptions.orEmpty()
    var loanFormat: String? = response.loanFormat
    var preferredFormat: String? = response.preferredFormat
    /**
     * Neither of these two is taken from the response; both start null.
     */
    var formats: List<String>? = null
    var alternativeFormats: List<String>? = null
    var sections: MutableList<String> = response.sections.orEmpty().toMutableList()
    var sectionId: String? = response.sectionId
    var copies: List<String> = response.copies.orEmpty()
    /**
     * Each dash is removed from every date, so "AA-BB" becomes "AABB". A missing list stays null.
     */
    var issueDates: MutableList<String>? = response.issueDates?.map { it.replace("-", "") }?.toMutableList()
    /**
     * A null id gives an empty one, and the record counts as periodical only when the response
     * says true.
     */
    var recordInfo: RecordInfo? = RecordInfo(response.id.orEmpty(), response.periodical == true)
    var totalCopies: Int? = null
    var availableCopies: Int? = null
    var holdsCount: Int? = null
    var waitDays: Int? = null
    var checkouts: Int? = null
    var visits: Int? = null
    var dates: List<String>? = null
    var isDownloadable: Boolean = response.downloadable == true
    /**
     * holdable and rateable use != false, so a missing value counts as allowed. downloadable,
     * openAccess and reserved use == true, so a missing value counts as not.
     */
    var isHoldable: Boolean = response.holdable != false
    var isRateable: Boolean = response.rateable != false
    var isOpenAccess: Boolean = response.openAccess == true
    var isReserved: Boolean = response.reserved == true
    var isFollowingAuthor: Boolean = response.isFollowingAuthor
    /**
     * This is read once at construction, and hasSample returns that value.
     */
    private val sample = response.hasSample()
    var publisher: String? = response.publisher
    var series: String? = response.series
    var collection: String? = response.collection
    var collectionId: String? = response.collectionId
    var audience: String? = response.audience
    var publicationDate: String? = response.publicationDate
    var language: String? = response.language
    var isbn: String? = response.isbn
    var type: String? = response.type
    var size: String? = response.size
    var narrators: List<String>? = response.narrators
    var categories: List<String>? = response.categories
    var experiences: List<RecordExperience>? = response.experiences

    /**
     * A null count is taken as zero, so 0 or null gives false and 1 gives true.
     */
    val isAvailable: Boolean get() = (availableCopies ?: 0) > 0
    /**
     * This reads format, not currentFormat, so switching to a variant does not change it.
     */
    val isPhysical: Boolean get() = format.isPhysical

    fun hasSample() = sample
}
