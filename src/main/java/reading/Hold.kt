package reading

class Hold {
    var id: String = ""
    var recordId: String = ""
    var title: String = ""
}
