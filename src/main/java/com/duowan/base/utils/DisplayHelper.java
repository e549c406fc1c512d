/*
 * Adapts an app's DisplayMetrics so that the screen width equals a chosen number of dp, which lets
 * dp-sized layouts fill the same share of the width on any device. adaptResourceByWidth gets the
 * metrics to edit from getDisplayMetrics. That method prefers a hidden mTmpMetrics field, read by
 * reflection on Resources subclasses that have one of two checked simple names, and otherwise uses
 * the public metrics. Static fields keep the first unadapted density and the last computed
 * density.
 */
package com.duowan.base.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * helper for adaptation of the display metrics
 */
public final class DisplayHelper {
    private final static String TAG = "DENSITY";
    private static float sDensity = 0;
    private static int sDensityDpi = 0;
    private static float sCompactDensity = -1;
    private static int sCompatDensityDpi = 0;
    private static Field mTmpMetricsField;
    private static boolean isInitMiui = false;

    private DisplayHelper() {

    }

    /**
     * Edits the metrics in place, so sizes resolved afterwards use the new density. Throws
     * IllegalArgumentException for null resources or a preferWidthDp of zero or less.
     */
    public static void adaptResourceByWidth(Resources resources, int preferWidthDp) {
        if (resources == null) {
            throw new IllegalArgumentException("resource could not be null");
        }

        if (preferWidthDp <= 0) {
            throw new IllegalArgumentException("adapt preferWidthDP could not smaller than or equal 0");
        }

        DisplayMetrics sysDm = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics dm = getDisplayMetrics(resources);
        if (dm == null) {
            return;
        }

        // remember the source density before it is adapted for the first time
        if (sDensityDpi == 0) {
            sDensity = dm.density;
            sDensityDpi = dm.densityDpi;
        }

        // Returns early when the metrics already hold the last computed density, whatever
        // preferWidthDp is on this call.
        if (sCompactDensity > 0 && sCompactDensity == dm.density) {
            return;
        }

        // Falls back to the configured dp size times the density when the pixel width is unset,
        // e.g. 360 dp at density 3.0 gives 1080 px.
        if (dm.widthPixels == 0) {
            dm.widthPixels = (int) (resources.getConfiguration().screenWidthDp * dm
                    .density);
            dm.heightPixels = (int) (resources.getConfiguration().screenHeightDp * dm
                    .density);
        }

        // Example: a width of 1080 px and preferWidthDp 360 give density 3.0 and densityDpi 3.0 *
        // 160 = 480.
        sCompactDensity = dm.widthPixels * 1.0f / preferWidthDp;
        dm.density = sCompactDensity;
        dm.densityDpi = (int) (dm.density * sysDm.DENSITY_DEFAULT);
        sCompatDensityDpi = dm.densityDpi;
        // Keeps the system font scale: a system scaledDensity of 3.3 over a density of 3.0 is 1.1,
        // so the new density 3.0 becomes 3.3.
        dm.scaledDensity = dm.density * (sysDm.scaledDensity / sysDm.density);
        dm.xdpi = dm.densityDpi;
        dm.ydpi = dm.densityDpi;
    }

    public static float getSourceDensity() {
        return sDensity;
    }

    public static int getSourceDensityDpi() {
        return sDensityDpi;
    }

    private static DisplayMetrics getDisplayMetrics(Resources resources) {
        DisplayMetrics tmpMetrics = getMiuiTmpMetrics(resources);
        if (tmpMetrics == null) {
            return resources.getDisplayMetrics();
        }
        return tmpMetrics;
    }

    private static DisplayMetrics getMiuiTmpMetrics(Resources res) {
        DisplayMetrics dm = null;
        // The class check and field lookup run only once. Later calls reuse the cached field, or
        // return null when no field was found then.
        if (!isInitMiui) {
            String sName = res.getClass().getSimpleName();
            if ("MiuiResources".equals(sName) || "XResources".equals(sName)) {
                Log.e(TAG, "is miui ");
                try {
                    mTmpMetricsField = Resources.class.getDeclaredField("mTmpMetrics");
                    mTmpMetricsField.setAccessible(true);
                    dm = (DisplayMetrics) mTmpMetricsField.get(res);
                } catch (Exception ex) {
                    Log.e(TAG, "no field of mTmpMetrics in resources.");
                }
            }
            isInitMiui = true;
            return dm;
        } else {
            if (mTmpMetricsField == null) {
                return null;
            }
            try {
                dm = (DisplayMetrics) mTmpMetricsField.get(res);
            } catch (Exception ex) {
                dm = null;
            }
        }
        return dm;
    }
}
