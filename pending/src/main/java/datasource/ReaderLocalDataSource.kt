package datasource

import catalog.Format
import catalog.LoanState
import catalog.PurchaseSuggestion
import catalog.Shelf
import chapters.Chapter
import genres.Genre
import profile.Profile
import reading.Annotation
import reading.Bookmark
import reading.LastUsed
import reading.Loan
import reading.MediaInfo
import reading.ReadingProgress
import reading.ReadingSession

/**
 * Storage contract for reader data kept on the device. Most members are suspend functions and must
 * be called from a coroutine. close, saveGenres, getGenres, clearMemoryCache, setUserId and
 * deleteUserData are plain functions that run on the caller's thread.
 */
interface ReaderLocalDataSource {
    suspend fun saveBookmark(bookmark: Bookmark)

    suspend fun getAllAnnotations(): List<Annotation>

    suspend fun saveShelf(shelf: Shelf)

    suspend fun deleteBookmark(id: String)

    /**
     * The return type is non-null, so an implementation cannot answer null when nothing matches;
     * it must return some Loan or throw. The same holds for the other single-item getters here,
     * such as getLoan, getLastUsed, getReadingSession, getReadingProgress, getShelf, getFormat and
     * getAnnotation.
     */
    suspend fun getLoanByBookId(bookId: String): Loan

    suspend fun saveProfile(profile: Profile)

    fun close()

    suspend fun saveLoanState(state: LoanState)

    suspend fun insertReadingSession(session: ReadingSession)

    suspend fun saveAnnotation(annotation: Annotation)

    suspend fun saveAllShelves(shelves: List<Shelf>)

    /**
     * replace defaults to false, so a plain insertLastUsed(entry) call never asks for replacement.
     */
    suspend fun insertLastUsed(entry: LastUsed, replace: Boolean = false)

    fun saveGenres(genres: List<Genre>)

    suspend fun deleteChapters(bookId: String)

    suspend fun saveLoan(loan: Loan): Loan

    suspend fun getLoanRecordByBookId(bookId: String): Loan

    suspend fun getLastUsed(formatId: String): LastUsed

    suspend fun updateLoan(loan: Loan)

    suspend fun clearCache()

    suspend fun clearAnnotations(bookId: String)

    suspend fun updateLoanRecord(loan: Loan)

    suspend fun deleteMediaInfo(bookId: String)

    suspend fun getAllLoans(): List<Loan>

    suspend fun deleteSession(bookId: String)

    fun clearMemoryCache()

    /**
     * getBookmarks and getBookmarksSyncState have identical signatures (Boolean in, List<Bookmark>
     * out), so swapping one call for the other compiles without complaint.
     */
    suspend fun getBookmarks(synced: Boolean): List<Bookmark>

    suspend fun updateBookmark(bookmark: Bookmark)

    suspend fun getReadingSession(bookId: String): ReadingSession

    suspend fun updateAnnotation(annotation: Annotation)

    suspend fun getBookmarksByBook(bookId: String): List<Bookmark>

    suspend fun insertLoan(loan: Loan)

    suspend fun getAllLastUsed(): List<LastUsed>

    suspend fun saveProgress(bookId: String, progress: ReadingProgress)

    suspend fun getLoan(id: String): Loan

    suspend fun getLoanByRecordId(recordId: String): Loan

    suspend fun saveFormat(format: Format): Int

    suspend fun saveLoanStates(states: List<LoanState>)

    suspend fun updateShelves(shelves: List<Shelf>)

    suspend fun deleteBookmarks(bookId: String)

    suspend fun removeLoanRecord(loan: Loan)

    suspend fun savePurchaseSuggestion(suggestion: PurchaseSuggestion)

    suspend fun getReadingProgress(bookId: String): ReadingProgress

    suspend fun clearAllData()

    suspend fun getShelf(id: String): Shelf

    suspend fun getFormats(): List<Format>

    suspend fun removeAnnotation(annotation: Annotation)

    suspend fun getFormat(id: String): Format

    suspend fun getAllAnnotationRecords(): List<Annotation>

    suspend fun getAllShelves(): List<Shelf>

    suspend fun updateTimestamp(id: String, time: Long)

    suspend fun getAnnotation(bookId: String, annotationId: String): Annotation

    fun setUserId(userId: String)

    suspend fun getMediaInfo(bookId: String): List<MediaInfo>

    suspend fun getAnnotationsByBook(bookId: String): List<Annotation>

    suspend fun deleteLastUsed(id: String)

    fun getGenres(): List<Genre>

    suspend fun getChapters(bookId: String): List<Chapter>

    suspend fun clearBookmarks()

    suspend fun updateProfile(profile: Profile)

    suspend fun deleteAnnotation(annotationId: String)

    suspend fun getProfiles(): List<Profile>

    suspend fun getAllBookmarks(): List<Bookmark>

    suspend fun saveAllMediaInfo(records: List<MediaInfo>)

    fun deleteUserData(userId: String)

    suspend fun getLoanByFormatId(formatId: String): Loan

    suspend fun deleteLoan(loan: Loan)

    suspend fun savePurchaseSuggestions(suggestions: List<PurchaseSuggestion>)

    suspend fun getLoanStates(): List<LoanState>

    suspend fun getBookmarksSyncState(synced: Boolean): List<Bookmark>
}
