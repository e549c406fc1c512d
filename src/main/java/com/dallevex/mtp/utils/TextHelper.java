/*
 * subString measures width with getCharLength char by char, then cuts through safelySubstring by
 * converting the char index to a code point count.
 */
package com.dallevex.mtp.utils;

/**
 * Text measuring and cutting for labels: a wide (CJK, full-width) character counts 2, others 1.
 */
public class TextHelper {

    public static int getCharLength(char c) {
        // ASCII and the half-width katakana block count 1; everything else counts 2, including
        // each half of a surrogate pair, so an emoji counts 4.
        return c < 0x80 || (c >= 0xFF61 && c <= 0xFF9F) ? 1 : 2;
    }

    /** Substring by code points, so an emoji is not cut in half; out of range gives the source. */
    public static String safelySubstring(String source, int start, int end) {
        if (source == null || source.isEmpty()) {
            return "";
        }
        try {
            // start and end are code point counts that offsetByCodePoints turns into char indices;
            // an end past the text or a start after the end throws.
            return source.substring(source.offsetByCodePoints(0, start), source.offsetByCodePoints(0, end));
        } catch (IndexOutOfBoundsException e) {
            return source;
        }
    }

    /** Cuts content where its summed char length goes past count; null gives "". */
    public static String subString(String content, int count) {
        if (content == null) {
            return "";
        }
        int length = 0;
        for (int i = 0; i < content.length(); i++) {
            length += getCharLength(content.charAt(i));
            // E.g. "ab中" with count 3: a makes 1, b makes 2, 中 makes 4 > 3 at i = 2, so two code
            // points, "ab", are kept.
            if (length > count) {
                return safelySubstring(content, 0, content.codePointCount(0, i));
            }
        }
        return content;
    }
}
