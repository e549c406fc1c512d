/*
 * Static helpers that read device and platform facts from the Android framework, system properties
 * and the ad manager's application and delegate. Methods taking a Context return 0 or an empty
 * string when it is null instead of failing. Those backed by the ad manager return whatever it
 * currently holds, which may be false or null. Several methods are aliases that return another
 * helper's result, so both names give the same value.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.dallevex.adbusiness.toolbox.HyAdManagerInner;
import com.dallevex.adbusiness.toolbox.IAdDelegate;

import java.io.File;
import java.util.Locale;
import java.util.Map;

/**
 * Device and platform facts the ad layer sends with its queries and reports
 * (the older adbusiness code names the same helper AdDeviceUtil).
 */
public class PlatformUtil {

    /**
     * Ready only when both the application and the delegate have been handed to the ad manager.
     */
    public static boolean isSdkReady() {
        return HyAdManagerInner.getApplication() != null && HyAdManagerInner.getAdDelegate() != null;
    }

    public static String getUserAgent() {
        // Read from the http.agent system property. A missing property gives an empty string.
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }

    /** A TV box is never a phone OS of the second platform. */
    public static boolean isIos() {
        return false;
    }

    public static boolean isSecondaryPlatform() {
        return isIos();
    }

    public static boolean isTablet() {
        Context context = HyAdManagerInner.getApplication();
        if (context == null) {
            return false;
        }
        // The mask keeps only the size bits, so LARGE and XLARGE both count as a tablet. A
        // normal-size screen gives NORMAL, which is below LARGE, and returns false.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static Map<String, String> getEnv() {
        IAdDelegate delegate = HyAdManagerInner.getAdDelegate();
        return delegate == null ? null : delegate.getEnv();
    }

    public static String getCarrier(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives the SIM's MCC+MNC code. A missing service or a null code yields an
        // empty string.
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    public static int getDpi(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static String getLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }

    /** 0 unknown, 1 wifi, 2 mobile, 3 ethernet. */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than wifi or ethernet, including mobile, VPN or bluetooth, is
        // reported as 2.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_ETHERNET:
                return 3;
            default:
                return 2;
        }
    }

    public static int getRootState() {
        // Root is judged by an su binary in any of these locations, and the first one found
        // returns 1.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }

    public static int getRootStatus() {
        return getRootState();
    }

    public static String getChannelId() {
        return HyAdManagerInner.channelId;
    }

    public static String getAppChannel(Context context) {
        return getChannelId();
    }

    public static String getAppId(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getRomName() {
        return Build.DISPLAY;
    }

    /** 1 phone, 2 tablet, 3 TV. */
    public static int getDeviceType() {
        // Always 3, so every device reports as a TV whatever its screen size. isTablet answers
        // separately.
        return 3;
    }

    public static String getBuildSerial() {
        return Build.SERIAL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceVendor() {
        return Build.MANUFACTURER;
    }

    public static int getOsApi() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The first supported ABI is the preferred one, and an empty array gives an empty string.
     */
    public static String getCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }
}
