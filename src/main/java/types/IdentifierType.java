package types;

/** How often the patron uses a library point, by the number of the option picked. */
public enum IdentifierType {
    NEVER, SOMETIMES, OFTEN;

    /** The type with that number; NEVER for any other. */
    public static IdentifierType fromValue(int value) {
        return value > 0 && value < values().length ? values()[value] : NEVER;
    }
}
