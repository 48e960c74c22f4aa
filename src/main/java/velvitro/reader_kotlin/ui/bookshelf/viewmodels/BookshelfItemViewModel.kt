/*
 * Turns one LoanUi into what a bookshelf row shows. Texts and download progress go out as
 * LiveData, while cover, size, progress label and View visibility constants are plain fields the
 * row reads after bind. Each bind overwrites every field from the new loan, so a reused row keeps
 * nothing of the loan shown before. Between binds, updateProgress changes only the progress
 * LiveData.
 */
package velvitro.reader_kotlin.ui.bookshelf.viewmodels

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import es.velvitro.bnpdigital.R
import et.LoanStateUi
import org.koin.java.KoinJavaComponent
import qt.LoanUi
import velvitro.reader.library.model.dao.enums.BookInfoFormat

/**
 * What one bookshelf row shows of the loan bound last: the download control follows the loan's
 * state, and only e-books offer a download, when showDownloadOptions is on.
 */
class BookshelfItemViewModel(private val showDownloadOptions: Boolean) {

    /**
     * The Context comes from Koin's global container when this object is built, so Koin must
     * already be started.
     */
    private val context: Context = KoinJavaComponent.get(Context::class.java)

    private val _showMsgErrorDownloading = MutableLiveData<Int>()
    val showMsgErrorDownloading: LiveData<Int> = _showMsgErrorDownloading
    private val _descriptionDownload = MutableLiveData<String>()
    val descriptionDownload: LiveData<String> = _descriptionDownload
    private val _downloadProgress = MutableLiveData<Int>()
    val downloadProgress: LiveData<Int> = _downloadProgress
    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title
    private val _authorName = MutableLiveData<String>()
    val authorName: LiveData<String> = _authorName
    private val _expireDate = MutableLiveData<String>()
    val expireDate: LiveData<String> = _expireDate

    var cover: String? = null
    var iconFormat = 0
    var labelInfoProgress = ""
    var lastUse = ""
    var visibilityLastUse = View.GONE
    var size = 0L
    var visibilitySize = View.GONE
    var progress = 0
    var visibilityDownload = View.GONE
    var visibilityDownloaded = View.GONE
    var visibilityDownloadProgress = View.GONE
    var expireDateVisibility = View.GONE
    var renewVisibility = View.VISIBLE

    fun bind(item: LoanUi) {
        // Pending counts as downloading, so it shows the progress bar and the downloading text and
        // hides the download button.
        val downloading = item.state is LoanStateUi.Downloading || item.state is LoanStateUi.Pending
        // canDownload affects only the download button, while the downloaded mark and the progress
        // bar follow the state alone.
        val canDownload = showDownloadOptions && BookInfoFormat(item.format).isDownloadable
        _title.value = item.title
        _authorName.value = item.author
        _expireDate.value = item.expireDate
        _downloadProgress.value = item.downloadProgress
        // A flag rather than a message: 1 for Failed and 0 for any other state.
        _showMsgErrorDownloading.value = if (item.state is LoanStateUi.Failed) 1 else 0
        _descriptionDownload.value = context.getString(
            when (item.state) {
                is LoanStateUi.Downloaded -> R.string.BOOKSHELF_DOWNLOADED
                is LoanStateUi.Downloading, is LoanStateUi.Pending -> R.string.BOOKSHELF_DOWNLOADING
                else -> R.string.BOOKSHELF_DOWNLOAD
            }
        )
        cover = item.cover
        iconFormat = item.iconFormat
        progress = item.progress
        // For example, a progress of 42 gives the label "42%".
        labelInfoProgress = "${item.progress}%"
        lastUse = item.lastUse
        visibilityLastUse = visibleIf(item.lastUse.isNotEmpty())
        size = item.size
        visibilitySize = visibleIf(item.size > 0)
        // For an e-book with options on, NotDownloaded or Failed gives VISIBLE, while Downloading,
        // Pending or Downloaded gives GONE.
        visibilityDownload = visibleIf(canDownload && !downloading && item.state !is LoanStateUi.Downloaded)
        visibilityDownloaded = visibleIf(item.state is LoanStateUi.Downloaded)
        visibilityDownloadProgress = visibleIf(downloading)
        expireDateVisibility = visibleIf(item.expireDate.isNotEmpty())
    }

    /**
     * This does not touch the plain progress field or its label, which change only on the next
     * bind.
     */
    fun updateProgress(progress: Int) {
        _downloadProgress.value = progress
    }

    private fun visibleIf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE
}
