/*
 * Static helpers for danmaku items that render an item into a reusable drawing cache, order items
 * by time and then priority, attach text split into lines, and decide whether two items of the
 * same type clash. For clash tests, isTimeOverlapping filters by type, skip state, start gap and
 * fixed state. It then calls isCollidingAt, which fetches each item's rect at a given time and
 * passes both rects to isOverlapping. No state is kept between calls.
 */
package app.core;

import android.text.TextUtils;

import master.flame.danmaku.danmaku.model.AbsDisplayer;
import master.flame.danmaku.danmaku.model.android.DrawingCache;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;

public class DanmakuHelper {

    /**
     * The given cache is reused when non-null and sized to the item's width and height rounded up,
     * so a 10.2 by 20.0 item gets an 11 by 20 buffer. The same object is returned so the caller
     * can pass it back on the next call.
     */
    public static DrawingCache buildDrawingCache(BaseDanmaku item, IDisplayer canvas, DrawingCache drawingCache, int bitsPerPixel) {
        if (drawingCache == null) {
            drawingCache = new DrawingCache();
        }
        drawingCache.build((int) Math.ceil(item.width), (int) Math.ceil(item.height), canvas.getDensityDpi(), false, bitsPerPixel);
        DrawingCacheEntry drawingCacheEntry = drawingCache.get();
        if (drawingCacheEntry != null) {
            ((AbsDisplayer) canvas).drawDanmaku(item, drawingCacheEntry.bitmap, 0.0f, 0.0f, true);
            // The entry is split against the canvas size and the maximum cache size only on
            // hardware-accelerated canvases.
            if (canvas.isHardwareAccelerated()) {
                drawingCacheEntry.splitWith(canvas.getWidth(), canvas.getHeight(), canvas.getMaximumCacheWidth(), canvas.getMaximumCacheHeight());
            }
        }
        return drawingCache;
    }

    /**
     * Mismatched types never overlap, and only types 1 and 6 can overlap. For type 1, the second
     * rect's index 0 must be below the first rect's index 2. For type 6, the second rect's index 2
     * must exceed the first rect's index 0.
     */
    public static boolean isOverlapping(int type, int type2, float[] rect, float[] rect2) {
        if (type != type2) {
            return false;
        }
        if (type == 1) {
            return rect2[0] < rect[2];
        }
        return type == 6 && rect2[2] > rect[0];
    }

    /**
     * A null rect for either item at the given time counts as no collision.
     */
    public static boolean isCollidingAt(IDisplayer danmakuCanvas, BaseDanmaku danmakuItem, BaseDanmaku danmakuItem2, long time) {
        float[] rectAt = danmakuItem.getRectAt(danmakuCanvas, time);
        float[] rectAt2 = danmakuItem2.getRectAt(danmakuCanvas, time);
        return (rectAt == null || rectAt2 == null) ? false : isOverlapping(danmakuItem.getType(), danmakuItem2.getType(), rectAt, rectAt2);
    }

    /**
     * Items are ordered by time, then by the sign of the priority difference, then by the
     * difference of their hash codes. A null item sorts first and the same reference compares as
     * 0. For example, equal times with priorities 3 and 1 give 1.
     */
    public static final int compareDanmaku(BaseDanmaku danmakuItem, BaseDanmaku danmakuItem2) {
        if (danmakuItem == danmakuItem2) {
            return 0;
        }
        if (danmakuItem == null) {
            return -1;
        }
        if (danmakuItem2 == null) {
            return 1;
        }
        long time = danmakuItem.getTime() - danmakuItem2.getTime();
        if (time > 0) {
            return 1;
        }
        if (time < 0) {
            return -1;
        }
        int i = danmakuItem.priority - danmakuItem2.priority;
        return i != 0 ? i >= 0 ? 1 : -1 : danmakuItem.hashCode() - danmakuItem2.hashCode();
    }

    public static void setText(BaseDanmaku danmakuItem, CharSequence charSequence) {
        danmakuItem.text = charSequence;
        // The split marker is the literal two characters slash and n, not a newline character.
        boolean hasLineBreak = !TextUtils.isEmpty(charSequence) && charSequence.toString().contains("/n");
        if (hasLineBreak) {
            // The -1 limit keeps trailing empty parts, so "a/n" yields two lines, "a" and "".
            // Lines are only assigned when there are at least two parts, so otherwise the old
            // lines stay.
            String[] split = String.valueOf(danmakuItem.text).split("/n", -1);
            if (split.length > 1) {
                danmakuItem.lines = split;
            }
        }
    }

    /**
     * The same item passed twice returns false; two different items whose texts are both null
     * return true.
     */
    public static final boolean isSameText(BaseDanmaku danmakuItem, BaseDanmaku danmakuItem2) {
        if (danmakuItem == danmakuItem2) {
            return false;
        }
        CharSequence charSequence = danmakuItem.text;
        CharSequence charSequence2 = danmakuItem2.text;
        if (charSequence == charSequence2) {
            return true;
        }
        return charSequence != null && charSequence.equals(charSequence2);
    }

    /**
     * Checks in order: different types and a skipped first item never overlap. If the second item
     * starts no later than the first, they always overlap. A start gap of maxGap or more, or either
     * item fixed, means no overlap. For example, starts of 1000 and 1500 with maxGap = 2000 give a gap
     * of 500, so checking continues.
     */
    public static boolean isTimeOverlapping(IDisplayer danmakuCanvas, BaseDanmaku danmakuItem, BaseDanmaku danmakuItem2, long maxGap, long currentTime) {
        int type = danmakuItem.getType();
        int type2 = danmakuItem2.getType();
        if (type != type2) {
            return false;
        }
        if (danmakuItem.isSkipped()) {
            return false;
        }
        // A positive value means the second item starts later than the first one.
        long startTime = danmakuItem2.getStartTime() - danmakuItem.getStartTime();
        if (startTime <= 0) {
            return true;
        }
        if (Math.abs(startTime) >= maxGap || danmakuItem.isFixed() || danmakuItem2.isFixed()) {
            return false;
        }
        // Types 4 and 5 within the gap count as overlapping without any geometry check.
        if (type == 5 || type == 4) {
            return true;
        }
        // Geometry is tested at currentTime and at the first item's end time (start plus duration).
        return isCollidingAt(danmakuCanvas, danmakuItem, danmakuItem2, currentTime) || isCollidingAt(danmakuCanvas, danmakuItem, danmakuItem2, danmakuItem.getStartTime() + danmakuItem.getDuration());
    }

    public static int computeProduct(int i, int i2, int i3) {
        return i * i2 * i3;
    }
}
