package domain

/** The audiobook vendor's account, session and fulfillment for a record. */
data class FindAwayDataInfo(val accountId: String = "", val sessionKey: String = "", val fulfillmentId: String = "")
