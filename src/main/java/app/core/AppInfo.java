/*
 * Reads app-level facts through the global BaseApp context: the distribution channel, the package
 * version and the host of a URL, each with a fallback when the lookup fails, plus ending the
 * current process. Both version getters share getPackageInfo2, which turns any lookup error into
 * null, and then fall back to 1 and "1.0.0".
 */
package app.core;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Process;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.FP;
import com.dallevex.statistics.LiveStaticsicsSdk;

import java.net.URL;

public class AppInfo {
    /**
     * The statistics SDK channel wins; ArkValue.channelName is used only when FP.empty reports
     * that channel as empty.
     */
    public static String getChannelName() {
        String channel = LiveStaticsicsSdk.getChannel();
        return FP.empty(channel) ? ArkValue.channelName() : channel;
    }

    public static PackageInfo getPackageInfo2() {
        try {
            Application application = BaseApp.gContext;
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A URL that cannot be parsed prints its stack trace and yields "", so callers never get null
     * from a parse failure.
     */
    public static String getHost2(String url) {
        String host = "";
        try {
            host = new URL(url).getHost();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return host;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo2();
        if (info == null) {
            return 1;
        }
        return info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo2();
        if (info == null) {
            return "1.0.0";
        }
        return info.versionName;
    }

    /**
     * Kills the process by its own pid, so code after this call is not expected to run.
     */
    public static void killProcess() {
        Process.killProcess(Process.myPid());
    }
}
