/*
 * Single-method callback that receives one Bitmap through onCaptureFrame.
 */
package com.dallevex.nftv.videoplayer;

import android.graphics.Bitmap;

public interface ICaptureFrameCallback {
    void onCaptureFrame(Bitmap bitmap);
}
