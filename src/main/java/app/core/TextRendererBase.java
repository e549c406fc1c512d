/*
 * Draws danmaku whose text is Spanned through a StaticLayout kept in danmaku.cache behind a
 * SoftReference, and leaves every other danmaku to TextDanmakuRenderer. measure builds the layout
 * and records its size, drawText reuses or rebuilds it, and clearCache, releaseResource and
 * clearCaches drop it.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.lang.ref.SoftReference;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class TextRendererBase extends TextDanmakuRenderer {

    @Override
    public void drawPlainText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top,
            Paint paint) {
        // When a layout is cached, the base renderer's plain-text drawing is skipped; the layout
        // drawn in drawText takes its place.
        if (danmaku.cache == null) {
            super.drawPlainText(danmaku, lineText, canvas, left, top, paint);
        }
    }

    @Override
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint,
            boolean fromWorkerThread) {
        Object cache = danmaku.cache;
        if (cache == null) {
            super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread);
            return;
        }
        StaticLayout staticLayout = null;
        // Any non-null cache is assumed to be the SoftReference set by measure or below; an object
        // of another type would fail this cast.
        SoftReference<StaticLayout> reference = (SoftReference<StaticLayout>) cache;
        staticLayout = reference.get();
        // 只有标志位2或缓存失效时才重建布局，标志位1决定是否重新测量
        boolean shouldRelayout = (danmaku.flags & 2) != 0;
        // The layout is rebuilt when flag 2 is set or the garbage collector has cleared the soft
        // reference; flag 2 is then cleared so that the rebuild happens only once.
        if (shouldRelayout || staticLayout == null) {
            if ((danmaku.flags & 2) != 0) {
                danmaku.flags &= ~2;
            }
            if (danmaku.text == null) {
                return;
            }
            // Flag 1 requests a fresh measurement at the text's desired width, rounded up, and is
            // then cleared; otherwise the stored measuredWidth is reused as the layout width.
            if ((danmaku.flags & 1) != 0) {
                staticLayout = new StaticLayout(danmaku.text, paint, (int) Math.ceil(StaticLayout.getDesiredWidth(danmaku.text, paint)),
                        Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                danmaku.measuredWidth = staticLayout.getWidth();
                danmaku.measuredHeight = staticLayout.getHeight();
                danmaku.flags &= ~1;
            } else {
                staticLayout = new StaticLayout(danmaku.text, paint, (int) danmaku.measuredWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f,
                        true);
            }
            reference = new SoftReference<>(staticLayout);
            danmaku.cache = reference;
        }
        // The canvas is translated only when both left and top are non-zero, and adding
        // paint.ascent(), normally negative, shifts the layout upward by the font's ascent.
        boolean needRestore = left != 0 && top != 0;
        if (needRestore) {
            canvas.save();
            canvas.translate(left, top + paint.ascent());
        }
        staticLayout.draw(canvas);
        if (needRestore) {
            canvas.restore();
        }
    }

    @Override
    public void clearCache(BaseDanmaku danmaku) {
        super.clearCache(danmaku);
        // Clearing the reference lets the layout be reclaimed even though the danmaku still holds
        // the SoftReference.
        if (danmaku.cache instanceof SoftReference<?>) {
            ((SoftReference<?>) danmaku.cache).clear();
        }
    }

    @Override
    public void clearCaches() {
        super.clearCaches();
        // Hints the JVM to collect garbage once the base caches are dropped.
        System.gc();
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        // Only Spanned text gets a layout here; plain strings keep the base measurement and
        // caching.
        if (danmaku.text instanceof Spanned && danmaku.text != null) {
            StaticLayout staticLayout = new StaticLayout(danmaku.text, paint,
                    (int) Math.ceil(StaticLayout.getDesiredWidth(danmaku.text, paint)), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f,
                    true);
            danmaku.measuredWidth = staticLayout.getWidth();
            danmaku.measuredHeight = staticLayout.getHeight();
            danmaku.cache = new SoftReference<StaticLayout>(staticLayout);
        } else {
            super.measure(danmaku, paint, fromWorkerThread);
        }
    }

    @Override
    public void releaseResource(BaseDanmaku danmaku) {
        clearCache(danmaku);
        super.releaseResource(danmaku);
    }
}
