/*
 * Null-aware string helpers for comparing strings and checking for empty text.
 */
package app.core;

public class StringUtils {
    public static boolean equalsOptional(String first, String second, boolean ignoreCase) {
        if (first != null && second != null) {
            return ignoreCase ? first.equalsIgnoreCase(second) : first.equals(second);
        }
        // Two nulls count as equal, and null never equals a non-null string.
        return first == null && second == null;
    }

    public static boolean isNullOrEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
