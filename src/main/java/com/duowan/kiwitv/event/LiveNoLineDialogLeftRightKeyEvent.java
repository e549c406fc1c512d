/*
 * Carries the key code of a left or right key press.
 */
package com.duowan.kiwitv.event;

public class LiveNoLineDialogLeftRightKeyEvent {
    public int keyCode;

    public LiveNoLineDialogLeftRightKeyEvent(int keyCode) {
        this.keyCode = keyCode;
    }
}
