package reading

/** A file being downloaded: where it goes, the bytes written so far and its whole size (0 when unknown). */
class DownloadedFile(val path: String, val downloaded: Long, val size: Long) {

    /** The percentage written, 0 while the size is unknown. */
    val progress: Int get() = if (size > 0) (downloaded * 100 / size).toInt() else 0
}
