/*
 * A danmaku item kept centred across the display: its left edge is half of display width minus
 * paint width, cached until either width changes. update shows it at the given vertical position
 * while its age is inside the spec duration, and otherwise hides it and parks it at the display's
 * right edge. getRect reports its box from the centred left and startY.
 */
package app.core;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;

public class WidthAlignedItem extends BaseDanmaku {

    public int cachedWidth = 0;
    public float cachedItemWidth = 0.0f;
    public float cachedOffset = 0.0f;
    public float startX;
    public float startY;
    public float[] bounds;

    public WidthAlignedItem(DanmakuSpec spec) {
        super();
        this.spec = spec;
        startX = 0.0f;
        // A startY of -1 marks the item as not placed, and update resets it to -1 whenever it
        // hides the item.
        startY = -1.0f;
        bounds = null;
    }

    public float computeOffset(IDisplayer dC) {
        float offset = 0.0f;

        // Example: a display 1080 wide and a paint width of 400 give an offset of 340; a later
        // call with the same two widths returns the cached 340 without recomputing.
        if (cachedWidth == dC.getWidth() && cachedItemWidth == paintWidth) {
            offset = cachedOffset;
        } else {
            offset = (dC.getWidth() - paintWidth) / 2;
            cachedWidth = dC.getWidth();
            cachedItemWidth = paintWidth;
            cachedOffset = offset;
        }
        return offset;
    }

    @Override public float getBottom() {
        return startY + paintHeight;
    }

    @Override public float getLeft() {
        return startX;
    }

    @Override public float[] getRect(IDisplayer dC, long now) {
        // Returns null until the item is measured, since the box is built from paintWidth and
        // paintHeight.
        if (!isMeasured()) {
            return null;
        }

        float left = computeOffset(dC);
        // One array is reused and overwritten on each call, so a caller that keeps a result must
        // copy it.
        if (bounds == null) {
            bounds = new float[4];
        }

        bounds[0] = left;
        bounds[1] = startY;
        bounds[2] = left + paintWidth;
        bounds[3] = startY + paintHeight;
        return bounds;
    }

    @Override public float getRight() {
        return startX + paintWidth;
    }

    @Override public float getTop() {
        return startY;
    }

    @Override public int getType() {
        return 5;
    }

    @Override public void update(IDisplayer dC, float inPos, float outPos) {
        DeltaTracker timer = this.timer;
        // With no timer attached, nothing changes.
        if (timer != null) {
            long delta = timer.lastValue - getTime();

            // delta is the time since the item's own time. At zero or below, or at spec.duration
            // or above, the item is hidden. Otherwise it is placed once, at outPos, when it first
            // becomes shown, and later calls leave it where it is.
            if (delta <= 0 || delta >= spec.duration) {
                setVisibility(false);
                startY = -1.0f;
                startX = dC.getWidth();
            } else if (!isShown()) {
                startX = computeOffset(dC);
                startY = outPos;
                setVisibility(true);
            }
        }
    }
}
