/*
 * Null-aware string helpers.
 */
package com.aspsine.multithreaddownload.util;

public class StringUtils {

    public static boolean equal(String str1, String str2, boolean ignoreCase) {
        if (str1 == null || str2 == null) {
            // Two nulls count as equal; a null never equals a non-null string.
            return str1 == null && str2 == null;
        }
        return ignoreCase ? str1.equalsIgnoreCase(str2) : str1.equals(str2);
    }

    public static boolean isEmpty(CharSequence s) {
        // Only null or zero length counts; a string of spaces is not empty.
        return s == null || s.length() == 0;
    }

}
