/*
 * Reads device hardware figures: CPU core count, maximum CPU clock, display refresh rate and total
 * RAM. Each method catches any Throwable, logs it through KLog and returns a fallback number
 * instead of failing. Core counting asks the runtime first and, only if that throws, counts cpu
 * directories under sysfs through cpuDirFilter.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.view.WindowManager;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;

import java.io.File;
import java.io.FileFilter;
import java.io.InputStream;

public class DeviceInfoHelper {

    /**
     * Accepts names made of cpu followed only by digits, such as cpu0 or cpu12, and rejects
     * cpufreq, cpuidle, null and empty names.
     */
    public static final FileFilter cpuDirFilter = file -> {
        if (file != null && !FP.empty(file.getName())) {
            final String path = file.getName();
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); ++i) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    };

    public static int getCpuCoreCount() {
        try {
            return Runtime.getRuntime().availableProcessors();
        } catch (Throwable e) {
            KLog.error("DeviceInfoHelper", "getCpuCoreCount error:", e);
            return getCpuCoreCountByFile();
        }
    }

    public static int getCpuCoreCountByFile() {
        try {
            final File cpuDir = new File("/sys/devices/system/cpu/");
            final File[] cpuFiles = cpuDir.listFiles(cpuDirFilter);
            // Falls back to 4 when listFiles returns null or no entry matches.
            return FP.empty(cpuFiles) ? 4 : FP.size(cpuFiles);
        } catch (Throwable e) {
            KLog.error("DeviceInfoHelper", "getCpuCoreCountByFile error:", e);
            return 4;
        }
    }

    public static int getMaxCpuFreq() {
        String result = "0";
        try {
            final String[] cmd = {"/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};

            final ProcessBuilder process = new ProcessBuilder(cmd);
            final InputStream in = process.start().getInputStream();
            byte[] bt = new byte[24];
            // The leading "0" keeps the string parsable when nothing is read; a read of 2400000
            // becomes 02400000, which still parses to 2400000.
            String output = "0";
            while (in.read(bt) != -1) {
                output += new String(bt);
            }
            final String trimmed = output.trim();
            in.close();
            result = trimmed;
        } catch (Throwable e) {
            KLog.error("DeviceInfoHelper", "getMaxCpuFreq error:", e);
        }
        // The sysfs value is in kHz, so dividing by 1000 gives MHz: 2400000 becomes 2400. On any
        // failure result stays "0".
        return NumberParser.parseIntOr(result, 0) / 1000;
    }

    public static int getRefreshRate2(Context context) {
        try {
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            float refresh = m.getDefaultDisplay().getRefreshRate();
            // The cast truncates, so 59.94 Hz becomes 59.
            return (int) refresh;
        } catch (Throwable e) {
            KLog.error("DeviceInfoHelper", "getRefreshRate error:", e);
        }
        return 60;
    }

    public static float getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            try {
                am.getMemoryInfo(info);
                // Dividing bytes by 10^9 gives decimal gigabytes, so 4,000,000,000 bytes yields
                // 4.0. Zero is returned if the service is absent or the call throws.
                return info.totalMem / 1000F / 1000F / 1000F;
            } catch (Throwable e) {
                KLog.error("DeviceInfoHelper", "AMS getMemoryInfo error:", e);
            }
        }
        return 0;
    }
}
