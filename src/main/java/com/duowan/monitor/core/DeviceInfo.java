/*
 * Keeps one process-wide instance, created by init and returned by getInstance, which returns null
 * before init. Heap figures come from the Java runtime, device memory from ActivityManager, PSS
 * from Debug, and VSS from the process status file. Values that the source gives in bytes are
 * divided down to KB.
 */
package com.duowan.monitor.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

/** Device and process figures the monitor reports; memory values are in KB. */
public final class DeviceInfo {
    private static DeviceInfo sInstance;
    private final Context mContext;
    private String mVersionName = "";

    private DeviceInfo(Context context) {
        // The application context is kept when there is one, so the singleton doesn't hold an
        // activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            // If the lookup fails, the version name stays empty.
            mVersionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
    }

    /**
     * Synchronized so that two first calls create only one instance; later calls keep the first
     * context.
     */
    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceInfo(context);
        }
    }

    public static DeviceInfo getInstance() {
        return sInstance;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public long getMaxMemory() {
        return Runtime.getRuntime().maxMemory() / 1024;
    }

    public long getAllocateMemory() {
        return Runtime.getRuntime().totalMemory() / 1024;
    }

    public long getFreeMemory() {
        return Runtime.getRuntime().freeMemory() / 1024;
    }

    public long getAppMemory() {
        // Heap in use is allocated minus free; for example, 64000 KB allocated with 16000 KB free
        // gives 48000 KB.
        return getAllocateMemory() - getFreeMemory();
    }

    private ActivityManager.MemoryInfo systemMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public long getTotalMemory() {
        return systemMemory().totalMem / 1024;
    }

    public long getPhysicalMemory() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        // getTotalPss already reports KB, so it isn't divided.
        return info.getTotalPss();
    }

    /** PSS as a percentage of the device memory. */
    public long getPssRatio() {
        long total = getTotalMemory();
        // For example, 150000 KB of PSS on a 2000000 KB device gives 7, since integer division
        // rounds down; a total of zero returns 0.
        return total <= 0 ? 0 : getPhysicalMemory() * 100 / total;
    }

    public long getAppVss() {
        try {
            java.util.List<String> lines = java.nio.file.Files.readAllLines(java.nio.file.Paths.get("/proc/" + Process.myPid() + "/status"));
            for (String l : lines) {
                if (l.startsWith("VmSize:")) {
                    // A line such as "VmSize:  123456 kB" loses every non-digit and leaves the KB
                    // number. Any failure returns 0.
                    return Long.parseLong(l.replaceAll("[^0-9]", ""));
                }
            }
        } catch (Exception ignored) {
        }
        return 0;
    }
}
