/*
 * Loan fields; RecordService.checkoutLoan stores one with only recordId set.
 */
package reading

class Loan {
    var id: String = ""
    var title: String = ""
    var author: String = ""
    var progress: Float = 0f
    var recordId: String = ""
    var issueDate: String = ""
    var format: String = ""
    var expireDate: String = ""
}
