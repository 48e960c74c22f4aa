package reading

class Loan {
}
