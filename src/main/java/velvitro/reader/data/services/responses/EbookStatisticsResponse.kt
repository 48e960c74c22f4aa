package velvitro.reader.data.services.responses

/** A patron's reading of one e-book: minutes read and progress (0-100). */
class EbookStatisticsResponse {
    var readingTime: Long? = null
    var progress: Float? = null
}
