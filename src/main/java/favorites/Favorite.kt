package favorites

class Favorite {
    var id: String = ""
    var title: String = ""
    var type: String = ""
}
