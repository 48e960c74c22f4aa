package velvitro.reader.data.services.responses

/** A patron's checkout; its id is the library's id of the checkout. */
class LoanResponse {
    var id: String? = null
    var recordId: String? = null
    var issueDate: String? = null
    var title: String? = null
    var author: String? = null
    /** The part read or played, 0 to 100. */
    var progress: Float? = null
    var format: String? = null
    var expireDate: String? = null
}

/** The checkout a checkout or a return concerned. */
class CheckoutResultResponse {
    var id: String? = null
    var recordId: String? = null
}

class RecordInfoResponse {
    var periodical: Boolean? = null
    var totalCopies: Int? = null
    var availableCopies: Int? = null
    var holdsCount: Int? = null
    var waitDays: Int? = null
    var formats: List<String>? = null
    var dates: List<String>? = null
    var checkouts: Int? = null
    var visits: Int? = null
}

class FindAwayResponse {
    var accountId: String? = null
    var sessionKey: String? = null
    var fulfillmentId: String? = null
}
