/*
 * Two-member set of special entrance kinds numbered 0 and 1, whose instances register themselves
 * in values when the class loads. convert looks one up by integer or by name and returns null when
 * nothing matches, and the underscored ints repeat the same numbers for switch labels.
 */
package com.duowan.HUYA;

public final class ENFTVLivingInfoSpecialEntrance {
    public static final int _E_NFTV_LIVING_INFO_SPECIAL_ETNRANCE_DYNAMIC_PAGE_IMMERSIVE = 1;
    public static final int _E_NFTV_LIVING_INFO_SPECIAL_ETNRANCE_NONE = 0;
    /**
     * Sized for exactly the two instances below, and declared before them so the constructor can
     * write into it.
     */
    private static ENFTVLivingInfoSpecialEntrance[] values = new ENFTVLivingInfoSpecialEntrance[2];
    public static final ENFTVLivingInfoSpecialEntrance E_NFTV_LIVING_INFO_SPECIAL_ETNRANCE_NONE = new ENFTVLivingInfoSpecialEntrance(0, 0, "E_NFTV_LIVING_INFO_SPECIAL_ETNRANCE_NONE");
    public static final ENFTVLivingInfoSpecialEntrance E_NFTV_LIVING_INFO_SPECIAL_ETNRANCE_DYNAMIC_PAGE_IMMERSIVE = new ENFTVLivingInfoSpecialEntrance(1, 1, "E_NFTV_LIVING_INFO_SPECIAL_ETNRANCE_DYNAMIC_PAGE_IMMERSIVE");
    private String name = new String();
    private int value;

    private ENFTVLivingInfoSpecialEntrance(int index, int value, String name) {
        this.name = name;
        this.value = value;
        values[index] = this;
    }

    public static ENFTVLivingInfoSpecialEntrance convert(int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].value() == value) {
                return values[i];
            }
        }
        return null;
    }

    public static ENFTVLivingInfoSpecialEntrance convert(String name) {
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
