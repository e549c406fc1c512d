/*
 * Adjusts the danmaku library's spanned cache stuffer for barrage items. measure() runs the parent
 * measurement and discards any exception it throws, and the stroke step draws the item's full text
 * with an antialiased paint at the given position.
 */
package com.dallevex.nftv.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

public class BackgroundCacheStuffer extends SpannedCacheStuffer {

    Context context;

    public BackgroundCacheStuffer(Context context) {
        this.context = context;
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        try {
            // An exception here leaves the item with whatever size the parent set before failing.
            super.measure(danmaku, paint, fromWorkerThread);
        } catch (Exception e) {
        }
    }

    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        paint.setAntiAlias(true);
        canvas.drawText(danmaku.text.toString(), left, top, paint);
    }

}
