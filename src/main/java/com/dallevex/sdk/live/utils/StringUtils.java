/*
 * True when the string is null or has no characters; a string of spaces counts as non-empty.
 */
package com.dallevex.sdk.live.utils;

public class StringUtils {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
