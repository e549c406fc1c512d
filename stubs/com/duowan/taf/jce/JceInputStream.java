// Stand-in for the JCE protocol library, written for this project: reads the Tars/JCE binary format.
package com.duowan.taf.jce;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.duowan.taf.jce.JceOutputStream.*;

public class JceInputStream {

    private ByteBuffer bs;
    private int headType;
    private int headTag;

    public JceInputStream() {
        bs = ByteBuffer.allocate(0);
    }

    public JceInputStream(byte[] bs) {
        warp(bs);
    }

    public void warp(byte[] bs) {
        this.bs = ByteBuffer.wrap(bs);
    }

    private void readHead() {
        int b = bs.get() & 0xFF;
        headType = b & 0x0F;
        headTag = b >> 4;
        if (headTag == 15) {
            headTag = bs.get() & 0xFF;
        }
    }

    /** Moves past the head of field {@code tag} and returns its type, or -1 when the struct has no such field. */
    private int findTag(int tag, boolean isRequire) {
        try {
            while (bs.hasRemaining()) {
                int start = bs.position();
                readHead();
                if (headType == STRUCT_END || headTag > tag) {
                    bs.position(start);
                    break;
                }
                if (headTag == tag) {
                    return headType;
                }
                skipField(headType);
            }
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("buffer underflow looking for tag " + tag);
        }
        if (isRequire) {
            throw new JceDecodeException("require field not exist, tag: " + tag);
        }
        return -1;
    }

    private void skipField(int type) {
        switch (type) {
            case BYTE: bs.position(bs.position() + 1); break;
            case SHORT: bs.position(bs.position() + 2); break;
            case INT: case FLOAT: bs.position(bs.position() + 4); break;
            case LONG: case DOUBLE: bs.position(bs.position() + 8); break;
            case STRING1: bs.position(bs.position() + (bs.get() & 0xFF)); break;
            case STRING4: bs.position(bs.position() + bs.getInt()); break;
            case MAP: {
                int size = readInt(0);
                for (int i = 0; i < size * 2; i++) {
                    readHead();
                    skipField(headType);
                }
                break;
            }
            case LIST: {
                int size = readInt(0);
                for (int i = 0; i < size; i++) {
                    readHead();
                    skipField(headType);
                }
                break;
            }
            case SIMPLE_LIST: {
                readHead();
                bs.position(bs.position() + readInt(0));
                break;
            }
            case STRUCT_BEGIN: skipToStructEnd(); break;
            case STRUCT_END: case ZERO_TAG: break;
            default: throw new JceDecodeException("invalid type " + type);
        }
    }

    private void skipToStructEnd() {
        do {
            readHead();
            skipField(headType);
        } while (headType != STRUCT_END);
    }

    private int readInt(int tag) {
        return (int) readNumber(findTag(tag, true), tag);
    }

    /**
     * Every integer read accepts any integer width on the wire and casts it down, so an INT field
     * read as a byte keeps only its low 8 bits. The JCE library instead throws a decode exception
     * when the wire type is wider than the type asked for: only a zero or a BYTE for a byte, up to
     * SHORT for a short, and so on.
     */
    private long readNumber(int type, int tag) {
        switch (type) {
            case ZERO_TAG: return 0;
            case BYTE: return bs.get();
            case SHORT: return bs.getShort();
            case INT: return bs.getInt();
            case LONG: return bs.getLong();
            default: throw new JceDecodeException("type mismatch at tag " + tag + ": " + type);
        }
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        int type = findTag(tag, isRequire);
        return type < 0 ? b : readNumber(type, tag) != 0;
    }

    public byte read(byte n, int tag, boolean isRequire) {
        int type = findTag(tag, isRequire);
        return type < 0 ? n : (byte) readNumber(type, tag);
    }

    public short read(short n, int tag, boolean isRequire) {
        int type = findTag(tag, isRequire);
        return type < 0 ? n : (short) readNumber(type, tag);
    }

    public int read(int n, int tag, boolean isRequire) {
        int type = findTag(tag, isRequire);
        return type < 0 ? n : (int) readNumber(type, tag);
    }

    public long read(long n, int tag, boolean isRequire) {
        int type = findTag(tag, isRequire);
        return type < 0 ? n : readNumber(type, tag);
    }

    /**
     * Going through the double read lets a float field also take a DOUBLE on the wire and cast it
     * down; the JCE library's float read takes only FLOAT or a zero.
     */
    public float read(float n, int tag, boolean isRequire) {
        return (float) read((double) n, tag, isRequire);
    }

    public double read(double n, int tag, boolean isRequire) {
        switch (findTag(tag, isRequire)) {
            case -1: return n;
            case ZERO_TAG: return 0;
            case FLOAT: return bs.getFloat();
            case DOUBLE: return bs.getDouble();
            default: throw new JceDecodeException("type mismatch at tag " + tag + ": " + headType);
        }
    }

    public String read(String s, int tag, boolean isRequire) {
        int type = findTag(tag, isRequire);
        if (type < 0) {
            return s;
        }
        int len;
        if (type == STRING1) {
            len = bs.get() & 0xFF;
        } else if (type == STRING4) {
            len = bs.getInt();
            if (len < 0 || len > bs.remaining()) {
                throw new JceDecodeException("string too long: " + len);
            }
        } else {
            throw new JceDecodeException("type mismatch at tag " + tag + ": " + type);
        }
        byte[] by = new byte[len];
        bs.get(by);
        return new String(by, StandardCharsets.UTF_8);
    }

    public String readString(int tag, boolean isRequire) {
        return read((String) null, tag, isRequire);
    }

    public byte[] read(byte[] l, int tag, boolean isRequire) {
        int type = findTag(tag, isRequire);
        if (type < 0) {
            return l;
        }
        if (type == SIMPLE_LIST) {
            readHead();
            if (headType != BYTE) {
                throw new JceDecodeException("type mismatch in simple list: " + headType);
            }
            byte[] by = new byte[checkSize(readInt(0))];
            bs.get(by);
            return by;
        }
        if (type == LIST) {
            byte[] by = new byte[checkSize(readInt(0))];
            for (int i = 0; i < by.length; i++) {
                by[i] = read(by[0], 0, true);
            }
            return by;
        }
        throw new JceDecodeException("type mismatch at tag " + tag + ": " + type);
    }

    private int checkSize(int size) {
        if (size < 0 || size > bs.remaining()) {
            throw new JceDecodeException("invalid size: " + size);
        }
        return size;
    }

    /** Reads a list whose element type is told by the template's first element. */
    public <T> List<T> read(List<T> l, int tag, boolean isRequire) {
        int type = findTag(tag, isRequire);
        if (type < 0) {
            return null;
        }
        if (type != LIST) {
            throw new JceDecodeException("type mismatch at tag " + tag + ": " + type);
        }
        int size = checkSize(readInt(0));
        if (size > 0 && (l == null || l.isEmpty())) {
            throw new JceDecodeException("list template has no element at tag " + tag);
        }
        List<T> out = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            out.add(read(l.get(0), 0, true));
        }
        return out;
    }

    /** Reads a map whose key and value types are told by the template's first entry. */
    public <K, V> Map<K, V> read(Map<K, V> m, int tag, boolean isRequire) {
        int type = findTag(tag, isRequire);
        if (type < 0) {
            return null;
        }
        if (type != MAP) {
            throw new JceDecodeException("type mismatch at tag " + tag + ": " + type);
        }
        int size = checkSize(readInt(0));
        if (size > 0 && (m == null || m.isEmpty())) {
            throw new JceDecodeException("map template has no entry at tag " + tag);
        }
        Map<K, V> out = new HashMap<>();
        for (int i = 0; i < size; i++) {
            Map.Entry<K, V> en = m.entrySet().iterator().next();
            K k = read(en.getKey(), 0, true);
            V v = read(en.getValue(), 1, true);
            out.put(k, v);
        }
        return out;
    }

    /** Reads a struct into a new instance of the template's class. */
    public JceStruct read(JceStruct o, int tag, boolean isRequire) {
        int type = findTag(tag, isRequire);
        if (type < 0) {
            return null;
        }
        if (type != STRUCT_BEGIN) {
            throw new JceDecodeException("type mismatch at tag " + tag + ": " + type);
        }
        JceStruct s;
        try {
            s = o.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("cannot create " + o.getClass().getName() + ": " + e);
        }
        s.readFrom(this);
        skipToStructEnd();
        return s;
    }

    /** Reads a value of the template's type; the result has that type. */
    @SuppressWarnings("unchecked")
    public <T> T read(T o, int tag, boolean isRequire) {
        Object r;
        if (o instanceof Byte) {
            r = read(((Byte) o).byteValue(), tag, isRequire);
        } else if (o instanceof Boolean) {
            r = read(((Boolean) o).booleanValue(), tag, isRequire);
        } else if (o instanceof Short) {
            r = read(((Short) o).shortValue(), tag, isRequire);
        } else if (o instanceof Integer) {
            r = read(((Integer) o).intValue(), tag, isRequire);
        } else if (o instanceof Long) {
            r = read(((Long) o).longValue(), tag, isRequire);
        } else if (o instanceof Float) {
            r = read(((Float) o).floatValue(), tag, isRequire);
        } else if (o instanceof Double) {
            r = read(((Double) o).doubleValue(), tag, isRequire);
        } else if (o instanceof String) {
            r = read((String) o, tag, isRequire);
        } else if (o instanceof Map) {
            r = read((Map<Object, Object>) o, tag, isRequire);
        } else if (o instanceof List) {
            r = read((List<Object>) o, tag, isRequire);
        } else if (o instanceof JceStruct) {
            r = read((JceStruct) o, tag, isRequire);
        } else if (o instanceof byte[]) {
            r = read((byte[]) o, tag, isRequire);
        } else {
            throw new JceDecodeException("read object error: unsupported type " + (o == null ? "null" : o.getClass()));
        }
        return (T) r;
    }
}
