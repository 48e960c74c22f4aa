package reading

class Loan {
    var id: String = ""
}
