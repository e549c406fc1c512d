/*
 * Shows, hides and checks a dialog-based alert; showing can request a translucent backdrop.
 */
package com.duowan.kiwitv.channelpage.alerts.base;

public interface IAlertDialog {
    void showDialog(boolean needTransparent);
    void hideDialog();

    boolean isShowing();
}
