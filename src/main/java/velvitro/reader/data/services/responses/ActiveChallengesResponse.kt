package velvitro.reader.data.services.responses

/** The library's active challenges: the global one and the one assigned to the patron. */
class ActiveChallengesResponse {
    var global: AdminChallengeResponse? = null
    var assigned: AdminChallengeResponse? = null
}

class AdminChallengeResponse {
    var title: String? = null
    var type: String? = null
    var currentStatus: Int? = null
    var currentStepTotal: Int? = null
    var endDate: Long? = null
}
