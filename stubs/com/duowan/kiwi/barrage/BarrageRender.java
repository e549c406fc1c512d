// Stand-in for the barrage library's renderer (library not in the tree): keeps the offered items
// and draws each moving from the right edge to the left over the configured duration, one row
// after another.
package com.duowan.kiwi.barrage;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.BarrageConfig;
import app.core.BarrageItem;

public class BarrageRender {
    private static final int DEFAULT_DURATION_MS = 11500;
    private static final int ROWS = 6;

    private static class Shot {
        final BarrageItem item;
        final long start;
        final int row;

        Shot(BarrageItem item, long start, int row) {
            this.item = item;
            this.start = start;
            this.row = row;
        }
    }

    private final List<Shot> shots = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean on;
    private int nextRow;
    private float alpha = 1f;
    private int textSize;
    private int frames;
    private long frameWindow;
    private float fps;

    public boolean isBarrageRenderOn() {
        return on;
    }

    public void setBarrageRenderOn(boolean on) {
        this.on = on;
        if (!on) {
            ceaseFire(true);
        }
    }

    public synchronized void ceaseFire(boolean clear) {
        if (clear) {
            shots.clear();
        }
    }

    public synchronized void offer(BarrageItem item) {
        if (!on || item == null || item.text == null) {
            return;
        }
        shots.add(new Shot(item, SystemClock.uptimeMillis(), nextRow));
        nextRow = (nextRow + 1) % ROWS;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public float getFps() {
        return fps;
    }

    /** Draws the items at the current time; true while some are still moving. */
    public synchronized boolean draw(Canvas canvas, int width, int height) {
        long now = SystemClock.uptimeMillis();
        frames++;
        if (now - frameWindow >= 1000) {
            fps = frames * 1000f / Math.max(1, now - frameWindow);
            frames = 0;
            frameWindow = now;
        }
        int duration = BarrageConfig.durationMs > 0 ? BarrageConfig.durationMs : DEFAULT_DURATION_MS;
        float size = textSize > 0 ? textSize : (BarrageConfig.barrageTextSize > 0 ? BarrageConfig.barrageTextSize : 36);
        paint.setTextSize(size);
        Iterator<Shot> it = shots.iterator();
        while (it.hasNext()) {
            Shot shot = it.next();
            float textWidth = paint.measureText(shot.item.text);
            float x = width - (width + textWidth) * (now - shot.start) / duration;
            if (x < -textWidth) {
                it.remove();
                continue;
            }
            paint.setColor(shot.item.color);
            paint.setAlpha((int) (255 * alpha));
            canvas.drawText(shot.item.text, x, size * (shot.row + 1), paint);
        }
        return !shots.isEmpty();
    }
}
