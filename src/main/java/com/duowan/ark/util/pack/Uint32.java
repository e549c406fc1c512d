/*
 * Keeps a value masked to 32 bits in a long. toUInt(-1) holds 4294967295, which toLong returns as
 * is, while toInt gives back -1 with the same bits. Equality and hashing compare the masked value.
 */
package com.duowan.ark.util.pack;

/**
 * An unsigned 32-bit value of the packed wire format.
 */
public final class Uint32 {
    private final long mValue;

    private Uint32(long value) {
        mValue = value & 0xFFFFFFFFL;
    }

    public static Uint32 toUInt(long value) {
        return new Uint32(value);
    }

    public int toInt() {
        return (int) mValue;
    }

    public long toLong() {
        return mValue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint32 && (((Uint32) o).mValue == mValue);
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
