/*
 * Defines three entry types as singleton instances that carry an int value and a name. Each
 * constructor registers its instance in the shared static table at its index, and convert maps
 * either an int or an exact name back to that instance.
 */
package com.dallevex.nftv.protocol;

public final class EEntryType {
    public static final int _EntryType_normal = 0;

    public static final int _EntryType_gametype = 1;

    public static final int _EntryType_outside = 2;

    public static EEntryType convert(int value) {
        int i = 0;
        while (true) {
            EEntryType[] entries = __values;
            if (i >= entries.length) {
                return null;
            }
            if (entries[i].value() == value) {
                return __values[i];
            }
            i++;
        }
    }

    /**
     * Compares with equals, so matching is case-sensitive: "EntryType_outside" returns
     * EntryType_outside, but "entrytype_outside" or "outside" returns null.
     */
    public static EEntryType convert(String value) {
        int i = 0;
        while (true) {
            EEntryType[] entries = __values;
            if (i >= entries.length) {
                return null;
            }
            if (entries[i].toString().equals(value)) {
                return __values[i];
            }
            i++;
        }
    }

    private EEntryType(int index, int value, String name) {
        this.__name = new String();
        this.__name = name;
        this.__value = value;
        __values[index] = this;
    }

    public int value() {
        return this.__value;
    }

    public String toString() {
        return this.__name;
    }

    private int __value;
    private String __name;
    private static EEntryType[] __values;

    static {
        // Sized to the count of constants below; a fourth constant at index 3 would throw
        // ArrayIndexOutOfBoundsException while the class initializes.
        __values = new EEntryType
                [3];
    }

    public static final EEntryType EntryType_normal = new EEntryType(
            0, 0, "EntryType_normal");
    public static final EEntryType EntryType_gametype = new EEntryType(
            1, 1, "EntryType_gametype");
    public static final EEntryType EntryType_outside = new EEntryType(
            2, 2, "EntryType_outside");
}
