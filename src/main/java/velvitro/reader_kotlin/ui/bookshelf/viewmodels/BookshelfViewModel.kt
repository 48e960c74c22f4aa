package velvitro.reader_kotlin.ui.bookshelf.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import datasource.DownloadStorage
import datasource.LibraryApi
import es.velvitro.bnpdigital.R
import et.LoanStateUi
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.NetworkUtils
import qt.LoanUi
import reading.Loan
import util.SessionManager
import velvitro.reader.library.model.dao.enums.BookInfoFormat
import velvitro.reader_kotlin.ui.commons.DownloadType

/** The patron's loans; renews them and downloads their e-books to where the reader opens them. */
class BookshelfViewModel(
    private val api: LibraryApi,
    private val session: SessionManager,
    private val storage: DownloadStorage,
) : ViewModel() {

    val loans = MutableLiveData<List<LoanUi>>()
    /** A loan's new download state, by record id. */
    val state = MutableLiveData<Pair<String, LoanStateUi>>()
    /** A download's percentage, by record id. */
    val progress = MutableLiveData<Pair<String, Int>>()
    /** A renewed loan: the row shown and the row with its new expiry date. */
    val renewed = MutableLiveData<Pair<LoanUi, LoanUi>>()
    val error = MutableLiveData<String>()

    private val downloads = HashMap<String, Job>()

    fun load() = viewModelScope.launch {
        runCatching { api.getLoansRecords(session.getUserId()) }
            .onSuccess { list -> loans.value = list.map(::toUi) }
            .onFailure { error.value = it.message }
        // Downloads set to always: each e-book loan not yet on the device downloads once listed
        if (session.getInt(DOWNLOAD_TYPE) == DownloadType.ALWAYS.value && wifiAllows()) loans.value.orEmpty()
            .filter { BookInfoFormat(it.format).isDownloadable && it.state !is LoanStateUi.Downloaded }.forEach(::download)
    }

    fun renew(loan: LoanUi) = viewModelScope.launch {
        runCatching { api.renewLoan(loan.id, session.getUserId(), RENEW_DAYS) }
            .onSuccess { renewed.value = loan to toUi(it) }
            .onFailure { error.value = it.message }
    }

    fun download(loan: LoanUi) {
        if (downloads.containsKey(loan.fullRecordId)) return
        if (!wifiAllows()) {
            error.value = session.context().getString(R.string.BOOKSHELF_DOWNLOAD_ONLY_WIFI)
            return
        }
        state.value = loan.fullRecordId to LoanStateUi.Downloading()
        downloads[loan.fullRecordId] = viewModelScope.launch {
            try {
                storage.download(
                    "api/v1/records/${loan.fullRecordId}/file", storage.getDownloadsPath(), fileName(loan), RETRIES, 0, true
                ) { progress.postValue(loan.fullRecordId to it.progress) }
                state.value = loan.fullRecordId to LoanStateUi.Downloaded()
            } catch (failed: Exception) {
                // A cancelled download's state is cancelDownload's; either way no part of the file stays
                storage.deleteFile(path(loan))
                if (failed !is CancellationException) state.value = loan.fullRecordId to LoanStateUi.Failed()
            } finally {
                downloads.remove(loan.fullRecordId)
            }
        }
    }

    /** Stops the loan's download and drops what it wrote. */
    fun cancelDownload(loan: LoanUi) {
        downloads.remove(loan.fullRecordId)?.cancel()
        storage.deleteFile(path(loan))
        state.value = loan.fullRecordId to LoanStateUi.NotDownloaded()
    }

    private fun toUi(loan: Loan): LoanUi {
        val ui = LoanUi(loan.id, loan.recordId, loan.title, loan.format, LoanStateUi.NotDownloaded(), author = loan.author)
        val file = path(ui)
        val downloaded = BookInfoFormat(loan.format).isDownloadable && storage.isDownloaded(file)
        return (if (downloaded) ui.copy(state = LoanStateUi.Downloaded()) else ui).apply {
            expireDate = loan.expireDate
            progress = loan.progress.toInt()
            size = if (downloaded) File(file).length() else 0
        }
    }

    /** Downloads set to Wi-Fi only (the default) start on a Wi-Fi connection alone. */
    private fun wifiAllows() = !session.getBoolean(ONLY_WIFI, true) || NetworkUtils.isWifiConnected()

    private fun fileName(loan: LoanUi) = loan.fullRecordId + BookInfoFormat(loan.format).fileExtension()

    private fun path(loan: LoanUi) = File(storage.getDownloadsPath(), fileName(loan)).path

    private companion object {
        const val RENEW_DAYS = 14
        const val RETRIES = 2
        const val DOWNLOAD_TYPE = "settings_download_type"
        const val ONLY_WIFI = "settings_download_enable_only_wifi"
    }
}
