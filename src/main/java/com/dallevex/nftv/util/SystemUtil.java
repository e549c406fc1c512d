/*
 * Holds static getters with no state of their own; each one reads the system or the context at
 * call time, so nothing is cached between calls.
 */
package com.dallevex.nftv.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.duowan.ark.util.NetworkUtil;

/**
 * Device facts attached to statistics events: system version, screen size, machine model and
 * network type.
 */
public class SystemUtil {

    public static String getOS() {
        // No space is added, so release "9" gives "Android9".
        return "Android" + Build.VERSION.RELEASE;
    }

    /**
     * Width and height in pixels joined by the given separator, e.g. "1920.1080".
     */
    public static String getScreenResolution(Context context, String separator) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The separator is placed between the two numbers exactly as given.
        return metrics.widthPixels + separator + metrics.heightPixels;
    }

    /**
     * The machine model (sjm).
     */
    public static String getSjm(Context context) {
        return Build.MODEL;
    }

    public static String getNetworkTypeName(Context context) {
        // The type text is returned as NetworkUtil gives it.
        return NetworkUtil.getNetWorkType(context);
    }
}
