package reading

class Bookmark {
    var key: String? = null
    var source: String = ""
    fun key() = key
    fun source() = source
}
