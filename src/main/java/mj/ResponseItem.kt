package mj

/** The patron's answer to one onboarding question. */
data class ResponseItem(val questionId: String = "", val answer: String = "")
