/*
 * Rewrites a Resources object's DisplayMetrics in place so that preferWidthDP dp spans the full
 * screen width, updating density, densityDpi, scaledDensity and both dpi fields. The metrics come
 * from a reflected mTmpMetrics field when the Resources class is named MiuiResources or
 * XResources, and from getDisplayMetrics otherwise. Static fields keep the last density written
 * and the reflection outcome, so the class-name check runs only on the first call and every later
 * call reuses it.
 */
package app.core;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import java.lang.reflect.Field;

public final class DensityAdapter {
    public static float cachedDensity = -1;
    public static boolean checked = false;
    public static Field metricsField = null;

    /**
     * Throws for null resources or non-positive width. Returns quietly if no metrics are
     * available.
     */
    public static void adaptWidth(Resources resources, int preferWidthDP) {
        if (resources == null) {
            throw new IllegalArgumentException("resource could not be null");
        }
        if (preferWidthDP <= 0) {
            throw new IllegalArgumentException("adapt preferWidthDP could not smaller than or equal 0");
        }

        DisplayMetrics systemDisplayMetrics = Resources.getSystem().getDisplayMetrics();

        DisplayMetrics metrics = getDisplayMetricsOf(resources);
        if (metrics == null) return;

        if (metrics.densityDpi == 0) {
            float systemDensity = metrics.density;
        }
        // Skips the work when the metrics already carry the density this class last wrote. Only
        // density is compared, not preferWidthDP.
        if (cachedDensity > 0 && cachedDensity == metrics.density) {
            return;
        }

        if (metrics.widthPixels == 0) {
            // widthPixels not known yet: derive the pixel size from the configuration's dp size
            metrics.widthPixels = (int) (resources.getConfiguration().screenWidthDp * metrics.density);
            metrics.heightPixels = (int) (resources.getConfiguration().screenHeightDp * metrics.density);
        }

        //density = widthPixels / preferWidthDP
        metrics.density = metrics.widthPixels * 1.0f / preferWidthDP;

        //每次会涉及到页面的布局，因此一定要将密度缓存下来，在得到的density和缓存不一致时才要更新
        cachedDensity = metrics.density;
        // Example: widthPixels 1080 with preferWidthDP 360 gives density 3.0 and densityDpi 160·3
        // = 480.
        metrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * metrics.density);

        // Keeps the system font-scale ratio. For example, a system density of 2 with scaledDensity
        // 2.3 gives a ratio of 1.15, so the new scaledDensity is 3.45.
        metrics.scaledDensity = metrics.density * (systemDisplayMetrics.scaledDensity / systemDisplayMetrics.density);
        metrics.xdpi = metrics.densityDpi;
        metrics.ydpi = metrics.densityDpi;
    }

    public static float getCachedDensity() {
        return cachedDensity;
    }

    public static DisplayMetrics getDisplayMetricsOf(Resources resources) {
        DisplayMetrics metrics = getMiuiMetrics(resources);
        return metrics == null ? resources.getDisplayMetrics() : metrics;
    }

    /**
     * The first call detects the class, caches the reflected field and returns what it read. Later
     * calls read that field from whatever Resources is passed, or return null if detection failed.
     * A null result makes getDisplayMetricsOf fall back to getDisplayMetrics.
     */
    public static DisplayMetrics getMiuiMetrics(Resources resources) {
        if (!checked) {
            DisplayMetrics metrics = null;
            final String className = resources.getClass().getSimpleName();
            if ("MiuiResources".equals(className) || "XResources".equals(className)) {
                Log.e("DENSITY", "is miui ");
                try {
                    metricsField = Resources.class.getDeclaredField("mTmpMetrics");
                    metricsField.setAccessible(true);
                    metrics = (DisplayMetrics) metricsField.get(resources);
                } catch (Exception e) {
                    Log.e("DENSITY", "no field of mTmpMetrics in resources.");
                    metrics = null;
                }
            }
            checked = true;
            return metrics;
        }

        if (metricsField == null) return null;

        try {
            return (DisplayMetrics) metricsField.get(resources);
        } catch (Exception e) {
            return null;
        }
    }
}
