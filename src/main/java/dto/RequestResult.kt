package dto

/** What the server said about a request (a hold placed or refused): its message. */
class RequestResult(val message: String)
