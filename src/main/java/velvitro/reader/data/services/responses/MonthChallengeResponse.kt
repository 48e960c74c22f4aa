package velvitro.reader.data.services.responses

/** The patron's monthly challenge: the goal set and the progress towards it. */
class MonthChallengeResponse {
    var goal: Int? = null
    var progress: Int? = null
}
