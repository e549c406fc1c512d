/*
 * unmarshall must read fields in the same order marshall writes them.
 */
package com.duowan.ark.util.pack;

/**
 * A structure that writes itself to a Pack and reads itself back from an Unpack.
 */
public interface Marshallable {
    void marshall(Pack pack);

    void unmarshall(Unpack unpack);
}
