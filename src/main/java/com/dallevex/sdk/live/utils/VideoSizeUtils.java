/*
 * Computes where a picture lands inside a view as an integer rectangle, offset included, for the
 * preview views and the hard-encode preview.
 */
package com.dallevex.sdk.live.utils;

import com.dallevex.sdk.api.HYConstant;

/** Placement of a picture in a view for each scale mode. */
public class VideoSizeUtils {
    /**
     * Rectangle in view pixels. x and y go negative when the picture overflows the view; the
     * two-argument form leaves them 0.
     */
    public static class Size {
        public int x;
        public int y;
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public Size(int x, int y, int width, int height) {
            this(width, height);
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Where a srcWidth x srcHeight picture lands in a viewWidth x viewHeight view: FillParent
     * stretches it over the view, AspectFit fits it whole (bars on two sides), ClipToBounds fills
     * the height and ClipToBounds2 the width (the overflow is cut), the last two first crop it to
     * 16:9 or 4:3 and then fill the width.
     */
    public static Size CalcFitSize(int srcWidth, int srcHeight, int viewWidth, int viewHeight, HYConstant.ScaleMode mode) {
        // With an unknown source size no ratio exists, so, as with FillParent, the whole view is
        // returned.
        if (srcWidth <= 0 || srcHeight <= 0 || mode == HYConstant.ScaleMode.FillParent) {
            return new Size(0, 0, viewWidth, viewHeight);
        }
        double scale;
        switch (mode) {
            case ClipToBounds:
                scale = (double) viewHeight / srcHeight;
                break;
            case ClipToBounds2:
                scale = (double) viewWidth / srcWidth;
                break;
            case ClipToBounds3_16X9:
                // Cropping rewrites srcHeight from the width: 640x480 becomes 640x360 for 16:9
                // (and stays 640x480 for 4:3). The scale then depends only on the widths.
                srcHeight = srcWidth * 9 / 16;
                scale = (double) viewWidth / srcWidth;
                break;
            case ClipToBounds4_4X3:
                srcHeight = srcWidth * 3 / 4;
                scale = (double) viewWidth / srcWidth;
                break;
            case AspectFit:
            default:
                scale = Math.min((double) viewWidth / srcWidth, (double) viewHeight / srcHeight);
                break;
        }
        // Rounds the size, then centres it. For a 1280x720 source in a 1080x1920 view, AspectFit
        // gives 1080x608 at (0, 656). ClipToBounds gives 3413x1920 at (-1166, 0), with the integer
        // division truncating -1166.5 toward zero.
        int w = (int) Math.round(srcWidth * scale);
        int h = (int) Math.round(srcHeight * scale);
        return new Size((viewWidth - w) / 2, (viewHeight - h) / 2, w, h);
    }
}
