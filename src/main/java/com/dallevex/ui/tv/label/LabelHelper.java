/*
 * Static helpers for label content: one-line text layouts and drawables stacked in a row or
 * column. buildSimpleLabel makes an anti-aliased, default-typeface paint and hands it to
 * TextBuilder. TextBuilder measures the text when no width is given, then builds a StaticLayout
 * with ellipsizing and a line limit. createLinearLayer puts several drawables into one
 * LayerDrawable and insets each by the running size of those before it, plus MarginLabel margins.
 */
package com.dallevex.ui.tv.label;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.dallevex.ui.tv.drawable.MarginLabel;
import com.raldavex.collections.ListEx;

import java.util.List;

public class LabelHelper {

    private static final float DEFAULT_SPACING_MULTI = 1.0f;
    private static final float DEFAULT_SPACING_ADD = 0.0f;

    /**
     * The class is used only through its static members.
     */
    private LabelHelper() {

    }

    /**
     * With no width given, the layout is as wide as the measured text.
     */
    public static Layout buildSimpleLabel(CharSequence text, @ColorInt int color, float tSizePix) {
        TextPaint p = new TextPaint();
        p.setColor(color);
        p.setTextSize(tSizePix);
        p.setAntiAlias(true);
        p.setTypeface(Typeface.DEFAULT);
        return TextBuilder.obtain(text, p).build();
    }

    /**
     * A fixed width lets long text be cut with an ellipsis at the end, since the builder defaults
     * to one line with END truncation.
     */
    public static Layout buildSimpleLabel(CharSequence text, @ColorInt int color, float tSizePix, int width) {
        TextPaint p = new TextPaint();
        p.setColor(color);
        p.setTextSize(tSizePix);
        p.setAntiAlias(true);
        p.setTypeface(Typeface.DEFAULT);
        return TextBuilder.obtain(text, p).setWidth(width).build();
    }

    public static class TextBuilder {
        /**
         * Marker that tells build to measure the text. obtain starts every builder with it.
         */
        private static final int WIDTH_AUTO = -1;
        private final CharSequence mSource;
        private final TextPaint mPaint;
        private int mWidth;
        private Layout.Alignment mAlignment = Layout.Alignment.ALIGN_NORMAL;
        private boolean mIncludePad = true;
        private TextUtils.TruncateAt mEllipsize = TextUtils.TruncateAt.END;
        /**
         * The defaults give one line, truncated at the end, with normal alignment and font padding
         * included.
         */
        private int mMaxLines = 1;

        private TextBuilder(@NonNull CharSequence text, @NonNull TextPaint paint, @IntRange(from = -1) int width) {
            mSource = text;
            mPaint = paint;
            mWidth = width;
        }

        public TextBuilder setAlignment(@NonNull Layout.Alignment align) {
            mAlignment = align;
            return this;
        }

        public TextBuilder setIncludePad(boolean includePad) {
            mIncludePad = includePad;
            return this;
        }

        public TextBuilder setEllipsize(@Nullable TextUtils.TruncateAt ellipsize) {
            mEllipsize = ellipsize;
            return this;
        }

        public TextBuilder setMaxLines(@IntRange(from = 1) int maxLines) {
            mMaxLines = maxLines;
            return this;
        }

        /**
         * A width set here replaces the auto marker, so the text is no longer measured; passing -1
         * brings auto back.
         */
        public TextBuilder setWidth(@IntRange(from = 0) int width) {
            mWidth = width;
            return this;
        }

        public static TextBuilder obtain(@NonNull CharSequence text, @NonNull TextPaint paint) {
            return new TextBuilder(text, paint, WIDTH_AUTO);
        }

        public Layout build() {
            int width = mWidth;
            if (width == WIDTH_AUTO) {
                float desiredWidth = StaticLayout.getDesiredWidth(mSource, 0, mSource.length(), mPaint);
                // Rounds the measured width to the nearest pixel: 57.4 becomes 57 and 57.5 becomes
                // 58.
                width = (int) (desiredWidth + 0.5f); // +0.5进行四舍五入
            }
            // Other negative widths are clamped to 0 before building.
            if (width < 0) width = 0;
            // API 23 and up use StaticLayout.Builder. Older versions use StaticLayoutWithMaxLines
            // with spacing multiplier 1 and no added spacing. Both get the same width and line
            // limit.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? StaticLayout.Builder.obtain(mSource, 0, mSource.length(), mPaint, width)
                        .setMaxLines(mMaxLines)
                        .setEllipsize(mEllipsize)
                        .setEllipsizedWidth(width)
                        .setIncludePad(mIncludePad)
                        .setAlignment(mAlignment).build()
                    : StaticLayoutWithMaxLines.create(mSource, 0, mSource.length(), mPaint, width, mAlignment, DEFAULT_SPACING_MULTI, DEFAULT_SPACING_ADD, true, mEllipsize, width, mMaxLines);
        }
    }

    public static Drawable createLinearLayer(List<Drawable> drawables, int orientation, int spacing) {
        // Null input gives null. A one-item list returns its element through ListEx.get with a
        // null fallback, without wrapping it.
        if (drawables == null) return null;
        if (drawables.size() == 1) {
            return ListEx.get(drawables, 0, null);
        }


        Drawable[] ds =
                drawables.toArray(new Drawable[0]);
        LayerDrawable layerDrawable = new LayerDrawable(ds);
        Rect margin = new Rect();
        Drawable drawable;
        // Running offset along the chosen axis, summed over the layers placed so far.
        int offset = 0;
        for (int i = 0, ln = ds.length; i < ln; i++) {
            margin.setEmpty();
            drawable = layerDrawable.getDrawable(i);
            if (drawable instanceof MarginLabel) {
                ((MarginLabel) drawable).getMargin(margin);
            }
            if (orientation == LinearLayout.HORIZONTAL) {
                // Drawables with a negative intrinsic width, meaning no intrinsic size, keep inset
                // zero and add nothing to the offset.
                if (drawable.getIntrinsicWidth() < 0) continue;
                // Each layer starts after its left margin and the spacing, and spacing is added
                // before the first layer too. For example, spacing 4 and widths 20 and 30 with no
                // margins give insets 4 and 28.
                offset += margin.left + spacing;
                layerDrawable.setLayerInset(i, offset, margin.top, 0, 0);
                offset += drawable.getIntrinsicWidth() + margin.right;
            } else {
                if (drawable.getIntrinsicHeight() < 0) continue;
                // The vertical case mirrors the horizontal one, using top and bottom margins and
                // the left margin as the x inset.
                offset += margin.top + spacing;
                layerDrawable.setLayerInset(i, margin.left, offset, 0, 0);
                offset += drawable.getIntrinsicHeight() + margin.bottom;
            }
        }
        return layerDrawable;
    }

}
