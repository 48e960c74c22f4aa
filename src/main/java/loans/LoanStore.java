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
            LOANS.put(key(loan.getRecordId(), loan.getIssueDate()), loan);
        }
    }

    /** The key of a record's loan, or of one issue's when the issue date is not empty. */
    public static String key(String recordId, String issueDate) {
        return issueDate.isEmpty() ? recordId : recordId + "_" + issueDate;
    }

    public void addLoan(String key, Loan loan) {
        LOANS.put(key, loan);
    }

    public Loan findLoan(String key) {
        return LOANS.get(key);
    }
}
