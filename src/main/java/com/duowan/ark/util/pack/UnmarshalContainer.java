/*
 * Reads the count-prefixed containers that MarshalContainer writes and appends them to collections
 * the caller supplies.
 */
package com.duowan.ark.util.pack;

import java.util.Collection;
import java.util.Map;

/**
 * Reads what MarshalContainer writes, adding new instances of the element class to the collection.
 */
public class UnmarshalContainer {
    public static <T extends Marshallable> void unmarshalColMarshallable(Unpack unpack, Collection<T> out, Class<T> cls) {
        // The count is read as a signed int, so a value above Integer.MAX_VALUE becomes negative
        // and no elements are read.
        int count = unpack.popUint32().toInt();
        for (int i = 0; i < count; i++) {
            try {
                // The element class needs an accessible no-argument constructor; otherwise an
                // IllegalStateException wraps the reflection failure.
                T item = cls.newInstance();
                item.unmarshall(unpack);
                out.add(item);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
        }
    }

    public static void unmarshalColUint16(Unpack unpack, Collection<Uint16> out) {
        int count = unpack.popUint32().toInt();
        for (int i = 0; i < count; i++) {
            out.add(unpack.popUint16());
        }
    }

    public static void unmarshalMapUint8Uint32(Unpack unpack, Map<Uint8, Uint32> out) {
        int count = unpack.popUint32().toInt();
        for (int i = 0; i < count; i++) {
            // The key is popped before the value, matching the write order; a repeated key keeps
            // the last value.
            Uint8 key = unpack.popUint8();
            out.put(key, unpack.popUint32());
        }
    }
}
