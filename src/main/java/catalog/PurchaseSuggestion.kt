package catalog

class PurchaseSuggestion {
}
