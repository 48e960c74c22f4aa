package datasource

import reading.ReadingProgress
import util.SessionManager

/** Keeps the reader's data in the session: the place read in each book, as "chapter:page". */
class SessionReaderLocalDataSource(private val session: SessionManager) : ReaderLocalDataSource {

    override suspend fun saveProgress(bookId: String, progress: ReadingProgress) =
        session.putString("reader_progress_$bookId", "${progress.chapter}:${progress.page}")

    /** The first page of the book until a place was saved. */
    override suspend fun getReadingProgress(bookId: String): ReadingProgress {
        val place = session.getString("reader_progress_$bookId").split(":")
        return if (place.size == 2) ReadingProgress(place[0].toInt(), place[1].toInt()) else ReadingProgress()
    }
}
