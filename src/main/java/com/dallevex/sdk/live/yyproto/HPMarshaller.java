/*
 * Writes and reads protocol fields in one ByteBuffer. Push methods append at the buffer's position
 * and grow it through need(); pop methods consume from the position in the same order. The buffer
 * comes from a pooled MshBuffer (HPmarshall), from an outer marshaller (marshall(ByteBuffer)), or
 * from a lazy allocation, and that source decides how growth works. Pops read whatever
 * unmarshall() set, and reading past the end throws BufferUnderflowException.
 */
package com.dallevex.sdk.live.yyproto;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's Java marshaller: fields are written and read little-endian, byte blocks and strings
 * with a 16-bit (or, for the "32" variants, 32-bit) length prefix, maps and arrays with a 32-bit
 * count. Subclasses push their fields in marshall() and pop them in unmarshall().
 */
public class HPMarshaller {
    /**
     * After marshall(ByteBuffer) or unmarshall(ByteBuffer), this is the caller's own buffer, and
     * its position is shared with the caller.
     */
    protected ByteBuffer mBuffer;
    /**
     * Set only by HPmarshall. When present, growth takes the larger buffer from its pool so that
     * freeBuffer can hand both back.
     */
    private MshBuffer mMshBuffer;
    /** False while writing into a buffer lent by an enclosing marshaller (see marshall(ByteBuffer)). */
    private boolean mOwnsBuffer = true;

    /**
     * Points the pushes at the pooled buffer and returns marshall(). With the base marshall()
     * alone the result is empty, because the pool clears a buffer before handing it out.
     */
    public byte[] HPmarshall(MshBuffer buffer) {
        mMshBuffer = buffer;
        mBuffer = buffer.getBuffer();
        mOwnsBuffer = true;
        return marshall();
    }

    /** Bytes pushed so far. */
    public byte[] marshall() {
        if (mBuffer == null) {
            return new byte[0];
        }
        // Copies bytes 0..position through a duplicate, so mBuffer's position is untouched and
        // pushes can continue. After pushInt and pushShort, position is 6 and 6 bytes are
        // returned.
        byte[] out = new byte[mBuffer.position()];
        ByteBuffer dup = mBuffer.duplicate();
        dup.flip();
        dup.get(out);
        return out;
    }

    /** Writes the following pushes into the given buffer (used for map values). */
    public void marshall(ByteBuffer buffer) {
        // The lent buffer cannot grow: need() throws BufferOverflowException when its remaining
        // space runs short.
        mBuffer = buffer;
        mOwnsBuffer = false;
    }

    public void unmarshall(byte[] bytes) {
        // Null is read as an empty array, so the first pop throws BufferUnderflowException.
        mBuffer = ByteBuffer.wrap(bytes == null ? new byte[0] : bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    public void unmarshall(ByteBuffer buffer) {
        // The buffer is used as given, in its own byte order, and pops advance its position for
        // the caller too.
        mBuffer = buffer;
    }

    /**
     * Makes room for size more bytes. With no buffer yet, it allocates max(256, size). With enough
     * space left, it does nothing. With a borrowed buffer, it throws. Otherwise it grows and
     * copies the bytes already written.
     */
    private void need(int size) {
        if (mBuffer == null) {
            mBuffer = ByteBuffer.allocate(Math.max(256, size)).order(ByteOrder.LITTLE_ENDIAN);
            return;
        }
        if (mBuffer.remaining() >= size) {
            return;
        }
        if (!mOwnsBuffer) {
            throw new BufferOverflowException();
        }
        // For example, capacity 256, position 250 and size 10 give max(512, 260) = 512.
        int capacity = Math.max(mBuffer.capacity() * 2, mBuffer.position() + size);
        // MshBuffer.grow keeps the old buffer out of the pool until this copy is done.
        ByteBuffer bigger = mMshBuffer != null ? mMshBuffer.grow(capacity)
                : ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN);
        // flip limits the copy to the bytes written, and bigger ends at the old position, ready
        // for the next push.
        mBuffer.flip();
        bigger.put(mBuffer);
        mBuffer = bigger;
    }

    public void pushBool(boolean value) {
        need(1);
        mBuffer.put((byte) (value ? 1 : 0));
    }

    public void pushByte(byte value) {
        need(1);
        mBuffer.put(value);
    }

    public void pushShort(short value) {
        need(2);
        mBuffer.putShort(value);
    }

    public void pushInt(int value) {
        need(4);
        mBuffer.putInt(value);
    }

    /** Writes the low 32 bits (unsigned 32-bit fields held in a long). */
    public void pushInt(long value) {
        // Only the low 32 bits are kept: 0xFFFFFFFFL is written as the int -1 (four 0xFF bytes),
        // and bits above 32 are dropped.
        pushInt((int) value);
    }

    public void pushInt64(long value) {
        need(8);
        mBuffer.putLong(value);
    }

    public void pushFloat(float value) {
        need(4);
        mBuffer.putFloat(value);
    }

    public void pushBytes(byte[] value) {
        if (value == null) {
            value = new byte[0];
        }
        need(2 + value.length);
        // The length is cast to 16 bits, and popBytes reads the prefix back unsigned, so lengths
        // up to 65535 round-trip.
        mBuffer.putShort((short) value.length);
        mBuffer.put(value);
    }

    public void pushBytes32(byte[] value) {
        if (value == null) {
            value = new byte[0];
        }
        need(4 + value.length);
        // The 4-byte prefix is signed, as popBytes32 reads it.
        mBuffer.putInt(value.length);
        mBuffer.put(value);
    }

    public void pushString16(String value) {
        // Null and "" are both written as length 0 and read back as "".
        pushBytes(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public void pushString32(String value) {
        pushBytes32(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public void pushIntArray(int[] values) {
        // A null array is written as count 0.
        int n = values == null ? 0 : values.length;
        pushInt(n);
        for (int i = 0; i < n; i++) {
            pushInt(values[i]);
        }
    }

    public void pushIntArray(long[] values) {
        int n = values == null ? 0 : values.length;
        pushInt(n);
        for (int i = 0; i < n; i++) {
            // Each long goes out as its low 32 bits through pushInt(long).
            pushInt(values[i]);
        }
    }

    public <K, V> void pushMap(Map<K, V> map, Class<?> valueClass) {
        // A null or empty map is just a 0 count.
        int n = map == null ? 0 : map.size();
        pushInt(n);
        if (n == 0) {
            return;
        }
        for (Map.Entry<K, V> e : map.entrySet()) {
            // A key's type comes from its runtime class, and valueClass is used only for a null
            // key; values always use valueClass. With Map<Integer, String>, key 7 takes 4 bytes
            // and value "ab" takes 2 + 2.
            pushValue(e.getKey(), e.getKey() == null ? valueClass : e.getKey().getClass());
            pushValue(e.getValue(), valueClass);
        }
    }

    public <K, V> void pushHashMap(Map<K, V> map, Class<?> valueClass) {
        pushMap(map, valueClass);
    }

    /**
     * Classes are matched exactly, except for marshallers. A null boxed value is written as 0 or
     * false.
     */
    private void pushValue(Object v, Class<?> cls) {
        if (cls == Byte.class) {
            pushByte(v == null ? 0 : (Byte) v);
        } else if (cls == Short.class) {
            pushShort(v == null ? 0 : (Short) v);
        } else if (cls == Integer.class) {
            pushInt(v == null ? 0 : (Integer) v);
        } else if (cls == Long.class) {
            pushInt64(v == null ? 0 : (Long) v);
        } else if (cls == Boolean.class) {
            pushBool(v != null && (Boolean) v);
        } else if (cls == Float.class) {
            pushFloat(v == null ? 0 : (Float) v);
        } else if (cls == String.class) {
            pushString16((String) v);
        } else if (cls == byte[].class) {
            pushBytes((byte[]) v);
        } else if (HPMarshaller.class.isAssignableFrom(cls)) {
            // Reserves 1024 bytes, growing if this buffer is owned, and lends the buffer to the
            // value. The base marshall(ByteBuffer) only redirects the value's later pushes and
            // writes nothing now; a null value throws NullPointerException.
            need(1024);
            ((HPMarshaller) v).marshall(mBuffer);
        } else {
            throw new IllegalArgumentException("unsupported type " + cls);
        }
    }

    public boolean popBool() {
        return mBuffer.get() != 0;
    }

    public byte popByte() {
        return mBuffer.get();
    }

    public short popShort() {
        return mBuffer.getShort();
    }

    public int popInt() {
        return mBuffer.getInt();
    }

    public long popInt64() {
        return mBuffer.getLong();
    }

    public float popFloat() {
        return mBuffer.getFloat();
    }

    public byte[] popBytes() {
        // Masking reads the prefix unsigned: bytes FF FF give 65535, not -1.
        byte[] out = new byte[mBuffer.getShort() & 0xFFFF];
        mBuffer.get(out);
        return out;
    }

    public byte[] popBytes32() {
        // The prefix is signed, so a value of 0x80000000 or more reads as negative and the array
        // allocation throws.
        byte[] out = new byte[mBuffer.getInt()];
        mBuffer.get(out);
        return out;
    }

    public String popString16() {
        return new String(popBytes(), StandardCharsets.UTF_8);
    }

    public String popString32() {
        return new String(popBytes32(), StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    public <K, V> Map<K, V> popMap(Class<K> keyClass, Class<V> valueClass) {
        // A HashMap keeps no wire order, and when a key repeats, the later entry wins.
        Map<K, V> map = new HashMap<K, V>();
        // A zero or negative count gives an empty map.
        int n = popInt();
        for (int i = 0; i < n; i++) {
            K k = (K) popValue(keyClass);
            V v = (V) popValue(valueClass);
            map.put(k, v);
        }
        return map;
    }

    /**
     * Mirrors pushValue without the marshaller case, so marshaller-typed values cannot be read
     * back here and throw IllegalArgumentException.
     */
    private Object popValue(Class<?> cls) {
        if (cls == Byte.class) {
            return popByte();
        } else if (cls == Short.class) {
            return popShort();
        } else if (cls == Integer.class) {
            return popInt();
        } else if (cls == Long.class) {
            return popInt64();
        } else if (cls == Boolean.class) {
            return popBool();
        } else if (cls == Float.class) {
            return popFloat();
        } else if (cls == String.class) {
            return popString16();
        } else if (cls == byte[].class) {
            return popBytes();
        }
        throw new IllegalArgumentException("unsupported type " + cls);
    }
}
