package storage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sign-up form's state (not the app's session, util.SessionManager): the e-mail domains the
 * server allows and blocks, the values a postal code check fills in by slot, the option picked in
 * each search list and whether a check is running. The screen is told of changes.
 */
public class SessionManager {

    /** Told when a check starts or ends and when a slot's value is filled in. */
    public interface Listener {
        void onLoading(boolean loading);

        void onFieldValue(int slot, String value);
    }

    private final List<String> allowedDomains;
    private final List<String> blockedDomains;
    private final Listener listener;
    private final Map<Integer, Integer> selections = new HashMap<>();

    public SessionManager(List<String> allowedDomains, List<String> blockedDomains, Listener listener) {
        this.allowedDomains = allowedDomains;
        this.blockedDomains = blockedDomains;
        this.listener = listener;
    }

    public List<String> getAllowedDomains() {
        return allowedDomains;
    }

    public List<String> getBlockedDomains() {
        return blockedDomains;
    }

    public void setLoading(boolean loading) {
        listener.onLoading(loading);
    }

    public void setFieldValue(int slot, String value) {
        listener.onFieldValue(slot, value);
    }

    /** The option at index (its id is optionId) was picked in the field at that 1-based position. */
    public void onOptionSelected(int index, int optionId, int field) {
        selections.put(field, index);
    }

    /** The index picked in the field at that 1-based position; the first option when none was. */
    public int getSelectedIndex(int field) {
        Integer index = selections.get(field);
        return index == null ? 0 : index;
    }
}
