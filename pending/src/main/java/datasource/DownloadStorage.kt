package datasource

import catalog.Format
import catalog.StorageInfo
import java.io.File
import java.io.IOException
import reading.DownloadedFile

/**
 * File storage and download contract. Only download and downloadWithProgress are suspend.
 * downloadFile, downloadChapter and the rest are plain functions and cannot suspend the caller's
 * coroutine.
 */
interface DownloadStorage {
    @Throws(IOException::class)
    fun downloadFile(
        url: String,
        path: String,
        fileName: String,
        token: String,
        size: Long,
        retries: Int,
    ): DownloadedFile

    fun getRootPath(): String

    fun fileExists(path: String): Boolean

    fun getFilePath(name: String): String

    fun moveFile(
        source: String,
        destination: String,
    )

    fun deleteFormatFiles(format: Format)

    fun deleteFolder(path: String)

    fun writeToFile(
        path: String,
        fileName: String,
        data: String,
    )

    fun getDownloadedFile(
        path: String,
        url: String,
        size: Long,
        resume: Boolean,
    ): DownloadedFile

    fun getExternalStorageDirectory(): File

    fun createFolder(path: String)

    /**
     * retries comes before size here, the reverse of downloadFile. An Int literal also fits the
     * Long parameter, so positional literals can end up swapped without an error.
     */
    suspend fun downloadWithProgress(
        url: String,
        path: String,
        fileName: String,
        retries: Int,
        size: Long,
        offset: Long,
        resume: Boolean,
        overwrite: Boolean,
        onProgress: (DownloadedFile) -> Unit,
    )

    suspend fun download(
        url: String,
        path: String,
        fileName: String,
        retries: Int,
        size: Long,
        resume: Boolean,
        onProgress: (DownloadedFile) -> Unit,
    )

    fun cleanup()

    fun isExternalStorageAvailable(): Boolean

    fun deleteFile(path: String): Boolean

    fun getDownloadsPath(): String

    fun deleteFolderIfEmpty(path: String)

    /**
     * start and end are Int while sizes elsewhere are Long, so no offset above Int.MAX_VALUE
     * (2,147,483,647) can be expressed here.
     */
    fun downloadChapter(
        url: String,
        index: Int,
        path: String,
        start: Int,
        end: Int,
        token: String,
        onProgress: (DownloadedFile) -> Unit,
    )

    fun hasEnoughSpace(): Boolean

    fun calcCheckSum(path: String): String

    fun getPrivateStorage(): File

    fun copyFile(
        source: String,
        destination: String,
    )

    fun removeDownloadedBook(id: String)

    fun getStorageSpaceString(): String

    fun getInternalStorageInfo(): StorageInfo

    fun deleteDownloadedBook(path: String)

    fun isStorageAvailable(): Boolean

    fun isSpaceAvailable(): Boolean

    fun clearDownloadedResourceRef(
        ref: String,
        type: String,
    )

    fun getDownloadedBook(
        path: String,
        size: Long,
    ): DownloadedFile

    fun changeResourceAccessTime(
        index: Int,
        path: String,
        time: Long,
    )

    fun getExternalStorageInfo(): StorageInfo

    fun saveFile(
        path: String,
        name: String,
        content: String,
    )

    fun removeDownloadedBooks()

    fun renameFile(path: String): String

    fun isDownloaded(path: String): Boolean
}
