/*
 * Receives the bitmap that a player's captureFrame request produces.
 */
package com.duowan.kiwi.player;

import android.graphics.Bitmap;

public interface ICaptureFrameCallback {
    void onCaptureFrame(final Bitmap bitmap);
}
