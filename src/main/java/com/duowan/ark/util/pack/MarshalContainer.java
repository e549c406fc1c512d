package com.duowan.ark.util.pack;

import java.util.Collection;

/**
 * Writes a collection of structures as a 32-bit count followed by each structure.
 */
public class MarshalContainer {
    public static void marshalColMarshallable(Pack pack, Collection<? extends Marshallable> items) {
        pack.push(Uint32.toUInt(items == null ? 0 : items.size()));
        if (items != null) {
            for (Marshallable m : items) {
                m.marshall(pack);
            }
        }
    }
}
