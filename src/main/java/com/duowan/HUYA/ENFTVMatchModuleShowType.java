/*
 * Six match module show layouts numbered 0 to 5, each an instance that stores its number and name
 * and fills its own slot of values during class initialization. The convert methods resolve a
 * received number or name back to that instance by scanning the slots, returning null when nothing
 * matches, while value() and toString() expose the two fields. The underscored ints carry the same
 * numbers as compile-time constants.
 */
package com.duowan.HUYA;

public final class ENFTVMatchModuleShowType {
    public static final int _NFTVMatchModuleShow_EndlessFour = 5;
    public static final int _NFTVMatchModuleShow_FourAndFour = 3;
    public static final int _NFTVMatchModuleShow_OneAndFour = 4;
    public static final int _NFTVMatchModuleShow_OneLine = 0;
    public static final int _NFTVMatchModuleShow_ThreeAndFour = 2;
    public static final int _NFTVMatchModuleShow_TowAndFour = 1;
    private static ENFTVMatchModuleShowType[] values = new ENFTVMatchModuleShowType[6];
    public static final ENFTVMatchModuleShowType NFTVMatchModuleShow_OneLine = new ENFTVMatchModuleShowType(0, 0, "NFTVMatchModuleShow_OneLine");
    public static final ENFTVMatchModuleShowType NFTVMatchModuleShow_TowAndFour = new ENFTVMatchModuleShowType(1, 1, "NFTVMatchModuleShow_TowAndFour");
    public static final ENFTVMatchModuleShowType NFTVMatchModuleShow_ThreeAndFour = new ENFTVMatchModuleShowType(2, 2, "NFTVMatchModuleShow_ThreeAndFour");
    public static final ENFTVMatchModuleShowType NFTVMatchModuleShow_FourAndFour = new ENFTVMatchModuleShowType(3, 3, "NFTVMatchModuleShow_FourAndFour");
    public static final ENFTVMatchModuleShowType NFTVMatchModuleShow_OneAndFour = new ENFTVMatchModuleShowType(4, 4, "NFTVMatchModuleShow_OneAndFour");
    public static final ENFTVMatchModuleShowType NFTVMatchModuleShow_EndlessFour = new ENFTVMatchModuleShowType(5, 5, "NFTVMatchModuleShow_EndlessFour");
    private String name = new String();
    private int value;

    /**
     * Slot and value are equal for every instance here, yet convert still compares the stored
     * value rather than indexing values directly.
     */
    private ENFTVMatchModuleShowType(int index, int value, String name) {
        this.name = name;
        this.value = value;
        values[index] = this;
    }

    /**
     * An out-of-range number such as 6 scans all six slots and returns null.
     */
    public static ENFTVMatchModuleShowType convert(int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].value() == value) {
                return values[i];
            }
        }
        return null;
    }

    /**
     * A name that differs only in case, or a null name, returns null.
     */
    public static ENFTVMatchModuleShowType convert(String name) {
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
