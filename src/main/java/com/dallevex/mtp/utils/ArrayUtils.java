/*
 * Joins byte arrays end to end into one buffer the caller supplies and returns that same buffer,
 * so no new array is made.
 */
package com.dallevex.mtp.utils;

/**
 * Byte array helpers.
 */
public class ArrayUtils {

    /** Copies the parts one after another into target (which holds their summed length). */
    public static byte[] union(byte[] target, byte[]... parts) {
        // pos is the write offset in target; target must hold the summed length or
        // System.arraycopy throws, and a null part leaves no gap.
        int pos = 0;
        for (byte[] part : parts) {
            if (part == null) {
                continue;
            }
            System.arraycopy(part, 0, target, pos, part.length);
            pos += part.length;
        }
        return target;
    }
}
