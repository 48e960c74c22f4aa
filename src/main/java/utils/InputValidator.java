package utils;

import java.util.List;
import java.util.Locale;

import types.FieldValueType;

/** The checks of the sign-up form's values. */
public final class InputValidator {

    private InputValidator() {
    }

    public static boolean matchesFormat(String value, FieldValueType type) {
        return value.matches(type.getPattern());
    }

    public static boolean isValidEmail(String email) {
        return matchesFormat(email, FieldValueType.EMAIL);
    }

    /** The address's domain must be among the allowed ones, when there are any, and not blocked. */
    public static boolean hasValidDomain(String email, List<String> allowed, List<String> blocked) {
        String domain = email.substring(email.lastIndexOf('@') + 1).toLowerCase(Locale.ROOT);
        return (allowed.isEmpty() || allowed.contains(domain)) && !blocked.contains(domain);
    }

    /** A postal code has five digits. */
    public static boolean isWrongPostalCode(String postalCode) {
        return !postalCode.matches("\\d{5}");
    }

    /** At least eight characters, with letters and digits. */
    public static boolean isValidPassword(String password) {
        return password.length() >= 8 && password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }
}
