/*
 * Hard decode way whose redraw requests are only counted and logged, and which returns no
 * screenshot.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.graphics.Bitmap;

import com.dallevex.sdk.live.utils.YCLog;

/**
 * The GPU-render hard decode way: the decoded picture goes through the GL renderer before it
 * reaches the view. Stand-in of the GL stage (no GL runs here): frames go to the view's surface as
 * in the simplified way; a redraw asks for the last picture again and a screenshot has none.
 */
public class HardDecodeWayGpu extends HardDecodeWay {
    public int mRedrawCount;

    @Override
    public synchronized void OnSurfaceRedraw() {
        // The count is cumulative for the object's lifetime and is only logged.
        mRedrawCount++;
        YCLog.info(TAG, "OnSurfaceRedraw streamId " + mStreamId + " count " + mRedrawCount);
    }

    @Override
    public Bitmap GetScreenShot() {
        return null;
    }
}
