/*
 * Pairs an integer type tag with a ByteBuffer that must be little endian, and copies out its
 * unread bytes.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class EndianBuffer {
    public final int type;
    public final ByteBuffer buffer;

    public EndianBuffer(int type, ByteBuffer buf) {
        this.type = type;

        if (buf.order() != ByteOrder.LITTLE_ENDIAN)
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");

        this.buffer = buf;
    }

    public byte[] toByteArray() {
        byte[] array = buffer.array();
        int prefixLen = buffer.arrayOffset();
        // Offset 4, position 2, limit 10 copies backing indices 6 through 13; needs an
        // array-backed buffer.
        return Arrays.copyOfRange(array, prefixLen + buffer.position(), prefixLen + buffer.limit());
    }

    public int getType() {
        return type;
    }
}
