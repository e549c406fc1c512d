/*
 * Enumerates fourteen list item view layouts as fixed instances, each tied to an int from 1 to 14
 * and its full constant name. The int constants at the top duplicate those values for places that
 * need compile-time constants, such as switch labels. Order of initialization carries the design:
 * the static block allocates a fourteen-slot table, then each constant's constructor stores itself
 * at slot value minus one. The two convert methods scan that table from the front to map an int or
 * a name back to the shared instance, returning null on no match.
 */
package com.dallevex.nftv.protocol;

public final class ENFTVListItemViewType {
    public static final int _NFTVListItemViewType_Card_Normal = 1;
    public static final int _NFTVListItemViewType_Card_Large = 2;
    public static final int _NFTVListItemViewType_Card_Small = 3;
    public static final int _NFTVListItemViewType_Avatar_Normal = 4;
    public static final int _NFTVListItemViewType_Group_Title = 5;
    public static final int _NFTVListItemViewType_Card_More = 6;
    public static final int _NFTVListItemViewType_Card_Mask = 7;
    public static final int _NFTVListItemViewType_Card_Middle = 8;
    public static final int _NFTVListItemViewType_Card_Footer = 9;
    public static final int _NFTVListItemViewType_Card_Large_NO_PLAY = 10;
    public static final int _NFTVListItemViewType_ADCardOnline = 11;
    public static final int _NFTVListItemViewType_Card_TVStationList = 12;
    public static final int _NFTVListItemViewType_Card_MiddleLine = 13;
    public static final int _NFTVListItemViewType_Card_Mask_No_Icon = 14;

    /**
     * Cost grows with position: convert(11) checks ten entries before returning
     * NFTVListItemViewType_ADCardOnline at slot 10, and convert(15) checks all fourteen and then
     * returns null. If two entries ever shared a value, the lower slot would win.
     */
    public static ENFTVListItemViewType convert(int value) {
        int i = 0;
        while (true) {
            ENFTVListItemViewType[] entries = __values;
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
     * The name must equal the whole constant name, such as
     * "NFTVListItemViewType_Card_Mask_No_Icon"; a partial name like "Card_Mask" returns null.
     */
    public static ENFTVListItemViewType convert(String value) {
        int i = 0;
        while (true) {
            ENFTVListItemViewType[] entries = __values;
            if (i >= entries.length) {
                return null;
            }
            if (entries[i].toString().equals(value)) {
                return __values[i];
            }
            i++;
        }
    }

    /**
     * Each call writes into __values, so every index must be unique and below the array length.
     * Otherwise a later constant overwrites an earlier slot, or class initialization fails.
     */
    private ENFTVListItemViewType(int index, int value, String name) {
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
    private static ENFTVListItemViewType[] __values;

    static {
        // The size must equal the number of constants below. A smaller array throws during class
        // initialization, and a larger one leaves null slots that make both convert methods throw
        // NullPointerException when the scan reaches them.
        __values = new ENFTVListItemViewType
                [14];
    }

    public static final ENFTVListItemViewType NFTVListItemViewType_Card_Normal = new ENFTVListItemViewType(
            0, 1, "NFTVListItemViewType_Card_Normal");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_Large = new ENFTVListItemViewType(
            1, 2, "NFTVListItemViewType_Card_Large");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_Small = new ENFTVListItemViewType(
            2, 3, "NFTVListItemViewType_Card_Small");
    public static final ENFTVListItemViewType NFTVListItemViewType_Avatar_Normal = new ENFTVListItemViewType(
            3, 4, "NFTVListItemViewType_Avatar_Normal");
    public static final ENFTVListItemViewType NFTVListItemViewType_Group_Title = new ENFTVListItemViewType(
            4, 5, "NFTVListItemViewType_Group_Title");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_More = new ENFTVListItemViewType(
            5, 6, "NFTVListItemViewType_Card_More");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_Mask = new ENFTVListItemViewType(
            6, 7, "NFTVListItemViewType_Card_Mask");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_Middle = new ENFTVListItemViewType(
            7, 8, "NFTVListItemViewType_Card_Middle");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_Footer = new ENFTVListItemViewType(
            8, 9, "NFTVListItemViewType_Card_Footer");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_Large_NO_PLAY = new ENFTVListItemViewType(
            9, 10, "NFTVListItemViewType_Card_Large_NO_PLAY");
    public static final ENFTVListItemViewType NFTVListItemViewType_ADCardOnline = new ENFTVListItemViewType(
            10, 11, "NFTVListItemViewType_ADCardOnline");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_TVStationList = new ENFTVListItemViewType(
            11, 12, "NFTVListItemViewType_Card_TVStationList");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_MiddleLine = new ENFTVListItemViewType(
            12, 13, "NFTVListItemViewType_Card_MiddleLine");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_Mask_No_Icon = new ENFTVListItemViewType(
            13, 14, "NFTVListItemViewType_Card_Mask_No_Icon");
}
