/*
 * Parses trimmed decimal text and answers the default for null, empty, non-numeric or out-of-range
 * input, e.g. " 42 " gives 42.
 */
package com.dallevex.mtp.utils;

/**
 * Number parsing that answers a default instead of throwing.
 */
public class DecimalUtils {

    public static int safelyParseInt(String s, int defaultValue) {
        try {
            // A null s throws on trim(); the catch below turns that into the default as well.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long safelyParseLong(String s, long defaultValue) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
