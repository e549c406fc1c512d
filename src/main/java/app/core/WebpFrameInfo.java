/*
 * Copies one decoded WebP frame's offset, size, duration and blend and dispose flags into
 * immutable fields alongside a frame number, and formats them in toString.
 */
package app.core;

import com.bumptech.glide.integration.webp.WebpFrame;

public class WebpFrameInfo {
    public final int frameNumber;
    public final int xOffset, yOffset, width, height, durationMs;
    public final boolean blendWithPreviousFrame, disposeBackgroundColor;

    /**
     * Values are read once here, so later changes to the WebpFrame are not reflected.
     */
    public WebpFrameInfo(int frameNumber, WebpFrame frame) {
        this.frameNumber = frameNumber;
        xOffset = frame.getXOffest();
        yOffset = frame.getYOffest();
        width = frame.getWidth();
        height = frame.getHeight();
        durationMs = frame.getDurationMs();
        blendWithPreviousFrame = frame.isBlendWithPreviousFrame();
        disposeBackgroundColor = frame.shouldDisposeToBackgroundColor();
    }

    @Override
    public String toString() {
        return "frameNumber=" + frameNumber + ", xOffset=" + xOffset + ", yOffset=" + yOffset + ", width=" + width
                + ", height=" + height + ", duration=" + durationMs + ", blendPreviousFrame=" + blendWithPreviousFrame
                + ", disposeBackgroundColor=" + disposeBackgroundColor;
    }
}
