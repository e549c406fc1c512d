/*
 * Measures and draws plain-text danmaku items on a Canvas, as one line or several. measure sets
 * each item's paintWidth and paintHeight from the paint, and drawDanmaku then uses those values to
 * space lines and place the underline and border, so measure must run on an item before it is
 * drawn. Line heights are cached in a static map keyed by text size, shared by all instances and
 * guarded by synchronizing on the map. Each line may be drawn twice: first through drawPlainText
 * when the displayer's p check holds, then through drawText.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class TextDanmakuRenderer extends DanmakuRenderer {

    /**
     * Maps text size to line height; it is shared across instances and emptied by clearCaches.
     */
    public static final Map<Float, Float> textHeightCache = new HashMap<>();

    public void drawText(BaseDanmaku item, String text, Canvas canvas, float left, float top,
                         TextPaint paint, boolean fromWorkerThread) {
        // Worker-thread drawing of a SpecialDanmaku resets the paint's alpha to fully opaque
        // first.
        if (fromWorkerThread && item instanceof SpecialDanmaku) {
            paint.setAlpha(255);
        }
        // A null text means the item's whole text is drawn.
        if (text != null) {
            canvas.drawText(text, left, top, paint);
        } else {
            canvas.drawText(item.text.toString(), left, top, paint);
        }
    }

    public void drawPlainText(BaseDanmaku item, String text, Canvas canvas,
                              float left, float top, Paint paint) {
        if (text != null) {
            canvas.drawText(text, left, top, paint);
        } else {
            canvas.drawText(item.text.toString(), left, top, paint);
        }
    }

    @Override
    public synchronized void clearCaches() {
        synchronized (textHeightCache) {
            textHeightCache.clear();
        }
    }

    /**
     * Height is descent minus ascent plus leading; for ascent -10, descent 3 and leading 1 it is
     * 14.
     */
    public Float measureTextHeight(BaseDanmaku item, Paint paint) {
        Float textHeight = paint.getTextSize();
        Float cacheHeight;
        synchronized (textHeightCache) {
            cacheHeight = textHeightCache.get(textHeight);
        }
        if (cacheHeight == null) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            cacheHeight = (fontMetrics.descent - fontMetrics.ascent) + fontMetrics.leading;
            synchronized (textHeightCache) {
                textHeightCache.put(textHeight, cacheHeight);
            }
        }
        return cacheHeight;
    }

    @Override
    public void drawDanmaku(BaseDanmaku item, Canvas canvas, float left, float top, boolean fromWorkerThread,
                            AndroidDisplayer.a dispForAndroid) {
        float lineHeight = 0;
        final float padding = item.padding;

        // Text starts inside the padding, and 4 more pixels in when a border is drawn; left 10 and
        // padding 5 with a border give textLeft 19.
        float textLeft = left + padding;
        float textTop = top + padding;
        if (item.borderColor != 0) {
            textLeft += 4.0F;
            textTop += 4.0F;
        }

        dispForAndroid.j(fromWorkerThread);

        TextPaint paint = dispForAndroid.l(item, fromWorkerThread);

        // drawExtras is an empty hook, called before any text so that whatever it paints lies
        // beneath the text.
        drawExtras(item, canvas, left, top);

        if (item.lines != null) {
            String[] lines = item.lines;

            if (lines.length == 1) {
                if (dispForAndroid.p(item)) {
                    dispForAndroid.g(item, paint, true);
                    // ascent is negative, so subtracting it moves the baseline below textTop.
                    float stroketop = textTop - paint.ascent();
                    float strokeleft = textLeft;
                    if (dispForAndroid.s) {
                        strokeleft += dispForAndroid.k;
                        stroketop += dispForAndroid.l;
                    }
                    drawPlainText(item, lines[0], canvas, strokeleft, stroketop, paint);
                }
                dispForAndroid.g(item, paint, false);
                drawText(item, lines[0], canvas, textLeft, textTop - paint.ascent(), paint,
                        fromWorkerThread);
            } else {
                // Lines split the padded height evenly: paintHeight 60, padding 5 and 2 lines give
                // lineHeight 25, so line i has its baseline at textTop + 25*i - ascent.
                lineHeight = (item.paintHeight - 2 * padding) / lines.length;
                for (int i = 0; i < lines.length; i++) {
                    // Null or empty lines are skipped but still keep their slot.
                    if (lines[i] == null || lines[i].length() == 0) {
                        continue;
                    }
                    if (dispForAndroid.p(item)) {
                        dispForAndroid.g(item, paint, true);
                        float stroketop = lineHeight * i + textTop - paint.ascent();
                        float strokeleft = textLeft;
                        if (dispForAndroid.s) {
                            strokeleft += dispForAndroid.k;
                            stroketop += dispForAndroid.l;
                        }
                        drawPlainText(item, lines[i], canvas, strokeleft, stroketop, paint);
                    }
                    dispForAndroid.g(item, paint, false);
                    drawText(item, lines[i], canvas, textLeft, lineHeight * i + textTop - paint.ascent(),
                            paint, fromWorkerThread);
                }
            }
        } else {
            if (dispForAndroid.p(item)) {
                dispForAndroid.g(item, paint, true);
                float stroketop = textTop - paint.ascent();
                float strokeleft = textLeft;
                if (dispForAndroid.s) {
                    strokeleft += dispForAndroid.k;
                    stroketop += dispForAndroid.l;
                }
                drawPlainText(item, null, canvas, strokeleft, stroketop, paint);
            }
            dispForAndroid.g(item, paint, false);
            drawText(item, null, canvas, textLeft, textTop - paint.ascent(), paint, fromWorkerThread);
        }

        // The underline spans the full paintWidth and sits h above the item's bottom edge.
        if (item.underlineColor != 0) {
            final Paint linePaint = dispForAndroid.o(item);
            float lineY = top + item.paintHeight - dispForAndroid.h;
            canvas.drawLine(left, lineY, left + item.paintWidth, lineY,
                    linePaint);
        }

        // The border is drawn last, over the text, around the item's full measured box.
        if (item.borderColor != 0) {
            Paint borderPaint = dispForAndroid.k(item);
            float strokeleft = left;
            float stroketop = top;
            float strokeright = strokeleft + item.paintWidth;
            float strokebottom = stroketop + item.paintHeight;
            canvas.drawRect(strokeleft, stroketop, strokeright, strokebottom, borderPaint);
        }
    }

    public void drawExtras(BaseDanmaku item, Canvas canvas, float left, float top) {
    }

    @Override
    public void measure(BaseDanmaku item, TextPaint paint, boolean fromWorkerThread) {
        // A single-line item with null text measures as 0 by 0.
        float width = 0f;
        Float height = 0f;

        if (item.lines == null) {
            if (item.text != null) {
                width = paint.measureText(item.text.toString());
                height = measureTextHeight(item, paint);
            }
            item.paintWidth = width;
            item.paintHeight = height;
        } else {
            // Width is the widest non-empty line, and height is one cached line height per line,
            // empty lines included; three lines at 14 give height 42.
            float max_width = 0;

            Float lineHeight = measureTextHeight(item, paint);
            for (String subLine : item.lines) {
                if (subLine.length() > 0) {
                    float sub_w = paint.measureText(subLine);
                    max_width = Math.max(sub_w, max_width);
                }
            }

            // multiple line text
            item.paintWidth = max_width;
            item.paintHeight = lineHeight * (item.lines.length);
        }
    }
}
