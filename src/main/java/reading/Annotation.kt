package reading

class Annotation {
    var id: String = ""
    var text: String = ""
    fun id() = id
}
