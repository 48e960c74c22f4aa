package reading

class Bookmark {
    var id: String? = null
    var resourceId: String = ""
    var title: String? = null
    var chapter: Int = 0
    var position: Long = 0
    var source: String = ""
    /** The server's key of the bookmark: its id. */
    fun key() = id
    fun source() = source
}
