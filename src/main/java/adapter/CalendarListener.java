package adapter;

/** Told when an issue (yyyyMMdd) is picked in the issue list. */
public interface CalendarListener {

    void onIssueSelected(String date);

    void onIssuesCleared();
}
