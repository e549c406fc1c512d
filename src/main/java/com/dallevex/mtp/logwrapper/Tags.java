/*
 * Holds tag objects passed as varargs and prints them as bracketed text.
 */
package com.dallevex.mtp.logwrapper;

/**
 * Appender tag info.
 */
public class Tags {
    /**
     * An array of tag objects.
     */
    public final Object[] mTags;

    public Tags(Object... tag) {
        mTags = tag;
    }

    @Override
    public String toString() {
        // A null or empty array prints EmptyTags. Otherwise tags a and b print as "[a][b]", and a
        // null element prints as "[null]".
        if (mTags == null || mTags.length == 0) {
            return "EmptyTags";
        }

        StringBuffer sb = new StringBuffer();
        for (Object tag : mTags) {
            sb.append('[').append(tag).append(']');
        }
        return sb.toString();
    }
}
