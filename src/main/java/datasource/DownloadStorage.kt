package datasource

import reading.DownloadedFile

/**
 * File storage and download contract, the members the bookshelf calls. Only download is suspend;
 * the rest are plain functions and cannot suspend the caller's coroutine.
 */
interface DownloadStorage {
    suspend fun download(
        url: String,
        path: String,
        fileName: String,
        retries: Int,
        size: Long,
        resume: Boolean,
        onProgress: (DownloadedFile) -> Unit,
    )

    fun deleteFile(path: String): Boolean

    fun getDownloadsPath(): String

    fun isDownloaded(path: String): Boolean
}
