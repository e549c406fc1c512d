/*
 * Five popup window locations numbered 1 to 5, each an instance that records its number and name
 * and stores itself in values as the class loads. convert turns a received number or name back
 * into that instance by scanning values, returning null when nothing matches. The underscored ints
 * keep the numbers as constants for switch labels.
 */
package com.duowan.HUYA;

public final class ENFTVPopupWindowLocation {
    public static final int _E_NFTV_POPUP_WINDOW_LOCATION_CENTER = 1;
    public static final int _E_NFTV_POPUP_WINDOW_LOCATION_LEFT = 2;
    public static final int _E_NFTV_POPUP_WINDOW_LOCATION_LEFT_DOWN = 4;
    public static final int _E_NFTV_POPUP_WINDOW_LOCATION_RIGHT = 3;
    public static final int _E_NFTV_POPUP_WINDOW_LOCATION_RIGHT_DOWN = 5;
    private static ENFTVPopupWindowLocation[] values = new ENFTVPopupWindowLocation[5];
    /**
     * Slots follow construction order, not the alphabetical order of the int constants above. The
     * slot is the value minus one, so LEFT_DOWN with value 4 lands in slot 3.
     */
    public static final ENFTVPopupWindowLocation E_NFTV_POPUP_WINDOW_LOCATION_CENTER = new ENFTVPopupWindowLocation(0, 1, "E_NFTV_POPUP_WINDOW_LOCATION_CENTER");
    public static final ENFTVPopupWindowLocation E_NFTV_POPUP_WINDOW_LOCATION_LEFT = new ENFTVPopupWindowLocation(1, 2, "E_NFTV_POPUP_WINDOW_LOCATION_LEFT");
    public static final ENFTVPopupWindowLocation E_NFTV_POPUP_WINDOW_LOCATION_RIGHT = new ENFTVPopupWindowLocation(2, 3, "E_NFTV_POPUP_WINDOW_LOCATION_RIGHT");
    public static final ENFTVPopupWindowLocation E_NFTV_POPUP_WINDOW_LOCATION_LEFT_DOWN = new ENFTVPopupWindowLocation(3, 4, "E_NFTV_POPUP_WINDOW_LOCATION_LEFT_DOWN");
    public static final ENFTVPopupWindowLocation E_NFTV_POPUP_WINDOW_LOCATION_RIGHT_DOWN = new ENFTVPopupWindowLocation(4, 5, "E_NFTV_POPUP_WINDOW_LOCATION_RIGHT_DOWN");
    private String name = new String();
    private int value;

    private ENFTVPopupWindowLocation(int index, int value, String name) {
        this.name = name;
        this.value = value;
        values[index] = this;
    }

    /**
     * No location has number 0, so convert(0) scans all five slots and returns null.
     */
    public static ENFTVPopupWindowLocation convert(int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].value() == value) {
                return values[i];
            }
        }
        return null;
    }

    public static ENFTVPopupWindowLocation convert(String name) {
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
