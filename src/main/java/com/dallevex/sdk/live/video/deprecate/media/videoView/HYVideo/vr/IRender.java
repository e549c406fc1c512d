/*
 * Defines scale modes, each with a fixed integer code that AbsRender.setScaleType passes to its
 * native context.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr;

public interface IRender {
    public enum ScaleType {
        Fit(0),
        Overspread(1),
        Original(2),
        ClipOverspread(3),
        Clip4X3(4),
        Clip16X9(5);

        public int mValue;

        ScaleType(int value) {
            mValue = value;
        }

        public int value() {
            return mValue;
        }
    }
}
