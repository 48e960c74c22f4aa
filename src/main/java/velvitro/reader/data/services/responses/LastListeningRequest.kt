package velvitro.reader.data.services.responses

/** What a user listened to last: the record, the chapter and the position in it (ms). */
class LastListeningRequest(
    var recordId: String? = null,
    var chapter: Int? = null,
    var position: Long? = null,
)
