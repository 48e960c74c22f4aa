package qt

import et.LoanStateUi

/** A loan as the bookshelf shows it; fullRecordId is the record the loan is of. */
data class LoanUi(
    val id: String,
    val fullRecordId: String,
    val title: String,
    val format: String,
    val state: LoanStateUi,
    val pendingData: String? = null,
    val author: String = "",
) {
    var progress: Int = 0
    var lastUse: String = ""
    var size: Long = 0
    var downloadProgress: Int = 0
    var cover: String? = null
    var expireDate: String = ""
    var iconFormat: Int = 0

    /** Played media keep no reading progress to show. */
    val isProgressHidden: Boolean get() = format.startsWith("AUDIO") || format.startsWith("VIDEO")
}
