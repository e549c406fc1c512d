/*
 * Danmaku text drawer that draws each item's whole text with anti-aliasing and swallows any
 * exception thrown while measuring.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * A text drawer for danmaku that ignores measuring failures
 */
public class SafeTextDrawer extends DanmakuTextDrawer {

    public SafeTextDrawer(Context context) {
        // Empty constructor
    }

    @Override
    public void drawText(BaseDanmaku danmakuItem, String lineText, Canvas canvas, float left, float top, Paint paint) {
        // Anti-aliasing is set on the caller's paint, so it stays on for later uses of that paint.
        paint.setAntiAlias(true);
        // Draws the item's full getText(), not the lineText argument.
        canvas.drawText(danmakuItem.getText(), left, top, paint);
    }

    @Override
    public void measure(BaseDanmaku danmakuItem, TextPaint paint, boolean strict) {
        try {
            // A failure is swallowed, so the item keeps whatever measurements existed before the
            // throw.
            super.measure(danmakuItem, paint, strict);
        } catch (Exception e) {
            // Measuring failures are ignored
        }
    }
}
