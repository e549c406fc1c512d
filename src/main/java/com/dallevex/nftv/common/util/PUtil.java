/*
 * Static helpers shared by screens: kind tests on an NFTVListItem's iContentType, video id
 * extraction from the item or its action uri, a night-hour check, and copying the externalsource
 * extra onto outgoing intents. It also keeps a grey colour mode read from the dynamic config
 * module and reports device facts: low-RAM check, model string, Android id and MAC address. The
 * grey mode lives in one static field that only updateColorConfig writes; the other grey checks
 * read it, so they answer from the last refresh.
 */
package com.dallevex.nftv.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.net.NetworkInterface;
import java.util.Calendar;
import java.util.Locale;

/**
 * Small checks the screens share: the kind of a list item (live, video, replay), the grey colour
 * mode the dynamic config switches on, device facts for reports, and the extras every jump carries.
 */
public class PUtil {

    /** iContentType of a list item: 1 live room, 2 video, 3 video shown as a live channel, 4 replay. */
    public static final int CONTENT_LIVE = 1;
    public static final int CONTENT_VIDEO = 2;
    public static final int CONTENT_FAKE_LIVE = 3;
    public static final int CONTENT_REPLAY = 4;

    /** Dynamic config: 0 colour everywhere, 1 grey home page (and its dialogs), 2 grey on every page. */
    public static final String KEY_GRAY_MODE = "nftv_gray_mode";
    public static final int GRAY_HOME = 1;
    public static final int GRAY_ALL = 2;

    /**
     * Last grey mode read by updateColorConfig. It starts at 0, so every page is in colour until
     * the first refresh, and values other than 1 and 2 also mean colour.
     */
    private static int sGrayMode = 0;

    /**
     * Each kind test is false for a null item, so callers can branch on the kind without a null
     * check first.
     */
    public static boolean isLiveType(NFTVListItem item) {
        return item != null && item.iContentType == CONTENT_LIVE;
    }

    public static boolean isVideoType(NFTVListItem item) {
        return item != null && item.iContentType == CONTENT_VIDEO;
    }

    public static boolean isReplayType(NFTVListItem item) {
        return item != null && item.iContentType == CONTENT_REPLAY;
    }

    public static boolean isFakeLive(NFTVListItem item) {
        return item != null && item.iContentType == CONTENT_FAKE_LIVE;
    }

    /** A live item is on air when it carries streams to play. */
    public static boolean isLiveLiving(NFTVListItem item) {
        // A null or empty stream list means off air even when the item's kind is live.
        return isLiveType(item) && item.vStreamInfo != null && !item.vStreamInfo.isEmpty();
    }

    /**
     * Prefers the item's own lVid and falls back to the videoid parameter of sAction only when
     * lVid is zero or negative; 0 means no id was found. Example: lVid 0 with an sAction ending in
     * ?videoid=123 gives 123.
     */
    public static long parseVideoId(NFTVListItem item) {
        if (item == null) {
            return 0;
        }
        if (item.lVid > 0) {
            return item.lVid;
        }
        return TextUtils.isEmpty(item.sAction) ? 0 : parseVideoId(Uri.parse(item.sAction));
    }

    /** The videoid query parameter; 0 when missing or not all digits. */
    public static long parseVideoId(Uri uri) {
        String id = uri == null ? null : uri.getQueryParameter("videoid");
        // The digit check keeps signs and spaces out, so "-5" gives 0 rather than -5.
        if (!isDigits(id)) {
            return 0;
        }
        try {
            // Still guarded, because a digit string too long for a long, such as twenty nines,
            // throws here and yields 0.
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isDigits(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /** Between 02:00 and 08:00 local time. */
    public static boolean isNightDeep() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 2 to 7 count whole, and hour 8 only in its first minute. Example: 01:59 has hour 1
        // and is false, 08:00 has hour 8 and minute 0 and is true, and 08:01 is false.
        return hour >= 2 && hour < 8 || hour == 8 && Calendar.getInstance().get(Calendar.MINUTE) == 0;
    }

    /**
     * Carries the externalsource query parameter onto the next page's intent. A null uri or an
     * empty value adds nothing and leaves any extra already there.
     */
    public static void addCommonParams(Intent intent, Uri uri) {
        if (uri != null) {
            String externalSource = uri.getQueryParameter("externalsource");
            if (!TextUtils.isEmpty(externalSource)) {
                intent.putExtra("externalsource", externalSource);
            }
        }
    }

    /**
     * Passes the externalsource extra on from the intent that opened the current page. A null
     * source intent or an empty value adds nothing.
     */
    public static void addCommonParams(Intent intent, Intent fromIntent) {
        if (fromIntent == null) {
            return;
        }
        String externalSource = fromIntent.getStringExtra("externalsource");
        if (!TextUtils.isEmpty(externalSource)) {
            intent.putExtra("externalsource", externalSource);
        }
    }

    /** Re-reads the grey mode; true when the page kind given now needs another colour mode. */
    public static boolean updateColorConfig(boolean isHomePage) {
        // The answer is taken under the old mode first so the result can say whether this page
        // must redraw. Example: mode 1 becomes 2 on a non-home page, so before is false and after
        // is true, giving true; on the home page both are true, giving false.
        boolean before = useGrayWhiteMode(isHomePage);
        IDynamicConfigModule config = ServiceCenter.getService(IDynamicConfigModule.class);
        // A missing config service resets the mode to colour everywhere instead of keeping the old
        // mode.
        sGrayMode = config == null ? 0 : config.getInt(KEY_GRAY_MODE, 0);
        return before != useGrayWhiteMode(isHomePage);
    }

    public static boolean allPageUseGrayMode() {
        return sGrayMode == GRAY_ALL;
    }

    public static boolean justHomePageUseGrayMode() {
        return sGrayMode == GRAY_HOME;
    }

    /**
     * Either grey mode greys home dialogs, so this check needs no page kind.
     */
    public static boolean homeDialogUseGrayMode() {
        return allPageUseGrayMode() || justHomePageUseGrayMode();
    }

    public static boolean useGrayWhiteMode(boolean isHomePage) {
        // && binds tighter than ||: grey when the mode is 2, or when the mode is 1 and the page is
        // the home page.
        return allPageUseGrayMode() || isHomePage && justHomePageUseGrayMode();
    }

    public static boolean isLowPerformance() {
        // Needs BaseApp.gContext to be set; the result is the platform's low-RAM flag.
        ActivityManager am = (ActivityManager) BaseApp.gContext.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    public static void setHardwareAcceleratedIfNeed(Activity activity, boolean accelerate) {
        // Acceleration is skipped on low-RAM devices even when asked for. A null activity or
        // accelerate false also does nothing.
        if (activity != null && accelerate && !isLowPerformance()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    public static boolean isTclChannel(String channel) {
        // Lower-cases with a fixed locale, so "TCL", "Tcl" or any channel containing tcl in any
        // case matches.
        return channel != null && channel.toLowerCase(Locale.US).contains("tcl");
    }

    public static String getDeviceInfo() {
        // Manufacturer, model and API level joined by "|"; a device on API 28 ends with "|28".
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.SDK_INT;
    }

    public static String getAndroid() {
        String id = Settings.Secure.getString(BaseApp.gContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never returns null; an absent id becomes an empty string.
        return id == null ? "" : id;
    }

    /** TCL boxes report the wired interface first; others the wireless one. */
    public static String getMac(String channel) {
        // Tries the preferred interface and asks the other only when the first gives no address,
        // so at most two lookups run. If both are missing the result is an empty string.
        String first = isTclChannel(channel) ? "eth0" : "wlan0";
        String mac = macOf(first);
        return !TextUtils.isEmpty(mac) ? mac : macOf("eth0".equals(first) ? "wlan0" : "eth0");
    }

    private static String macOf(String name) {
        try {
            NetworkInterface ni = NetworkInterface.getByName(name);
            // An interface without a hardware address gives null, which counts as not found.
            byte[] bytes = ni == null ? null : ni.getHardwareAddress();
            if (bytes == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Each byte becomes two lowercase hex digits and the digits are joined by colons.
                // A byte of -1 prints as ff because %x formats a Byte by its unsigned value.
                sb.append(sb.length() > 0 ? ":" : "").append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any lookup failure, such as a SocketException, is treated as no address.
            return "";
        }
    }
}
