package holdstate;

/** A hold's state on the server: WAITING for a copy, or INFORMED that one is kept for the patron. */
public enum HoldStatus {
    WAITING, INFORMED
}
