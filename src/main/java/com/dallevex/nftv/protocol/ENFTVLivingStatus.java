/*
 * Represents the two live status values, 0 and 1, as fixed instances carrying their names. The
 * constructors register each instance in the static table, which both convert methods search to
 * return the shared object or null.
 */
package com.dallevex.nftv.protocol;

public final class ENFTVLivingStatus {
    public static final int _ENFTVOffLine = 0;

    public static final int _ENFTVOnLiving = 1;

    /**
     * convert(1) passes slot 0 and returns ENFTVOnLiving at slot 1. Any other int, such as 2, runs
     * past the end and returns null, so callers must handle null.
     */
    public static ENFTVLivingStatus convert(int value) {
        int i = 0;
        while (true) {
            ENFTVLivingStatus[] entries = __values;
            if (i >= entries.length) {
                return null;
            }
            if (entries[i].value() == value) {
                return __values[i];
            }
            i++;
        }
    }

    public static ENFTVLivingStatus convert(String value) {
        int i = 0;
        while (true) {
            ENFTVLivingStatus[] entries = __values;
            if (i >= entries.length) {
                return null;
            }
            if (entries[i].toString().equals(value)) {
                return __values[i];
            }
            i++;
        }
    }

    private ENFTVLivingStatus(int index, int value, String name) {
        this.__name = new String();
        this.__name = name;
        this.__value = value;
        __values[index] = this;
    }

    public int value() {
        return this.__value;
    }

    /**
     * Returns the constant name, which is also the key that convert(String) accepts.
     */
    public String toString() {
        return this.__name;
    }

    private int __value;
    private String __name;
    private static ENFTVLivingStatus[] __values;

    static {
        __values = new ENFTVLivingStatus
                [2];
    }

    public static final ENFTVLivingStatus ENFTVOffLine = new ENFTVLivingStatus(
            0, 0, "ENFTVOffLine");
    public static final ENFTVLivingStatus ENFTVOnLiving = new ENFTVLivingStatus(
            1, 1, "ENFTVOnLiving");
}
