/*
 * Keeps the older scale-type names and forwards the size calculation to ScreenMatrix.
 */
package com.dallevex.sdk.live.video.deprecate;

import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.screen.ScreenMatrix;

/** Scale types of the older render views, and the picture size a type gives in a view. */
public class Image {
    public enum ScaleType {
        Fit,
        ClipOverspread,
        Overspread,
        Clip16X9,
        Clip4X3,
        Original
    }

    /**
     * Writes the picture's width and height in a w x h view into out[0] and out[1], by the same
     * rules as ScreenMatrix.scaleToW2H2; out is left as it was while the video size is unknown.
     */
    public static void scaleToW2H2(ScaleType type, int videoWidth, int videoHeight, int w, int h, float[] out) {
        // Also rejects an empty view, so ScreenMatrix is only ever called with four positive
        // sizes.
        if (videoWidth <= 0 || videoHeight <= 0 || w <= 0 || h <= 0) {
            return;
        }
        // ScreenMatrix fills a four-slot array, and only its first two slots are copied out.
        float[] size = new float[4];
        ScreenMatrix.scaleToW2H2(type, videoWidth, videoHeight, w, h, size);
        out[0] = size[0];
        out[1] = size[1];
    }
}
