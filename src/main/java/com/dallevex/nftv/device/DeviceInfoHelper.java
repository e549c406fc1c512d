/*
 * Reads basic hardware facts for the running device: total RAM, CPU core count, CPU max frequency
 * and display refresh rate. Each public method catches any Throwable, logs it and returns a fixed
 * fallback instead of throwing. The core count falls back to listing the sysfs CPU directory with
 * CPU_FILTER when the runtime call fails.
 */
package com.dallevex.nftv.device;

import android.app.ActivityManager;
import android.content.Context;
import android.view.WindowManager;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.raldavex.number.NumberEx;

import java.io.File;
import java.io.FileFilter;
import java.io.InputStream;

public class DeviceInfoHelper {

    private static final String TAG = "DeviceInfoHelper";

    /**
     * Divides totalMem bytes by 1000 three times, giving decimal gigabytes, so 4,000,000,000 bytes
     * returns 4.0. It returns 0 when the ActivityManager is missing or the query throws.
     */
    public static float getTotalMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            long memSize = 0;
            try {
                mActivityManager.getMemoryInfo(memoryInfo);
                memSize = memoryInfo.totalMem;
            } catch (Throwable t) {
                KLog.error(TAG, "AMS getMemoryInfo error:", t);
                return 0;
            }
            return memSize / 1000.0f / 1000.0f / 1000.0f;
        } else {
            return 0;
        }
    }

    /**
     * Uses the runtime processor count and only scans sysfs if that call throws.
     */
    public static int getCpuCoreCount() {
        int cpuCoreCount;
        try {
            cpuCoreCount = Runtime.getRuntime().availableProcessors();
        } catch (Throwable t) {
            KLog.error(TAG, "getCpuCoreCount error:", t);
            cpuCoreCount = getCpuCoreCountByFile();
        }
        return cpuCoreCount;
    }

    /**
     * Runs cat on cpu0's cpuinfo_max_freq and divides the parsed value by 1000, so a reply of
     * 1800000 gives 1800. The read starts from "0", which adds a harmless leading zero ("01800000"
     * still parses to 1800000). Any failure leaves result at "0", which returns 0.
     */
    public static int getMaxCpuFreq() {
        String result = "0";
        try {
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream is = process.getInputStream();
            byte[] re = new byte[24];
            String read = "0";
            while (is.read(re) != -1) {
                read = read + new String(re);
            }
            read = read.trim();
            is.close();
            result = read;
        } catch (Throwable t) {
            KLog.error(TAG, "getMaxCpuFreq error:", t);
        }
        return NumberEx.parseInt(result, 0) / 1000;
    }

    /**
     * Keeps 60 if the display lookup throws, and the int cast truncates, so 59.94 becomes 59.
     */
    public static int getRefreshRate(Context context){
        float rate = 60;
        try {
           rate =  ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRefreshRate();
        }catch (Throwable e){
            KLog.error(TAG, "getRefreshRate error:", e);

        }
        return (int)rate;
    }

    /**
     * Counts the sysfs entries that CPU_FILTER accepts, and returns 4 when none match or listing
     * throws.
     */
    private static int getCpuCoreCountByFile() {
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(CPU_FILTER);
            if (!FP.empty(files)) {
                return FP.size(files);
            }
        } catch (Throwable t) {
            KLog.error(TAG, "getCpuCoreCountByFile error:", t);
        }

        return 4;
    }

    /**
     * Accepts names made of "cpu" followed only by digits, such as cpu0 or cpu12, and rejects
     * cpufreq and cpuidle. A bare "cpu" also passes because the digit loop runs zero times.
     */
    private static final FileFilter CPU_FILTER = new FileFilter() {

        @Override
        public boolean accept(File file) {
            if (file == null || FP.empty(file.getName())) {
                return false;
            }

            String path = file.getName();
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }

            return false;
        }
    };
}
