/*
 * Maps the two living states, offline as 0 and on living as 1, to instances held in values by
 * slot, where slot and value coincide. convert(int) and convert(String) scan those slots and
 * return null for anything else, such as convert(2).
 */
package com.duowan.HUYA;

public final class ENFTVLivingStatus {
    public static final int _ENFTVOffLine = 0;
    public static final int _ENFTVOnLiving = 1;
    private static ENFTVLivingStatus[] values = new ENFTVLivingStatus[2];
    public static final ENFTVLivingStatus ENFTVOffLine = new ENFTVLivingStatus(0, 0, "ENFTVOffLine");
    public static final ENFTVLivingStatus ENFTVOnLiving = new ENFTVLivingStatus(1, 1, "ENFTVOnLiving");
    private String name = new String();
    private int value;

    private ENFTVLivingStatus(int index, int value, String name) {
        this.name = name;
        this.value = value;
        values[index] = this;
    }

    /**
     * Linear scan: convert(1) passes slot 0 and returns ENFTVOnLiving from slot 1.
     */
    public static ENFTVLivingStatus convert(int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].value() == value) {
                return values[i];
            }
        }
        return null;
    }

    public static ENFTVLivingStatus convert(String name) {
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
