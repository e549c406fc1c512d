/*
 * Offers one static entry point that lays out the whole range once; only when the line count is
 * over the limit does it build a second, shorter text and lay that out.
 */
package com.dallevex.nftv.ui.tv.label;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Builds an ellipsized StaticLayout on systems without StaticLayout.Builder (below API 23):
 * when the text takes more than maxLines lines, it is cut after the last line that fits and
 * ellipsized there.
 */
public final class StaticLayoutWithMaxLines {

    private StaticLayoutWithMaxLines() {
    }

    public static StaticLayout create(CharSequence source, int bufStart, int bufEnd, TextPaint paint, int outerWidth,
                                      Layout.Alignment align, float spacingMult, float spacingAdd, boolean includePad,
                                      TextUtils.TruncateAt ellipsize, int ellipsisWidth, int maxLines) {
        StaticLayout layout = new StaticLayout(source, bufStart, bufEnd, paint, outerWidth, align, spacingMult,
                spacingAdd, includePad, ellipsize, ellipsisWidth);
        // A maxLines of zero or less means no limit, and a text that already fits is returned as
        // the first layout unchanged.
        if (maxLines <= 0 || layout.getLineCount() <= maxLines) {
            return layout;
        }
        int cut = layout.getLineStart(maxLines - 1);
        // Everything from that offset to bufEnd is squeezed into ellipsisWidth; when no truncate
        // mode is given, the ellipsis goes at the end.
        CharSequence last = TextUtils.ellipsize(source.subSequence(cut, bufEnd), paint, ellipsisWidth,
                ellipsize == null ? TextUtils.TruncateAt.END : ellipsize);
        CharSequence text = TextUtils.concat(source.subSequence(bufStart, cut), last);
        // The joined text starts at index 0, so offsets in the new layout no longer line up with
        // the source's bufStart-based offsets.
        return new StaticLayout(text, 0, text.length(), paint, outerWidth, align, spacingMult, spacingAdd,
                includePad, ellipsize, ellipsisWidth);
    }
}
