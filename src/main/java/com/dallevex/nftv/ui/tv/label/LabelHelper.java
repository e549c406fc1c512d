/*
 * Builds label drawables. createLinearLayer packs several drawables into one LayerDrawable, laid
 * out in a row or column by their margins and intrinsic sizes. buildSimpleLabel uses TextBuilder
 * to produce single-line text Layouts that can be passed to LabelDrawable.setText.
 */
package com.dallevex.nftv.ui.tv.label;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.dallevex.nftv.ui.tv.drawable.MarginLabel;
import com.raldavex.collections.ListEx;

import java.util.List;

public class LabelHelper {

    private static final float DEFAULT_SPACING_ADD = 0;
    private static final float DEFAULT_SPACING_MULTI = 1;

    private LabelHelper() {
    }

    /**
     * 创建一个链式的可以按指定方向自适应展开的Label
     * <p>
     * 按识别的Margin 和 Orientation来计算位置 不考虑Gravity
     *
     * @param labels      label 列表
     * @param orientation 方向
     * @param spacing     分割
     * @return 整体Drawable
     */
    public static Drawable createLinearLayer(List<Drawable> labels, int orientation, int spacing) {
        final int count = labels == null ? 0 : labels.size();

        // A null list yields null, and a single label is returned as is without a wrapper. An
        // empty list yields a LayerDrawable with no layers.
        if (labels == null) {
            return null;
        } else if (count == 1) {
            return ListEx.get(labels, 0, null);
        }

        Drawable[] layers = labels.toArray(new Drawable[0]);

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        Rect margin = new Rect();
        // Running end of the previous placed layer along the main axis, in pixels from the layer
        // drawable's edge.
        int preLayoutPoint = 0;
        for (int i = 0; i < layers.length; i++) {
            margin.setEmpty();
            Drawable layoutDrawable = layerDrawable.getDrawable(i);
            if (layoutDrawable instanceof MarginLabel) {
                ((MarginLabel) layoutDrawable).getMargin(margin);
            }
            if (orientation == LinearLayout.HORIZONTAL) {
                // Layers with a negative intrinsic width, such as -1, keep zero insets and do not
                // advance the cursor.
                if (layoutDrawable.getIntrinsicWidth() < 0) {
                    continue;
                }
                // The spacing is added before every placed layer, including the first. Example:
                // spacing 4 and widths 50 and 30 without margins give left insets of 4 and 58,
                // ending at 88.
                int leftEdge = preLayoutPoint + margin.left + spacing;
                // Right and bottom insets stay 0, so each layer's bounds reach the far edge of the
                // whole drawable. A LabelDrawable clips them back to its intrinsic size in
                // setBounds.
                layerDrawable.setLayerInset(i, leftEdge, margin.top, 0, 0);
                preLayoutPoint = leftEdge + layoutDrawable.getIntrinsicWidth() + margin.right;
            } else {
                if (layoutDrawable.getIntrinsicHeight() < 0) {
                    continue;
                }
                int topEdge = preLayoutPoint + margin.top + spacing;
                layerDrawable.setLayerInset(i, margin.left, topEdge, 0, 0);
                preLayoutPoint = topEdge + layoutDrawable.getIntrinsicHeight() + margin.bottom;
            }
        }
        return layerDrawable;
    }

    /**
     * 快速构建Layout 指定文字颜色和大小
     *
     * @param text     总LabelView内容
     * @param color    文字颜色
     * @param textSize 文字大小
     * @return 文本Layout
     */
    public static Layout buildSimpleLabel(CharSequence text, final int color,
                                          float textSize) {
        // TextBuilder defaults apply: one line, ellipsized at the end, and a width just wide
        // enough for the whole text.
        TextPaint paint = new TextPaint();
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT);
        return TextBuilder.obtain(text, paint).build();
    }

    public static Layout buildSimpleLabel(CharSequence text, final int color,
                                          float textSize, int maxWidth) {
        TextPaint paint = new TextPaint();
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT);
        // Text wider than maxWidth is cut with an ellipsis on one line. A maxWidth of -1 means
        // auto width, and any other negative value becomes 0.
        return TextBuilder.obtain(text, paint).setWidth(maxWidth).build();
    }

    /**
     * Collects StaticLayout options through chainable setters, starting from one line, end
     * ellipsis, normal alignment and included font padding; obtain starts with auto width.
     */
    public static class TextBuilder {
        private static final int WIDTH_AUTO = -1;

        private boolean mIncludePad = true;
        private Layout.Alignment mAlignment = Layout.Alignment.ALIGN_NORMAL;
        private TextUtils.TruncateAt mEllipsize = TextUtils.TruncateAt.END;
        private int mMaxLines = 1;

        private final CharSequence mSource;
        private final TextPaint mPaint;
        private int mWidth;

        private TextBuilder(CharSequence source, TextPaint paint, int width) {
            this.mSource = source;
            this.mPaint = paint;
            this.mWidth = width;
        }

        public TextBuilder setAlignment(Layout.Alignment alignment) {
            mAlignment = alignment;
            return this;
        }

        public TextBuilder setIncludePad(boolean includePad) {
            mIncludePad = includePad;
            return this;
        }

        public TextBuilder setEllipsize(TextUtils.TruncateAt ellipsize) {
            this.mEllipsize = ellipsize;
            return this;
        }

        public TextBuilder setMaxLines(int maxLines) {
            this.mMaxLines = maxLines;
            return this;
        }

        public TextBuilder setWidth(int width) {
            this.mWidth = width;
            return this;
        }

        public static TextBuilder obtain(CharSequence source, TextPaint paint) {
            return new TextBuilder(source, paint, WIDTH_AUTO);
        }

        public Layout build() {
            CharSequence text = mSource;
            // The source must not be null, since its length is read here.
            final int len = text.length();
            int width = mWidth;
            if (width == WIDTH_AUTO) {
                // The desired width is rounded up to a whole pixel, so auto-width text fits on
                // one line without being ellipsized.
                width = (int) Math.ceil(Layout.getDesiredWidth(mSource, 0,
                        len, mPaint));
            }
            // An explicit negative width is raised to 0.
            width = Math.max(width, 0);
            Layout layout;
            // From Android M, StaticLayout.Builder applies max lines. Older releases use
            // StaticLayoutWithMaxLines with a spacing multiplier of 1 and extra spacing of 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, len,
                        mPaint, width);
                builder.setMaxLines(mMaxLines);
                builder.setEllipsize(mEllipsize);
                // Ellipsizing uses the same width as the layout, so truncated text fits within the
                // layout width.
                builder.setEllipsizedWidth(width);
                builder.setIncludePad(mIncludePad);
                builder.setAlignment(mAlignment);
                layout = builder.build();
            } else {
                layout = StaticLayoutWithMaxLines.create(text, 0, len, mPaint, width, mAlignment,
                        DEFAULT_SPACING_MULTI, DEFAULT_SPACING_ADD, mIncludePad,
                        mEllipsize, width, mMaxLines);
            }
            return layout;
        }
    }

}
