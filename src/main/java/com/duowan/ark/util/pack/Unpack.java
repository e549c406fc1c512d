/*
 * Reads the Pack format in sequence from a little-endian view of the given array. Each pop
 * advances the position, and reading past the end throws BufferUnderflowException.
 */
package com.duowan.ark.util.pack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads what Pack writes, in the same order.
 */
public class Unpack {
    private final ByteBuffer mBuffer;

    public Unpack(byte[] data) {
        mBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    public Uint8 popUint8() {
        // The signed byte is masked again by Uint8, so 0xFF comes back as 255.
        return Uint8.toUInt(mBuffer.get());
    }

    public Uint16 popUint16() {
        return Uint16.toUInt(mBuffer.getShort());
    }

    public Uint32 popUint32() {
        return Uint32.toUInt(mBuffer.getInt());
    }

    public Uint64 popUint64() {
        return Uint64.toUInt(mBuffer.getLong());
    }

    public byte[] popBytes() {
        // Masking makes lengths from 32768 to 65535 positive instead of negative.
        int len = mBuffer.getShort() & 0xFFFF;
        byte[] b = new byte[len];
        mBuffer.get(b);
        return b;
    }

    public String popString() {
        return new String(popBytes(), StandardCharsets.UTF_8);
    }
}
