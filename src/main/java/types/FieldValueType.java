package types;

/** The format an identifier must have, by the number the form gives it. */
public enum FieldValueType {
    TEXT(0, ".+"),
    NUMERIC(1, "\\d+"),
    ALPHANUMERIC(2, "[A-Za-z0-9]+"),
    EMAIL(3, "[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final int value;
    private final String pattern;

    FieldValueType(int value, String pattern) {
        this.value = value;
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }

    /** The type with that number; TEXT for any other. */
    public static FieldValueType fromValue(int value) {
        for (FieldValueType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return TEXT;
    }
}
