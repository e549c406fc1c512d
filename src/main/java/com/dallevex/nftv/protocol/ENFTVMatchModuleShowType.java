/*
 * Lists five ways to show a match module as fixed instances, each holding an int value from 0 to 4
 * and its constant name, with the int constants above mirroring those values. The static block
 * allocates a five-slot table before the constants are built, and each constructor fills its own
 * slot. The two convert methods scan that table in order to map an int or a name back to one
 * shared instance, or return null.
 */
package com.dallevex.nftv.protocol;

public final class ENFTVMatchModuleShowType {
    public static final int _NFTVMatchModuleShow_OneLine = 0;
    public static final int _NFTVMatchModuleShow_TowAndFour = 1;
    public static final int _NFTVMatchModuleShow_ThreeAndFour = 2;
    public static final int _NFTVMatchModuleShow_FourAndFour = 3;
    public static final int _NFTVMatchModuleShow_OneAndFour = 4;

    /**
     * Slot and value are equal here, so convert(3) returns NFTVMatchModuleShow_FourAndFour after
     * checking four entries; 5 or -1 returns null.
     */
    public static ENFTVMatchModuleShowType convert(int value) {
        int i = 0;
        while (true) {
            ENFTVMatchModuleShowType[] entries = __values;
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
     * Matching uses the name exactly as declared, so only that spelling, such as
     * "NFTVMatchModuleShow_TowAndFour", finds an entry.
     */
    public static ENFTVMatchModuleShowType convert(String value) {
        int i = 0;
        while (true) {
            ENFTVMatchModuleShowType[] entries = __values;
            if (i >= entries.length) {
                return null;
            }
            if (entries[i].toString().equals(value)) {
                return __values[i];
            }
            i++;
        }
    }

    private ENFTVMatchModuleShowType(int index, int value, String name) {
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
    private static ENFTVMatchModuleShowType[] __values;

    static {
        // Created here, before the constant declarations, because their constructors write into
        // this array as the class initializes.
        __values = new ENFTVMatchModuleShowType
                [5];
    }

    public static final ENFTVMatchModuleShowType NFTVMatchModuleShow_OneLine = new ENFTVMatchModuleShowType(
            0, 0, "NFTVMatchModuleShow_OneLine");
    public static final ENFTVMatchModuleShowType NFTVMatchModuleShow_TowAndFour = new ENFTVMatchModuleShowType(
            1, 1, "NFTVMatchModuleShow_TowAndFour");
    public static final ENFTVMatchModuleShowType NFTVMatchModuleShow_ThreeAndFour = new ENFTVMatchModuleShowType(
            2, 2, "NFTVMatchModuleShow_ThreeAndFour");
    public static final ENFTVMatchModuleShowType NFTVMatchModuleShow_FourAndFour = new ENFTVMatchModuleShowType(
            3, 3, "NFTVMatchModuleShow_FourAndFour");
    public static final ENFTVMatchModuleShowType NFTVMatchModuleShow_OneAndFour = new ENFTVMatchModuleShowType(
            4, 4, "NFTVMatchModuleShow_OneAndFour");
}
