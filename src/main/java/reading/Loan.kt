package reading

class Loan {
    var id: String = ""
    var recordId: String = ""
    var title: String = ""
    var format: String = ""
}
