/*
 * Reports identity and install facts for the running app: a cached app id, a channel flag, a fixed
 * client version, the package version name, and install and update times as JSON. Package data
 * comes from the PackageManager of the context AppEnvUtil supplies. The app id is resolved once
 * and kept in a shared static field.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AppInfoUtil {

    /**
     * Shared cache for getAppId. Null or empty means not resolved yet, so setAppId with an empty
     * value forces a new lookup.
     */
    public static String appId;

    /**
     * Known package names map to fixed ids. Any other package uses the HY_APPID manifest
     * meta-data, then the package name itself when that is missing or empty. The first result is
     * cached, so later calls skip the lookup.
     */
    public static String getAppId() {
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }
        Context context = AppEnvUtil.getAppContext();
        String packageName = context.getPackageName();
        if (packageName.equals("com.duowan.kiwi")) {
            appId = "5008";
        } else if (packageName.equals("com.duowan.live")) {
            appId = "5109";
        } else if (packageName.equals("com.dallevex.nimo") || packageName.contains("com.dallevex.nimogameassist")) {
            appId = "1005";
        } else if (packageName.equals("com.hucheng.lemon")) {
            appId = "350001";
        } else if (packageName.equals("com.dallevex.fig")) {
            appId = "5192";
        } else {
            appId = AppEnvUtil.getMetaDataString(context, "HY_APPID");
            if (appId == null || appId.isEmpty()) {
                appId = packageName;
            }
        }
        return appId;
    }


    /**
     * Returns 1 when DeviceIdProxy reports enabled, else 0.
     */
    public static long getChannelFlag() {
        if (DeviceIdProxy.isEnabled()) {
            return 1L;
        } else {
            return 0;
        }
    }

    public static String getClientVersion() {
        return "1.6.18-TV";
    }

    public static void setAppId(String appId) {
        AppInfoUtil.appId = appId;
    }

    /**
     * Returns null when the package cannot be found, after printing the stack trace.
     */
    public static String getVersionName() {
        String ver = null;
        Context context = AppEnvUtil.getAppContext();
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo pi = packageManager.getPackageInfo(context.getPackageName(), 0);
            ver = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ver;
    }

    /**
     * Builds a two-key JSON object. Each time is formatted as yyyy-MM-dd HH:mm:ss in the default
     * time zone, or stays "unknown" when the lookup failed and the -1 sentinel remains.
     */
    public static String getInstallTimeInfo(Context context) {
        long firstInstallTime = -1;
        long lastUpdateTime = -1;
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);

            firstInstallTime = packageInfo.firstInstallTime;
            lastUpdateTime = packageInfo.lastUpdateTime;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> mapInfo = new HashMap<>();
        Date date;
        SimpleDateFormat formatter;
        String installTime = "unknown";
        String updateTime = "unknown";
        // 安装时间
        if (firstInstallTime < 0) {
            installTime = "unknown";
        } else {
            date = new Date(firstInstallTime);
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            installTime = formatter.format(date);
        }
        //更新时间
        if (lastUpdateTime < 0) {
            updateTime = "unknown";
        } else {
            date = new Date(lastUpdateTime);
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            updateTime = formatter.format(date);
        }

        mapInfo.put("app_first_install_time", installTime);
        mapInfo.put("app_update_time", updateTime);
        // HTML escaping is off, so characters are written as-is in the JSON strings.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        return gson.toJson(mapInfo);
    }
}
