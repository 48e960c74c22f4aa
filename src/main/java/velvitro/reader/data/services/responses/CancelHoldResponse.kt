package velvitro.reader.data.services.responses

/** The hold a cancellation removed. */
class CancelHoldResponse {
    var id: String? = null
    var recordId: String? = null
}
