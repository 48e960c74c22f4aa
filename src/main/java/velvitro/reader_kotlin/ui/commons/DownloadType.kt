package velvitro.reader_kotlin.ui.commons

/** When loans are downloaded; each value is its ordinal, as the downloads settings store it. */
enum class DownloadType(val value: Int) {
    ALWAYS(0),
    NEVER(1)
}
