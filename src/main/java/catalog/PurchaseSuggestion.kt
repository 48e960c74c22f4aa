package catalog

class PurchaseSuggestion {
    var id: String = ""
    var title: String = ""
}
