package reading

class Annotation {
    var id: String = ""
    var text: String = ""
    fun id() = id
    /** The reader's annotations: the book, the patron, BOOKMARK or NOTE, the place, the patron's note. */
    var resourceId: String = ""
    var userId: String = ""
    var type: String = ""
    var chapter: Int = 0
    var page: Int = 0
    var note: String = ""
}
