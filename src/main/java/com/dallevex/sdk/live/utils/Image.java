/*
 * Computes the on-screen width and height of a video picture for a scale mode into a
 * caller-supplied array, leaving its position to the caller.
 */
package com.dallevex.sdk.live.utils;

import com.dallevex.sdk.api.HYConstant;

/** Sizes of a video picture placed in a view by a scale mode. */
public class Image {
    /**
     * out holds the available width and height; it gets the picture's size in the view for the
     * mode: AspectFit fits it whole, FillParent keeps the view size, ClipToBounds fills the height,
     * ClipToBounds2 the width, and the 16:9 and 4:3 modes fill the width at that ratio. Nothing
     * changes while the video size is unknown.
     */
    public static void scaleToW2H2(HYConstant.ScaleMode mode, int videoWidth, int videoHeight, int w, int h, float[] out) {
        // A zero or negative video size would divide by zero in the ratio cases, so out keeps
        // whatever the caller had in it.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        switch (mode) {
            case AspectFit: {
                // The smaller ratio keeps both sides inside the view: a 1280x720 video in a
                // 1080x1920 view gives min(0.84375, 2.667) = 0.84375, so out = 1080 x 607.5.
                float scale = Math.min((float) w / videoWidth, (float) h / videoHeight);
                out[0] = videoWidth * scale;
                out[1] = videoHeight * scale;
                break;
            }
            case ClipToBounds:
                // Casting before multiplying keeps the division in float: 1280x720 in a 1920-high
                // view gives 3413.33 wide, wider than the view.
                out[0] = (float) videoWidth * h / videoHeight;
                out[1] = h;
                break;
            case ClipToBounds2:
                out[0] = w;
                out[1] = (float) videoHeight * w / videoWidth;
                break;
            case ClipToBounds3_16X9:
                out[0] = w;
                // The ratio ignores the video shape: for w = 1080 the height is 607.5.
                out[1] = w * 9f / 16f;
                break;
            case ClipToBounds4_4X3:
                out[0] = w;
                out[1] = w * 3f / 4f;
                break;
            default:
                out[0] = w;
                out[1] = h;
                break;
        }
    }
}
