/*
 * A mutable purchase suggestion; id is 0 and title and status empty until set.
 */
package catalog

class PurchaseSuggestion {
    var id: Int = 0
    var title: String = ""
    var status: String = ""
}
