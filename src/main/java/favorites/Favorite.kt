package favorites

class Favorite {
    var id: String = ""
    var type: String = ""
    var title: String = ""
}
