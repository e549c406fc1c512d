/*
 * Callback that receives one captured video frame as a Bitmap.
 */
package com.dallevex.nftv.player.video;

import android.graphics.Bitmap;

public interface ICaptureFrameCallback {
    public void onCaptureFrame(Bitmap bitmap);
}
