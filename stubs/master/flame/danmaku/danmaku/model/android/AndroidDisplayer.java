// Stand-in for DanmakuFlameMaster's AndroidDisplayer (barrage library, not served): draws danmaku
// on an Android Canvas through the context's cache stuffer, with its style, boldness and alpha.
package master.flame.danmaku.danmaku.model.android;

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
        stuffer.drawText(danmaku, danmaku.text.toString(), canvas, left, baseline, fill, false);
    }
}
