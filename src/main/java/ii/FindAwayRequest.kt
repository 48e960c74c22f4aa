package ii

/** Asks the audiobook provider for a player session for these session ids, for the named client. */
class FindAwayRequest(val sessionIds: Array<String>, val client: String)
