/*
 * Fixes the mode so callers pass only a color, which then covers only non-transparent destination
 * pixels and keeps their alpha.
 */
package app.core;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.ColorInt;

/**
 * PorterDuffColorFilter with mode {@link android.graphics.PorterDuff.Mode#SRC_ATOP}
 */
public class SrcAtopColorFilter extends PorterDuffColorFilter {
    public SrcAtopColorFilter(@ColorInt int color) {
        super(color, PorterDuff.Mode.SRC_ATOP);
    }
}
