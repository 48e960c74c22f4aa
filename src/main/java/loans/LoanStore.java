package loans;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import reading.Loan;

/**
 * The patron's loans, by record id (a periodical issue's loan by record id, "_" and the issue
 * date). One store for the whole app, whichever instance reads it.
 */
public class LoanStore {

    private static final Map<String, Loan> LOANS = new ConcurrentHashMap<>();

    public void setLoans(Iterable<Loan> loans) {
        LOANS.clear();
        for (Loan loan : loans) {
            LOANS.put(loan.getIssueDate().isEmpty() ? loan.getRecordId() : loan.getRecordId() + "_" + loan.getIssueDate(), loan);
        }
    }

    public void addLoan(String key, Loan loan) {
        LOANS.put(key, loan);
    }

    public Loan findLoan(String key) {
        return LOANS.get(key);
    }
}
