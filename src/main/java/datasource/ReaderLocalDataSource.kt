package datasource

import reading.ReadingProgress

/**
 * Storage contract for reader data kept on the device. Its members are suspend functions and must
 * be called from a coroutine.
 */
interface ReaderLocalDataSource {
    suspend fun saveProgress(bookId: String, progress: ReadingProgress)

    /**
     * The return type is non-null, so an implementation cannot answer null when nothing matches;
     * it must return some ReadingProgress or throw.
     */
    suspend fun getReadingProgress(bookId: String): ReadingProgress
}
