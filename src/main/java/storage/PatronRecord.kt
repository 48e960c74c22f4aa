package storage

/** The patron as stored: the JSON of their UserInfo and a flag set by the server. */
data class PatronRecord(var payload: String = "", private var flag: Boolean = false) {
    fun setFlag(value: Boolean) {
        flag = value
    }
}
