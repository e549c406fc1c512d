/*
 * Abstract base for ad overlay renderers that keeps the ad model and builds three shared paints:
 * an anti-aliased fill, centered dark grey text at 9 dp converted to pixels, and a 2 px stroke.
 * Subclasses draw background, foreground and content on a Canvas and implement refresh.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Base renderer holding the shared paints used for drawing.
 */
public abstract class AdOverlayRenderer extends OwnedComponent {

    /**
     * Ad model the subclass draws from; it is public and can be replaced after construction.
     */
    public AdModel data;

    public Paint fillPaint;
    public Paint textPaint;
    public Paint strokePaint;

    /**
     * The listener goes to OwnedComponent. The paints are made once here so drawing calls reuse
     * them.
     */
    public AdOverlayRenderer(AdModel data, AdListener listener) {
        super(listener);
        this.data = data;
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        new Paint(Paint.DITHER_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.rgb(0x3f, 0x3f, 0x3f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ScreenUtil.dpToPx(9.0f));
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
        strokePaint.setColor(Color.rgb(0xff, 0xbb, 0x73));
    }

    public abstract void drawBackground(Canvas canvas);

    public abstract void drawForeground(Canvas canvas);

    public abstract void drawContent(Canvas canvas);

    public abstract void refresh();


}
