// Stand-in for DanmakuFlameMaster's AndroidDisplayer (barrage library, not served): draws danmaku
// on an Android Canvas through the context's cache stuffer, with its style, boldness and alpha.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.AbsDisplayer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;

public class AndroidDisplayer extends AbsDisplayer<Canvas> {
    private final DanmakuContext context;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Canvas canvas;
    private int width;
    private int height;

    public AndroidDisplayer(DanmakuContext context) {
        this.context = context;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setExtraData(Canvas data) {
        canvas = data;
    }

    @Override
    public Canvas getExtraData() {
        return canvas;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getDensityDpi() {
        return canvas == null || canvas.getDensity() == Bitmap.DENSITY_NONE ? 160 : canvas.getDensity();
    }

    @Override
    public boolean isHardwareAccelerated() {
        return canvas != null && canvas.isHardwareAccelerated();
    }

    @Override
    public int getMaximumCacheWidth() {
        return canvas == null ? width : canvas.getMaximumBitmapWidth();
    }

    @Override
    public int getMaximumCacheHeight() {
        return canvas == null ? height : canvas.getMaximumBitmapHeight();
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Bitmap bitmap, float left, float top, boolean fromWorkerThread) {
        Canvas target = canvas;
        canvas = new Canvas(bitmap);
        draw(danmaku, left, top);
        canvas = target;
    }

    /** Sets the paint up for the danmaku's text size and the context's boldness. */
    public TextPaint getPaint(BaseDanmaku danmaku) {
        paint.setTextSize(danmaku.textSize > 0 ? danmaku.textSize : 25f);
        paint.setTypeface(context.isDanmakuBold() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        paint.setFakeBoldText(context.isDanmakuBold());
        return paint;
    }

    public void measure(BaseDanmaku danmaku) {
        context.getCacheStuffer().measure(danmaku, getPaint(danmaku), false);
    }

    @Override
    public void draw(BaseDanmaku danmaku, float left, float top) {
        if (canvas == null) {
            return;
        }
        int alpha = Math.round(context.getDanmakuTransparency() * 255);
        BaseCacheStuffer stuffer = context.getCacheStuffer();
        TextPaint fill = getPaint(danmaku);
        float baseline = top - fill.ascent();
        // Only the stroke style adds a pass under the text; the shadow and projection styles draw
        // plain text here, where the library adds a shadow layer or an offset copy.
        if (context.getDanmakuStyle() == IDisplayer.DANMAKU_STYLE_STROKEN && danmaku.textShadowColor != 0) {
            strokePaint.set(fill);
            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            strokePaint.setStrokeWidth(context.getDanmakuStyleValue());
            strokePaint.setColor(danmaku.textShadowColor);
            strokePaint.setAlpha(alpha);
            stuffer.drawStroke(danmaku, danmaku.text.toString(), canvas, left, baseline, strokePaint);
        }
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(danmaku.textColor);
        fill.setAlpha(alpha);
        // No underline, border or drawing cache is used here; the library also draws the danmaku's
        // underline and border when their colors are set.
        stuffer.drawText(danmaku, danmaku.text.toString(), canvas, left, baseline, fill, false);
    }

    /** The paints of one drawing pass: the fill paint, and the stroke or shadow pass drawn under it. */
    public class a {
        /** Whether the stroke pass is offset by (k, l). */
        public boolean s;
        public float k;
        public float l;
        /** How far the underline is raised from the bottom edge. */
        public float h = 2f;
        private boolean fromWorkerThread;
        private final Paint underlinePaint = new Paint();
        private final Paint borderPaint = new Paint();

        public void j(boolean fromWorkerThread) {
            this.fromWorkerThread = fromWorkerThread;
        }

        public TextPaint l(BaseDanmaku danmaku, boolean fromWorkerThread) {
            return getPaint(danmaku);
        }

        /** Whether a stroke pass is drawn under the danmaku's text. */
        public boolean p(BaseDanmaku danmaku) {
            return context.getDanmakuStyle() == IDisplayer.DANMAKU_STYLE_STROKEN && danmaku.textShadowColor != 0;
        }

        /** Sets the paint up for the stroke pass or the fill pass. */
        public void g(BaseDanmaku danmaku, TextPaint paint, boolean stroke) {
            int alpha = Math.round(context.getDanmakuTransparency() * 255);
            if (stroke) {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeWidth(context.getDanmakuStyleValue());
                paint.setColor(danmaku.textShadowColor);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(danmaku.textColor);
            }
            paint.setAlpha(alpha);
        }

        /** The paint of the danmaku's underline. */
        public Paint o(BaseDanmaku danmaku) {
            underlinePaint.setColor(danmaku.underlineColor);
            return underlinePaint;
        }

        /** The paint of the danmaku's border. */
        public Paint k(BaseDanmaku danmaku) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(4f);
            borderPaint.setColor(danmaku.borderColor);
            return borderPaint;
        }
    }
}
