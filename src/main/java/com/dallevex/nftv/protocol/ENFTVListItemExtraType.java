/*
 * Names two extra-item types as fixed instances whose values start at 1 rather than 0, so a slot
 * in the static table and its value differ by one. The table is allocated in the static block and
 * filled by each constructor. Convert scans it to turn an int or a name back into the instance.
 */
package com.dallevex.nftv.protocol;

public final class ENFTVListItemExtraType {
    public static final int _NFTVListItemExtraType_Ad = 1;
    public static final int _NFTVListItemExtraType_TVLimit = 2;

    /**
     * With value 2 the scan skips slot 0 (value 1) and returns slot 1,
     * NFTVListItemExtraType_TVLimit; 0 matches nothing and yields null.
     */
    public static ENFTVListItemExtraType convert(int value) {
        int i = 0;
        while (true) {
            ENFTVListItemExtraType[] entries = __values;
            if (i >= entries.length) {
                return null;
            }
            if (entries[i].value() == value) {
                return __values[i];
            }
            i++;
        }
    }

    public static ENFTVListItemExtraType convert(String value) {
        int i = 0;
        while (true) {
            ENFTVListItemExtraType[] entries = __values;
            if (i >= entries.length) {
                return null;
            }
            if (entries[i].toString().equals(value)) {
                return __values[i];
            }
            i++;
        }
    }

    private ENFTVListItemExtraType(int index, int value, String name) {
        this.__name = new String();
        this.__name = name;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * Returns the protocol int, not the table index.
     */
    public int value() {
        return this.__value;
    }

    public String toString() {
        return this.__name;
    }

    private int __value;
    private String __name;
    private static ENFTVListItemExtraType[] __values;

    static {
        __values = new ENFTVListItemExtraType
                [2];
    }

    public static final ENFTVListItemExtraType NFTVListItemExtraType_Ad = new ENFTVListItemExtraType(
            0, 1, "NFTVListItemExtraType_Ad");
    public static final ENFTVListItemExtraType NFTVListItemExtraType_TVLimit = new ENFTVListItemExtraType(
            1, 2, "NFTVListItemExtraType_TVLimit");
}
