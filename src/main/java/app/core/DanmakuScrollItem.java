/*
 * Moves a danmaku item from left to right across the canvas. computeX places the item from the
 * time since its start, and updateFrame stores that position while the item is live. updateFrame
 * also fixes y the first time the item is shown. computeVertices turns the same position into a
 * bounding box that is reused from call to call.
 */
package app.core;

import master.flame.danmaku.danmaku.model.IDisplayer;

public class DanmakuScrollItem extends DanmakuItemBase {

    public DanmakuScrollItem(DanmakuSpec spec) {
        super(spec);
    }

    @Override
    public float computeX(IDisplayer canvas, long time) {
        // At 0 ms elapsed the item sits fully off the left edge, at -itemWidth. With speed 0.2
        // px/ms and width 100, it is at 100 after 1000 ms. Once the duration has passed, it is
        // parked at the canvas width.
        long liveDuration = time - getStartTime();
        if (liveDuration >= duration.millis) {
            return canvas.getWidth();
        }
        return speed * liveDuration - itemWidth;
    }

    @Override
    public float getLeft() {
        return x;
    }

    @Override
    public float getTop() {
        return y;
    }

    @Override
    public float getBottom() {
        return y + itemHeight;
    }

    @Override
    public float getRight() {
        return x + itemWidth;
    }

    @Override
    public float[] computeVertices(IDisplayer canvas, long time) {
        // Returns null until the item is measured, because the width and height would not yet be
        // known.
        if (!isMeasured()) {
            return null;
        }
        float itemX = computeX(canvas, time);
        // One array is allocated once and then overwritten on every call, so callers must copy it
        // if they need to keep the values. The layout is left, top, right, bottom.
        if (rectCache == null) {
            rectCache = new float[4];
        }
        rectCache[0] = itemX;
        rectCache[1] = y;
        rectCache[2] = itemX + itemWidth;
        rectCache[3] = y + itemHeight;
        return rectCache;
    }

    @Override
    public void updateFrame(IDisplayer canvas, float left, float top) {
        // Without a timer, the item cannot be placed, so it is hidden.
        if (timer == null) {
            setShown(false);
            return;
        }
        long baseTime = timer.currentMillis;
        // The item is live only while 0 < elapsed < duration. At either bound it is hidden.
        if (baseTime - getStartTime() > 0 && baseTime - getStartTime() < duration.millis) {
            x = computeX(canvas, timer.currentMillis);
            // y is taken from top only on the transition to shown, so the item keeps its row for
            // the rest of its pass.
            if (!isShown()) {
                y = top;
                setShown(true);
            }
        } else {
            setShown(false);
        }
    }

    @Override
    public int getItemType() {
        return 6;
    }
}
