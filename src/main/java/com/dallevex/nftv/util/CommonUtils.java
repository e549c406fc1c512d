/*
 * Gathers app-wide helpers: it reads the app's own package version with fixed fallbacks, picks a
 * distribution channel, labels second-based timestamps relative to today, estimates the display
 * width of text, Java-serializes objects to and from byte arrays, reads video duration strings,
 * opens Wi-Fi settings and extracts URL hosts. The methods are independent static calls with no
 * shared state. Most of them catch failures and return a fallback such as null, an empty string or
 * false instead of throwing.
 */
package com.dallevex.nftv.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
    public static PackageInfo getPackageInfo() {
        PackageInfo info;
        try {
            PackageManager pm = BaseApp.gContext.getPackageManager();
            // Flag 0 asks for no extra fields. Any failure, including a missing package, yields
            // null, which the two version getters below turn into fixed fallback values.
            info = pm.getPackageInfo(BaseApp.gContext.getPackageName(), 0);
        } catch (Exception e) {
            info = null;
        }
        return info;
    }

    public static String getVersionName() {
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo == null) {
            return "1.0.0";
        }

        return packageInfo.versionName;
    }

    public static int getVersionCode() {
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo == null) {
            return 1;
        }
        return packageInfo.versionCode;
    }


    /**
     * 获取渠道名
     */
    public static String getMarketChannel() {
        String channel = LiveStaticsicsSdk.getChannel();
        // The statistics SDK channel wins, and the ArkValue channel is only consulted when that
        // one is empty.
        if (FP.empty(channel)) {
            channel = ArkValue.channelName();
        }
        return channel;
    }

    /**
     * time 单位秒
     */
    public static String parseDate(long time) {
        if (time <= 0) return "";
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // This is the number of seconds since local midnight, e.g. 10:00:00 gives 36000.
        long todayInSecond = (hour * 3600 + minute * 60 + second);

        long nowInSecond = calendar.getTimeInMillis() / 1000;

        String formatStr = "";

        long diffInSecond = nowInSecond - time;

        // A timestamp in the future gives a negative difference and therefore an empty result.
        if (diffInSecond < 0) {
            return formatStr;
        }

        // Anything within the seconds elapsed since midnight counts as today, and the following
        // 86400 seconds count as yesterday; e.g. at 10:00 a difference of 18000 is today, and
        // 50000, which is below 36000 + 86400, is yesterday.
        if (diffInSecond < todayInSecond) {
            formatStr = "今天";
        } else if (diffInSecond < todayInSecond + 86400) {
            formatStr = "昨天";
        } else {
            // Older timestamps are turned back into milliseconds and formatted as a year-month-day
            // date in the default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("y年M月d日");
            Date date = new Date(time * 1000);
            formatStr = dateFormat.format(date);
        }
        return formatStr;
    }

    public static void promotePermission(String path) {

        // Runs chmod with mode 755 (owner all, group and others read and execute) in a separate
        // process; exec returns without waiting for it, and failures are only printed.
        String cmd = "chmod 755 " + path;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(cmd);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }


    public static int stringRealLength(String string) {
        float width = 0;

        char[] chars = string.toCharArray();
        for (char ch : chars) {
            // Digits and upper- or lower-case letters count as half a unit, anything else as one;
            // e.g. "ab中" is 0.5 + 0.5 + 1 = 2, and "abc" is 1.5, which rounds up to 2.
            if (Character.isDigit(ch) || Character.isLowerCase(ch) || Character.isUpperCase(ch)) {
                width += 0.5;
            } else {
                width += 1.0;
            }
        }
        return Math.round(width);
    }

    /**
     * 字节数组转换为对象
     */
    public static Object byteToObject(byte[] buf) {
        Object obj = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(buf);
            ObjectInputStream ois = new ObjectInputStream(bais);
            // Any exception, such as bytes that are not a serialized object or an unknown class,
            // leaves obj null.
            obj = ois.readObject();
            bais.close();
            ois.close();
        } catch (Exception e) {
            System.out.println("translation" + e.getMessage());
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 对象转换为字节数组
     */
    public static byte[] objectToByte(Object obj) {
        byte[] buf = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // obj and everything it references must be Serializable; otherwise the exception is
            // printed and null is returned.
            oos.writeObject(obj);
            buf = baos.toByteArray();
            baos.close();
            oos.close();
        } catch (Exception e) {
            System.out.println("translation" + e.getMessage());
            e.printStackTrace();
        }
        return buf;

    }

    public static void restartApp() {
        // Only kills the current process by its pid; nothing here starts a new one.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static boolean isLargeVideo(String length) {
        if (TextUtils.isEmpty(length)) {
            return false;
        }

        String[] sections = length.split(":");

        // Three or more colon-separated parts, such as "1:02:03", mean an hour or longer, so the
        // video counts as large.
        if (sections.length >= 3) {
            return true;
        }

        if (sections.length == 2) {
            try {
                // For "mm:ss" the minute part decides: "45:10" is large and "29:59" is not.
                int min = NumberEx.parseInt(ArrayEx.get(sections, 0, ""), 0);
                if (min >= 30) {
                    return true;
                }
            } catch (Exception e) {

            }
        }
        return false;
    }

    public static boolean toSystemWifiSetting(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            // Returns false instead of throwing when the activity cannot be started, for example
            // when nothing handles the action.
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getUrlHost(String url) {
        String ret = "";
        try {
            URL urlObj = new URL(url);
            // A malformed or null URL is caught, so callers get an empty string instead of an
            // exception.
            ret = urlObj.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
