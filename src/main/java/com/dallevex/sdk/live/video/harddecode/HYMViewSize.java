/*
 * Computes where a video frame sits inside a parent view for a given scale mode, returning width,
 * height and the top-left offset x, y. AspectFit letterboxes the whole frame. The two clip modes
 * cover the parent and crop through negative offsets, and FillParent stretches the frame to the
 * parent's bounds.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

public class HYMViewSize {
    public int width;
    public int height;
    public int x;
    public int y;

    public HYMViewSize() {
        this.width = 0;
        this.height = 0;
    }

    public HYMViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Any other mode, including null, returns the video size unchanged at offset 0,0.
     */
    public static HYMViewSize CalcFitSize(final int videoWidth, final int videoHeight, final int parentWidth, final int parentHeight, final HYConstant.ScaleMode scaleMode) {
        final HYMViewSize info = new HYMViewSize(videoWidth, videoHeight);
        if (HYConstant.ScaleMode.AspectFit == scaleMode) {
            // Compares aspect ratios by cross-multiplying instead of dividing; true means the
            // video is narrower than the parent. Example: 1280x720 into 1080x1920 gives 2457600
            // against 777600, so the else branch sets width 1080, height 607.5+0.5 truncated to
            // 608, and y (1920-608)/2 = 656.
            if (videoWidth * parentHeight < videoHeight * parentWidth) {
                info.width = (int) ((parentHeight * 1.0 / videoHeight) * videoWidth + 0.5);
                info.height = parentHeight;
                info.x = ((parentWidth - info.width) / 2);
                info.y = 0;
            } else {
                info.width = parentWidth;
                info.height = (int) ((parentWidth * 1.0 / videoWidth) * videoHeight + 0.5);
                info.x = 0;
                info.y = ((parentHeight - info.height) / 2);
            }
        } else if (HYConstant.ScaleMode.ClipToBounds == scaleMode) {
            // Makes the opposite choice to AspectFit, so the frame covers the parent. The same
            // 1280x720 into 1080x1920 gives height 1920, width 3413 after rounding, and x
            // (1080-3413)/2 = -1166, cropping both sides.
            if (videoWidth * parentHeight < videoHeight * parentWidth) {
                info.width = parentWidth;
                info.height = (int) ((parentWidth * 1.0 / videoWidth) * videoHeight + 0.5);
                info.x = 0;
                info.y = ((parentHeight - info.height) / 2);
            } else {
                info.width = (int) ((parentHeight * 1.0 / videoHeight) * videoWidth + 0.5);
                info.height = parentHeight;
                info.x = ((parentWidth - info.width) / 2);
                info.y = 0;
            }
        } else if (HYConstant.ScaleMode.ClipToBounds2 == scaleMode) {
            // Same computation as ClipToBounds.
            if (videoWidth * parentHeight < videoHeight * parentWidth) {
                info.width = parentWidth;
                info.height = (int) ((parentWidth * 1.0 / videoWidth) * videoHeight + 0.5);
                info.x = 0;
                info.y = ((parentHeight - info.height) / 2);
            } else {
                info.width = (int) ((parentHeight * 1.0 / videoHeight) * videoWidth + 0.5);
                info.height = parentHeight;
                info.x = ((parentWidth - info.width) / 2);
                info.y = 0;
            }
        } else if (HYConstant.ScaleMode.FillParent == scaleMode) {
            info.height = parentHeight;
            info.width = parentWidth;
            info.x = 0;
            info.y = 0;
        }

        YCLog.info("HYMVideoSize", "CalcFitSize:" + info + " imgW:" + videoWidth + " imgH:" + videoHeight + " viewW:" + parentWidth + " viewH:" + parentHeight + " scale:" + scaleMode);
        return info;
    }

    @Override
    public String toString() {
        return "Size{" +
                "width=" + width +
                ", height=" + height +
                ", x=" + x +
                ", y=" + y +
                '}';
    }
}
