/*
 * Converts between dp, sp and pixels with the density factors of the context's display metrics.
 */
package com.dallevex.mtp.utils;

import android.content.Context;

/**
 * dp and sp to pixels and pixels to dp with the context's display metrics, rounded to the nearest pixel.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel, e.g.
        // 11dp at density 1.5 gives 16.5 + 0.5 = 17.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
