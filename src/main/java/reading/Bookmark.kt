package reading

class Bookmark {
    var id: String = ""
    var resourceId: String = ""
    var title: String = ""
    var chapterIndex: Int = 0
    var time: Long = 0L
}
