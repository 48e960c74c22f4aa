package holdstore;

import java.util.ArrayList;
import java.util.List;

import reading.Hold;

/** The patron's holds as last loaded, placed or cancelled, looked up by record. */
public class HoldStore {

    private final List<Hold> holds = new ArrayList<>();

    public synchronized void setHolds(List<Hold> loaded) {
        holds.clear();
        holds.addAll(loaded);
    }

    public synchronized void addHold(Hold hold) {
        holds.add(hold);
    }

    /** Drops the hold with the cancelled hold's id. */
    public synchronized void cancelHold(Hold cancelled) {
        holds.removeIf(hold -> hold.getId().equals(cancelled.getId()));
    }

    /** The hold of a record id, or of a record id and section joined by "_"; null when there is none. */
    public synchronized Hold findHold(String recordId) {
        for (Hold hold : holds) {
            if (hold.getRecordId().equals(recordId)) {
                return hold;
            }
        }
        return null;
    }
}
