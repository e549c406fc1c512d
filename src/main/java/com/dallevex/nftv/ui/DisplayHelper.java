/*
 * Rescales a Resources object's DisplayMetrics so that layouts designed for a given pixel width
 * fill the current screen width. adaptResourceByWidth gets the metrics to edit from
 * getDisplayMetrics, which prefers a reflected temporary metrics object for two Resources
 * subclasses and otherwise uses the ordinary metrics. It then overwrites the density, densityDpi,
 * scaledDensity and dpi fields in place. Static fields keep the pre-adaptation density, taken
 * once, and the last computed density, which lets repeated calls return early; getters expose
 * both.
 */
package com.dallevex.nftv.ui;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import java.lang.reflect.Field;

public final class DisplayHelper {

    private static final String TAG = "DENSITY";
    /**
     * Density before the first adaptation; 0 means none has been recorded yet.
     */
    private static float sDensity;
    /**
     * Density written by the last adaptation, -1 until one has run.
     */
    private static float sCompactDensity = -1;
    private static int sDensityDpi;
    private static int sCompatDensityDpi;


    private DisplayHelper() {
    }

    /**
     * 适配，使得按照prefWidthPX宽度的分辩率设计出来的资源可以在当前机型上得到适配的大小，
     *
     * @param preferWidthPX 设计稿宽度
     */
    public static void adaptResourceByWidth(Resources resource, int preferWidthPX) {
        if (resource == null) {
            throw new IllegalArgumentException("resource could not be null");
        }
        if (preferWidthPX <= 0) {
            throw new IllegalArgumentException("adapt preferWidthDP could not smaller than or equal 0");
        }
        // The system metrics supply the unscaled density and font scale used for scaledDensity
        // below.
        DisplayMetrics origin = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = getDisplayMetrics(resource);
        if (metrics == null) {
            return;
        }
        // The source density is recorded only once, before the first adaptation.
        if (sDensity == 0) {
            sDensity = metrics.density;
            sDensityDpi = metrics.densityDpi;
        }
        // 已适配
        if (sCompactDensity > 0 && sCompactDensity == metrics.density) {
            // Returns when the metrics still hold the density this helper last wrote, even if
            // preferWidthPX differs from the earlier call.
            return;
        }
        // widthPixels 为 0 时按 dp 尺寸换算
        if (metrics.widthPixels == 0) {
            // Derives pixels from the configuration's dp sizes times the current density, e.g. 960
            // dp at density 2 gives 1920 px.
            metrics.widthPixels = (int) (resource.getConfiguration().screenWidthDp * metrics.density);
            metrics.heightPixels = (int) (resource.getConfiguration().screenHeightDp * metrics.density);
        }
        // e.g. a 1920 px wide screen with a 1280 px design gives density 1.5, densityDpi 1.5 * 160
        // = 240, and, at a font scale of 1, scaledDensity 1.5.
        sCompactDensity = metrics.widthPixels * 1f / preferWidthPX; // 目标dp密度和源密度之间的比例
        metrics.density = sCompactDensity;
        metrics.densityDpi = (int) (sCompactDensity * DisplayMetrics.DENSITY_DEFAULT);
        sCompatDensityDpi = metrics.densityDpi;
        // Multiplying by the system's scaledDensity/density ratio keeps the user's font scale on
        // top of the new density.
        metrics.scaledDensity = sCompactDensity * (origin.scaledDensity / origin.density);
        metrics.xdpi = metrics.densityDpi;
        metrics.ydpi = metrics.densityDpi;
    }

    /**
     * 返回适配前的Density
     *
     * @return float
     */
    public static float getSourceDensity() {
        return sDensity;
    }

    /**
     * 返回适配后的Density
     *
     * @return float
     */
    public static float getCompactDensity() {
        return sCompactDensity;
    }


    public static int getSourceDensityDpi() {
        return sDensityDpi;
    }

    private static Field mTmpMetricsField;
    private static boolean isInitMiui;
    /**
     * Uses the reflected temporary metrics when they are available, else the Resources' own
     * metrics.
     */
    private static DisplayMetrics getDisplayMetrics(Resources resource) {
        DisplayMetrics metrics = getMiuiTmpMetrics(resource);
        if (metrics == null) {
            metrics = resource.getDisplayMetrics();
        }
        return metrics;
    }

    private static DisplayMetrics getMiuiTmpMetrics(final Resources resources) {
        // Detection runs once: the class-name check and field lookup happen on the first call
        // only, and later calls reuse the cached field, or return null, whatever Resources they
        // receive.
        if (!isInitMiui) {
            DisplayMetrics mux = null;
            String rName = resources.getClass().getSimpleName();

            if ("MiuiResources".equals(rName) || "XResources".equals(rName)) {

                Log.e(TAG, "is miui ");

                try {
                    // The field is looked up on the Resources base class; a lookup or read failure
                    // is logged and null is returned, so getDisplayMetrics falls back.
                    mTmpMetricsField = Resources.class.getDeclaredField("mTmpMetrics");
                    mTmpMetricsField.setAccessible(true);

                    mux = (DisplayMetrics) mTmpMetricsField.get(resources);
                } catch (Exception e) {
                    Log.e(TAG, "no field of mTmpMetrics in resources.");
                }
            }

            isInitMiui = true;
            return mux;
        } else if (mTmpMetricsField != null) {

            try {
                return (DisplayMetrics) mTmpMetricsField.get(resources);
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }
}
