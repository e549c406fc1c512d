/*
 * Holds an unsigned 16-bit value in a long, masked to the low 16 bits on creation. toUInt(70000)
 * holds 4464 and toUInt(-1) holds 65535, and equality and hashing use the masked value.
 */
package com.duowan.ark.util.pack;

/**
 * An unsigned 16-bit value of the packed wire format.
 */
public final class Uint16 {
    private final long mValue;

    private Uint16(long value) {
        mValue = value & 0xFFFFL;
    }

    public static Uint16 toUInt(long value) {
        return new Uint16(value);
    }

    public int toInt() {
        return (int) mValue;
    }

    public long toLong() {
        return mValue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint16 && (((Uint16) o).mValue == mValue);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mValue);
    }

    @Override
    public String toString() {
        return String.valueOf(mValue);
    }
}
