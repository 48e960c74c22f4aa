package datasource

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import network.RetrofitClient
import okhttp3.Request
import reading.DownloadedFile

/** Downloads into the app's files, where the reader opens its books ("books/ID.epub"). */
class LocalDownloadStorage(private val context: Context) : DownloadStorage {

    /**
     * Writes the file at [url] (a path on the library's server, or a whole URL) to path/fileName,
     * reporting each chunk, through the app's Retrofit client, which carries the session's token.
     * With resume, a part already there is asked for from its end; a server that sends the whole
     * file again starts it over. A failed attempt is tried again up to [retries] times; a
     * cancelled one stops at once.
     */
    override suspend fun download(
        url: String,
        path: String,
        fileName: String,
        retries: Int,
        size: Long,
        resume: Boolean,
        onProgress: (DownloadedFile) -> Unit,
    ) = withContext(Dispatchers.IO) {
        val file = File(path, fileName)
        file.parentFile?.mkdirs()
        val retrofit = RetrofitClient.getInstance().retrofit
        val target = retrofit.baseUrl().resolve(url) ?: throw IOException("Not a URL: $url")
        var attempt = 0
        while (true) {
            try {
                val offset = if (resume && file.exists()) file.length() else 0L
                val request = Request.Builder().url(target)
                if (offset > 0) request.header("Range", "bytes=$offset-")
                retrofit.callFactory().newCall(request.build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code} for $url")
                    val append = response.code == 206
                    var written = if (append) offset else 0L
                    val total = body.contentLength().let { if (it > 0) it + written else size }
                    FileOutputStream(file, append).use { out ->
                        body.byteStream().use { input ->
                            val buffer = ByteArray(BUFFER_SIZE)
                            while (true) {
                                ensureActive()
                                val read = input.read(buffer)
                                if (read < 0) break
                                out.write(buffer, 0, read)
                                written += read
                                onProgress(DownloadedFile(file.path, written, total))
                            }
                        }
                    }
                }
                return@withContext
            } catch (e: IOException) {
                if (++attempt > retries) throw e
            }
        }
    }

    override fun deleteFile(path: String) = File(path).delete()

    override fun getDownloadsPath(): String = File(context.filesDir, "books").path

    override fun isDownloaded(path: String) = File(path).length() > 0

    private companion object {
        const val BUFFER_SIZE = 8192
    }
}
