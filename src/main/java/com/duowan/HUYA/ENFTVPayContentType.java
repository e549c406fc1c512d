/*
 * Two pay content kinds, none as 0 and video collection as 1, kept as instances in values and
 * resolved by convert from a number or a name, with null returned for anything not listed.
 */
package com.duowan.HUYA;

public final class ENFTVPayContentType {
    public static final int _E_NFTVPayContentType_None = 0;
    public static final int _E_NFTVPayContentType_VideoCollection = 1;
    /**
     * Declared ahead of the instances because each constructor stores itself into it.
     */
    private static ENFTVPayContentType[] values = new ENFTVPayContentType[2];
    public static final ENFTVPayContentType E_NFTVPayContentType_None = new ENFTVPayContentType(0, 0, "E_NFTVPayContentType_None");
    public static final ENFTVPayContentType E_NFTVPayContentType_VideoCollection = new ENFTVPayContentType(1, 1, "E_NFTVPayContentType_VideoCollection");
    private String name = new String();
    private int value;

    private ENFTVPayContentType(int index, int value, String name) {
        this.name = name;
        this.value = value;
        values[index] = this;
    }

    /**
     * Example: convert(1) skips slot 0 and returns E_NFTVPayContentType_VideoCollection, while
     * convert(-1) returns null.
     */
    public static ENFTVPayContentType convert(int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].value() == value) {
                return values[i];
            }
        }
        return null;
    }

    public static ENFTVPayContentType convert(String name) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].toString().equals(name)) {
                return values[i];
            }
        }
        return null;
    }

    public int value() {
        return this.value;
    }

    public String toString() {
        return this.name;
    }
}
