package velvitro.reader.data.services.responses

/** A loan as the server sends it. */
data class LoanResponse(val id: String = "")
