/*
 * Serializes into a growable little-endian heap ByteBuffer. Every push appends at the current
 * position and returns this for chaining, and toBytes copies out what has been written so far.
 */
package com.duowan.ark.util.pack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Writes the packed wire format: little-endian unsigned integers; strings and byte arrays as a
 * 16-bit length followed by the bytes (strings in UTF-8).
 */
public class Pack {
    private ByteBuffer mBuffer = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);

    private void ensure(int more) {
        if (mBuffer.remaining() < more) {
            // Grows to the larger of double the capacity or what is needed: at capacity 256 and
            // position 250, pushing 8 bytes gives 512.
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(mBuffer.capacity() * 2, mBuffer.position() + more))
                    .order(ByteOrder.LITTLE_ENDIAN);
            // flip limits the old buffer to the written bytes, so put copies exactly those.
            mBuffer.flip();
            bigger.put(mBuffer);
            mBuffer = bigger;
        }
    }

    public Pack push(Uint8 v) {
        ensure(1);
        mBuffer.put((byte) v.toInt());
        return this;
    }

    public Pack push(Uint16 v) {
        ensure(2);
        mBuffer.putShort((short) v.toInt());
        return this;
    }

    public Pack push(Uint32 v) {
        ensure(4);
        // Little-endian, so Uint32 1 is written as 01 00 00 00.
        mBuffer.putInt(v.toInt());
        return this;
    }

    public Pack push(Uint64 v) {
        ensure(8);
        mBuffer.putLong(v.toLong());
        return this;
    }

    public Pack push(byte[] bytes) {
        // Null is written as length 0, so it comes back from Unpack as an empty array or string.
        byte[] b = bytes == null ? new byte[0] : bytes;
        ensure(2 + b.length);
        mBuffer.putShort((short) b.length);
        mBuffer.put(b);
        return this;
    }

    public Pack push(String s) {
        return push(s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8));
    }

    public Pack push(Marshallable m) {
        m.marshall(this);
        return this;
    }

    /** Overwrites the 32-bit value at a byte offset already written (e.g. a length field). */
    public void replaceUint32(int offset, Uint32 v) {
        // An absolute put: the position does not move, so size() and later pushes are unaffected.
        mBuffer.putInt(offset, v.toInt());
    }

    public int size() {
        return mBuffer.position();
    }

    public byte[] toBytes() {
        byte[] out = new byte[mBuffer.position()];
        System.arraycopy(mBuffer.array(), 0, out, 0, out.length);
        return out;
    }
}
