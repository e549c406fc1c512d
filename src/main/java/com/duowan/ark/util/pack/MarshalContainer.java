/*
 * Writes containers as a Uint32 element count followed by the elements, each written by Pack or by
 * the element's own marshall.
 */
package com.duowan.ark.util.pack;

import java.util.Collection;
import java.util.Map;

/**
 * Writes a collection of structures as a 32-bit count followed by each structure.
 */
public class MarshalContainer {
    public static void marshalColMarshallable(Pack pack, Collection<? extends Marshallable> items) {
        // A null collection is written as count 0, so it reads back as empty, not null.
        pack.push(Uint32.toUInt(items == null ? 0 : items.size()));
        if (items != null) {
            for (Marshallable m : items) {
                m.marshall(pack);
            }
        }
    }

    public static void marshalColUint16(Pack pack, Collection<Uint16> items) {
        pack.push(Uint32.toUInt(items == null ? 0 : items.size()));
        if (items != null) {
            for (Uint16 v : items) {
                pack.push(v);
            }
        }
    }

    public static void marshalMapUint8Uint32(Pack pack, Map<Uint8, Uint32> items) {
        pack.push(Uint32.toUInt(items == null ? 0 : items.size()));
        if (items != null) {
            // Entries go out in the map's iteration order, key then value, so each entry takes 1 +
            // 4 bytes.
            for (Map.Entry<Uint8, Uint32> e : items.entrySet()) {
                pack.push(e.getKey());
                pack.push(e.getValue());
            }
        }
    }
}
