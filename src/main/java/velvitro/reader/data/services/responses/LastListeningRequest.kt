package velvitro.reader.data.services.responses

/** What a user listened to last: the record, the chapter, the position in it (ms) and when (ms). */
class LastListeningRequest(
    var recordId: String? = null,
    var chapter: Int? = null,
    var position: Long? = null,
    var date: Long? = null,
)
