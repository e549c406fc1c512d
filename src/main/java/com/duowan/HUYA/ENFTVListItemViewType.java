/*
 * Fixed set of list item view types, built as a class with a private constructor rather than a
 * Java enum. Each of the 25 instances carries an integer and its own name, and registers itself
 * into the static values array as the class initializes. The convert methods look an instance up
 * by that integer or by that name with a linear scan, and value() and toString() read the two
 * fields back. The underscore-prefixed int constants repeat each integer as a compile-time
 * constant, so callers can use them as switch labels, which the instances cannot be.
 */
package com.duowan.HUYA;

public final class ENFTVListItemViewType {
    public static final int _NFTVListItemViewType_ADCardOnline = 11;
    public static final int _NFTVListItemViewType_Avatar_Normal = 4;
    public static final int _NFTVListItemViewType_Card_Favor = 15;
    public static final int _NFTVListItemViewType_Card_Footer = 9;
    public static final int _NFTVListItemViewType_Card_Guide2App = 17;
    public static final int _NFTVListItemViewType_Card_History = 16;
    public static final int _NFTVListItemViewType_Card_HomePage_Archive = 22;
    public static final int _NFTVListItemViewType_Card_HomePage_Archive_First = 21;
    public static final int _NFTVListItemViewType_Card_Large = 2;
    public static final int _NFTVListItemViewType_Card_Large_NO_PLAY = 10;
    public static final int _NFTVListItemViewType_Card_Large_Two = 23;
    public static final int _NFTVListItemViewType_Card_Mask = 7;
    public static final int _NFTVListItemViewType_Card_Mask_No_Icon = 14;
    public static final int _NFTVListItemViewType_Card_Middle = 8;
    public static final int _NFTVListItemViewType_Card_MiddleLine = 13;
    public static final int _NFTVListItemViewType_Card_More = 6;
    public static final int _NFTVListItemViewType_Card_Normal = 1;
    public static final int _NFTVListItemViewType_Card_Small = 3;
    public static final int _NFTVListItemViewType_Card_TVStationList = 12;
    public static final int _NFTVListItemViewType_Group_MatchRound = 24;
    public static final int _NFTVListItemViewType_Group_Title = 5;
    public static final int _NFTVListItemViewType_Group_Title_Favor = 18;
    public static final int _NFTVListItemViewType_Group_Title_History = 19;
    public static final int _NFTVListItemViewType_Group_Title_HomePage = 20;
    public static final int _NFTVListItemViewType_QuickEntrance = 25;
    /**
     * Lookup table filled by the constructor. It must be declared before the instances below,
     * because static fields initialize in source order and each constructor writes into it. Its
     * length must equal the instance count: one more instance would throw
     * ArrayIndexOutOfBoundsException during class initialization, and an unfilled slot would make
     * convert dereference null.
     */
    private static ENFTVListItemViewType[] values = new ENFTVListItemViewType[25];
    /**
     * The first argument is the slot in values and the second is the carried integer. For every
     * instance here the slot is the value minus one, so NFTVListItemViewType_Card_Normal sits in
     * slot 0 with value 1.
     */
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_Normal = new ENFTVListItemViewType(0, 1, "NFTVListItemViewType_Card_Normal");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_Large = new ENFTVListItemViewType(1, 2, "NFTVListItemViewType_Card_Large");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_Small = new ENFTVListItemViewType(2, 3, "NFTVListItemViewType_Card_Small");
    public static final ENFTVListItemViewType NFTVListItemViewType_Avatar_Normal = new ENFTVListItemViewType(3, 4, "NFTVListItemViewType_Avatar_Normal");
    public static final ENFTVListItemViewType NFTVListItemViewType_Group_Title = new ENFTVListItemViewType(4, 5, "NFTVListItemViewType_Group_Title");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_More = new ENFTVListItemViewType(5, 6, "NFTVListItemViewType_Card_More");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_Mask = new ENFTVListItemViewType(6, 7, "NFTVListItemViewType_Card_Mask");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_Middle = new ENFTVListItemViewType(7, 8, "NFTVListItemViewType_Card_Middle");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_Footer = new ENFTVListItemViewType(8, 9, "NFTVListItemViewType_Card_Footer");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_Large_NO_PLAY = new ENFTVListItemViewType(9, 10, "NFTVListItemViewType_Card_Large_NO_PLAY");
    public static final ENFTVListItemViewType NFTVListItemViewType_ADCardOnline = new ENFTVListItemViewType(10, 11, "NFTVListItemViewType_ADCardOnline");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_TVStationList = new ENFTVListItemViewType(11, 12, "NFTVListItemViewType_Card_TVStationList");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_MiddleLine = new ENFTVListItemViewType(12, 13, "NFTVListItemViewType_Card_MiddleLine");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_Mask_No_Icon = new ENFTVListItemViewType(13, 14, "NFTVListItemViewType_Card_Mask_No_Icon");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_Favor = new ENFTVListItemViewType(14, 15, "NFTVListItemViewType_Card_Favor");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_History = new ENFTVListItemViewType(15, 16, "NFTVListItemViewType_Card_History");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_Guide2App = new ENFTVListItemViewType(16, 17, "NFTVListItemViewType_Card_Guide2App");
    public static final ENFTVListItemViewType NFTVListItemViewType_Group_Title_Favor = new ENFTVListItemViewType(17, 18, "NFTVListItemViewType_Group_Title_Favor");
    public static final ENFTVListItemViewType NFTVListItemViewType_Group_Title_History = new ENFTVListItemViewType(18, 19, "NFTVListItemViewType_Group_Title_History");
    public static final ENFTVListItemViewType NFTVListItemViewType_Group_Title_HomePage = new ENFTVListItemViewType(19, 20, "NFTVListItemViewType_Group_Title_HomePage");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_HomePage_Archive_First = new ENFTVListItemViewType(20, 21, "NFTVListItemViewType_Card_HomePage_Archive_First");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_HomePage_Archive = new ENFTVListItemViewType(21, 22, "NFTVListItemViewType_Card_HomePage_Archive");
    public static final ENFTVListItemViewType NFTVListItemViewType_Card_Large_Two = new ENFTVListItemViewType(22, 23, "NFTVListItemViewType_Card_Large_Two");
    public static final ENFTVListItemViewType NFTVListItemViewType_Group_MatchRound = new ENFTVListItemViewType(23, 24, "NFTVListItemViewType_Group_MatchRound");
    public static final ENFTVListItemViewType NFTVListItemViewType_QuickEntrance = new ENFTVListItemViewType(24, 25, "NFTVListItemViewType_QuickEntrance");
    private String name = new String();
    private int value;

    /**
     * Private, so the instances above are the only ones; each stores itself at the given slot,
     * which does not have to match the value.
     */
    private ENFTVListItemViewType(int index, int value, String name) {
        this.name = name;
        this.value = value;
        values[index] = this;
    }

    /**
     * Scans values in slot order and returns the first instance whose integer equals the argument,
     * or null when none does, so callers must handle null for numbers such as 0 or 26. Example:
     * convert(11) checks slots 0 to 10 and returns NFTVListItemViewType_ADCardOnline.
     */
    public static ENFTVListItemViewType convert(int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].value() == value) {
                return values[i];
            }
        }
        return null;
    }

    /**
     * Matches the exact, case-sensitive name passed to the constructor; a null or unknown name
     * fails every equals test and yields null.
     */
    public static ENFTVListItemViewType convert(String name) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].toString().equals(name)) {
                return values[i];
            }
        }
        return null;
    }

    /**
     * The integer given to the constructor, the inverse of convert(int).
     */
    public int value() {
        return this.value;
    }

    /**
     * Returns the constant's own name, which convert(String) compares against, so the two
     * round-trip.
     */
    public String toString() {
        return this.name;
    }
}
