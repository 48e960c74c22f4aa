package reading

class Bookmark {
    var id: String? = null
    var resourceId: String? = null
    var title: String? = null
    var chapter: Int = 0
    var position: Long = 0
}
