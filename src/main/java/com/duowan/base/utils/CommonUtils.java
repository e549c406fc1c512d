/*
 * Static helpers for reading the package version and market channel, labelling a timestamp
 * relative to today, converting objects to and from bytes with Java serialization, estimating a
 * string's display width, classifying clock-style durations, and a few system actions. Most
 * helpers catch failures and return a fallback such as null, an empty string, false or a default
 * value instead of throwing.
 */
package com.duowan.base.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.FP;
import com.dallevex.statistics.LiveStaticsicsSdk;
import com.raldavex.collections.ArrayEx;
import com.raldavex.number.NumberEx;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommonUtils {
    /**
     * 获取 PackageInfo
     */
    public static PackageInfo getPackageInfo() {
        // Stays null when the lookup fails. getVersionName and getVersionCode turn that null into
        // 1.0.0 and 1.
        PackageInfo pi = null;
        try {
            Application application = BaseApp.gContext;
            PackageManager pm = application.getPackageManager();
            pi = pm.getPackageInfo(application.getPackageName(),
                    0);
        } catch (Exception e) {

        }
        return pi;
    }

    /**
     * 获取 VersionName
     */
    public static String getVersionName() {
        PackageInfo pi = getPackageInfo();
        if (null == pi) {
            return "1.0.0";
        }
        return pi.versionName;
    }

    /**
     * 获取 VersionCode
     */
    public static int getVersionCode() {
        PackageInfo pi = getPackageInfo();
        if (null == pi) {
            return 1;
        }
        return pi.versionCode;
    }

    /**
     * 获取 MarketChannel
     */
    public static String getMarketChannel() {
        String marketChannel;
        // Debuggable builds first try a channel saved in preferences. Otherwise the statistics
        // SDK's channel is used, and ArkValue.channelName is the fallback when that is empty.
        if (ArkValue.debuggable()) {
            marketChannel = PreferenceUtils.getChannelSource();
            if (!FP.empty(marketChannel)) {
                return marketChannel;
            }
        }
       marketChannel = LiveStaticsicsSdk.getChannel();
        if (FP.empty(marketChannel)) {
            marketChannel = ArkValue.channelName();
        }
        return marketChannel;
    }

    /**
     * 时间格式化
     */
    public static String parseDate(final long timestamp) {
        // timestamp is in seconds. A value of zero or below, or a time after now, gives an empty
        // string.
        if (timestamp <= 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        // zero is the number of seconds elapsed since local midnight, taken from the current hour,
        // minute and second.
        long zero = (calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60
                + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND));
        long current = calendar.getTimeInMillis() / 1000;
        long diff = current - timestamp;
        if (diff < 0) {
            return "";
        }
        // Example at 10:00, where zero is 36000: a timestamp 20 hours old gives diff 72000. That
        // is not under 36000 but is under 122400, so the result is 昨天. Anything older is printed
        // as year, month and day.
        if (diff < zero) {
            return "今天";
        }
        if (diff < 86400 + zero) {
            return "昨天";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("y年M月d日");
        return formatter.format(new Date(timestamp * 1000));
    }

    /**
     * 授权
     */
    public static void promotePermission(String path) {
        // The command is started without waiting for it to finish. Its exit status is never
        // checked, and exceptions are only printed.
        String command = "chmod 755 " + path;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts each ASCII-style letter or digit as half a unit and every other UTF-16 char as one
     * unit, then rounds. Example: "ab中" gives 0.5 + 0.5 + 1 = 2, and "abc" gives 1.5, which
     * Math.round turns into 2. A null str throws.
     */
    public static int stringRealLength(String str) {
        char[] arr = str.toCharArray();
        float count = 0;
        for (char c : arr) {
            if (Character.isDigit(c) || Character.isLowerCase(c) || Character.isUpperCase(c)) {
                count += 0.5f;
            } else {
                count += 1f;
            }
        }
        return Math.round(count);
    }

    /**
     * 字节转换成对象
     */
    public static Object byteToObject(byte[] buff) {
        // A failed read returns null, which looks the same as a null that was written. The streams
        // are closed only on success.
        Object obj = null;
        try {
            ByteArrayInputStream bi = new ByteArrayInputStream(buff);
            ObjectInputStream oi = new ObjectInputStream(bi);
            obj = oi.readObject();
            bi.close();
            oi.close();
        } catch (Exception e) {
            System.out.println("translation" + e.getMessage());
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 对象转换成字节
     */
    public static byte[] objectToByte(Object obj) {
        // Returns null if obj cannot be serialized.
        byte[] buff = null;
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(obj);
            buff = bo.toByteArray();
            bo.close();
            oo.close();
        } catch (Exception e) {
            System.out.println("translation" + e.getMessage());
            e.printStackTrace();
        }
        return buff;
    }

    public static void restartApp() {
        // Only kills the current process. Nothing here schedules a relaunch.
        Process.killProcess(Process.myPid());
    }

    public static boolean isLargeVideo(final String duration) {
        if (TextUtils.isEmpty(duration)) {
            return false;
        }
        // Three or more colon-separated fields, as in h:mm:ss, always count as long. Two fields
        // count as long when the minutes are 30 or more. Example: "29:59" gives false, "30:00"
        // gives true, "1:02:03" gives true. A minutes field that cannot be parsed falls back to
        // the default 0 passed to NumberEx.parseInt.
        String[] split = duration.split(":");
        if (split.length >= 3) {
            return true;
        } else if (split.length == 2) {
            try {
                String minutes = ArrayEx.get(split, 0, "");
                if (NumberEx.parseInt(minutes, 0) >= 30) {
                    return true;
                }
            } catch (Exception e) {

            }
        }
        return false;
    }

    public static boolean toSystemWifiSetting(Context context) {
        // Returns false if the Wi-Fi settings screen cannot be started, for example when no
        // activity handles the intent.
        try {
            Intent cameraIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(cameraIntent);
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    public static String getUrlHost(String url) {
        // A malformed url produces an empty string.
        String host = "";
        try {
            host = new URL(url).getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }
}
