package com.dallevex.nftv.live.alert.base;

/**
 * A dialog-based alert that can be shown and hidden explicitly.
 */
public interface IAlertDialog {

    boolean isShowing();

    /**
     * show the dialog
     * @param border true to show a dark background behind the dialog
     */
    void showDialog(boolean border);

    void hideDialog();

}
