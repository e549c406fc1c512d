/*
 * Hard decode way whose redraw hook does nothing and whose screenshot is always null.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.graphics.Bitmap;

/**
 * The simplified hard decode way: the decoder draws straight into the view's surface, so a redraw
 * needs nothing and no picture can be read back for a screenshot.
 */
public class HardDecodeWaySimplified extends HardDecodeWay {
    @Override
    public void OnSurfaceRedraw() {
    }

    @Override
    public Bitmap GetScreenShot() {
        return null;
    }
}
