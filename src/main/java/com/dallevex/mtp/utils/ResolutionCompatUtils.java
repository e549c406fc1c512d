/*
 * Copies density values through shared static fields. initCompatDensity must run before
 * updateActivityDensity, which changes nothing while sDensity is still 0. Each update writes
 * density, scaledDensity and densityDpi into the activity's DisplayMetrics object in place, so
 * later dimension conversions on those resources use the application's values.
 */
package com.dallevex.mtp.utils;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Keeps every screen on the application's density: initCompatDensity records the application's
 * (already adapted) display metrics, updateActivityDensity puts them on an activity's resources.
 */
public class ResolutionCompatUtils {
    private static float sDensity;
    private static float sScaledDensity;
    private static int sDensityDpi;

    public static void initCompatDensity(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        sDensity = metrics.density;
        sScaledDensity = metrics.scaledDensity;
        sDensityDpi = metrics.densityDpi;
    }

    public static void updateActivityDensity(Activity activity) {
        // sDensity of 0 means initCompatDensity has not run yet, so the activity is left as it is.
        if (activity == null || sDensity == 0) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = sDensity;
        metrics.scaledDensity = sScaledDensity;
        metrics.densityDpi = sDensityDpi;
    }
}
