/*
 * Eleven match module types whose numbers run from 10001 to 10011, each held as an instance in
 * values and looked up by number or name. Construction fills the table as the class loads, convert
 * scans it and returns null on no match, and value() and toString() return the stored number and
 * name. The underscored ints repeat the numbers as compile-time constants for switch labels.
 */
package com.duowan.HUYA;

public final class ENFTVMatchModuleType {
    public static final int _NFTVMatchModule_ADCardOnline = 10010;
    public static final int _NFTVMatchModule_GameCard = 10007;
    public static final int _NFTVMatchModule_LiveCard = 10003;
    public static final int _NFTVMatchModule_MatchRoundGroup = 10011;
    public static final int _NFTVMatchModule_PresenterBigCard = 10005;
    public static final int _NFTVMatchModule_PresenterLogoCard = 10006;
    public static final int _NFTVMatchModule_TopCardMatchRound = 10002;
    public static final int _NFTVMatchModule_TopCardNormal = 10001;
    public static final int _NFTVMatchModule_TopicLogo = 10008;
    public static final int _NFTVMatchModule_TopicWord = 10009;
    public static final int _NFTVMatchModule_VideoCard = 10004;
    /**
     * Slots run 0 to 10 while values start at 10001, so a number cannot be used as an array index;
     * the slot is the value minus 10001.
     */
    private static ENFTVMatchModuleType[] values = new ENFTVMatchModuleType[11];
    public static final ENFTVMatchModuleType NFTVMatchModule_TopCardNormal = new ENFTVMatchModuleType(0, 10001, "NFTVMatchModule_TopCardNormal");
    public static final ENFTVMatchModuleType NFTVMatchModule_TopCardMatchRound = new ENFTVMatchModuleType(1, 10002, "NFTVMatchModule_TopCardMatchRound");
    public static final ENFTVMatchModuleType NFTVMatchModule_LiveCard = new ENFTVMatchModuleType(2, 10003, "NFTVMatchModule_LiveCard");
    public static final ENFTVMatchModuleType NFTVMatchModule_VideoCard = new ENFTVMatchModuleType(3, 10004, "NFTVMatchModule_VideoCard");
    public static final ENFTVMatchModuleType NFTVMatchModule_PresenterBigCard = new ENFTVMatchModuleType(4, 10005, "NFTVMatchModule_PresenterBigCard");
    public static final ENFTVMatchModuleType NFTVMatchModule_PresenterLogoCard = new ENFTVMatchModuleType(5, 10006, "NFTVMatchModule_PresenterLogoCard");
    public static final ENFTVMatchModuleType NFTVMatchModule_GameCard = new ENFTVMatchModuleType(6, 10007, "NFTVMatchModule_GameCard");
    public static final ENFTVMatchModuleType NFTVMatchModule_TopicLogo = new ENFTVMatchModuleType(7, 10008, "NFTVMatchModule_TopicLogo");
    public static final ENFTVMatchModuleType NFTVMatchModule_TopicWord = new ENFTVMatchModuleType(8, 10009, "NFTVMatchModule_TopicWord");
    public static final ENFTVMatchModuleType NFTVMatchModule_ADCardOnline = new ENFTVMatchModuleType(9, 10010, "NFTVMatchModule_ADCardOnline");
    public static final ENFTVMatchModuleType NFTVMatchModule_MatchRoundGroup = new ENFTVMatchModuleType(10, 10011, "NFTVMatchModule_MatchRoundGroup");
    private String name = new String();
    private int value;

    /**
     * Private, so the eleven instances above are the only ones; each writes itself into values at
     * the given slot.
     */
    private ENFTVMatchModuleType(int index, int value, String name) {
        this.name = name;
        this.value = value;
        values[index] = this;
    }

    /**
     * Compares each stored number in turn: convert(10005) passes slots 0 to 3 and returns
     * NFTVMatchModule_PresenterBigCard from slot 4. A small number such as 5, or any unknown
     * number, returns null.
     */
    public static ENFTVMatchModuleType convert(int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].value() == value) {
                return values[i];
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive match on the constructor's name; null input fails every equals call
     * and returns null.
     */
    public static ENFTVMatchModuleType convert(String name) {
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
