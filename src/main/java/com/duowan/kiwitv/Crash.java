/*
 * Handles uncaught exceptions. It writes a text report of build, device, app, memory and storage
 * details, followed by the exception's stack traces, into a "crash" folder under the app's
 * external files directory, named by a timestamp. The report is written only when external storage
 * is mounted, and every Exception or OutOfMemoryError raised while writing is swallowed, so
 * control then reaches the previous handler or, without one, kills the process. getCurrentInfo is
 * the one place that calls the sizing, time and formatting helpers, and the stack text follows the
 * info text in the same buffer.
 */
package com.duowan.kiwitv;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.authentication.NfcmUtilKt;
import com.dallevex.mtp.utils.IOUtils;
import com.dallevex.statistics.util.Util;
import com.raldavex.collections.ArrayEx;
import com.raldavex.number.NumberEx;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Crash implements Thread.UncaughtExceptionHandler {
    private static final String TAG = Crash.class.getName();
    private static final String POSTFIX = ".txt";
    private static final String LF = "\n";

    private Context mContext;
    /**
     * The handler that receives the crash after the report is written. If it is null,
     * uncaughtException kills the process itself.
     */
    private Thread.UncaughtExceptionHandler mDefaultExceptionHandler;

    public Crash(Context context, Thread.UncaughtExceptionHandler defaultExceptionHandler) {
        mContext = context;
        mDefaultExceptionHandler = defaultExceptionHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Logging and printing come before any disk work, so the trace is recorded even if writing
        // the report fails.
        KLog.error("Crash", ex);
        ex.printStackTrace();
        try {
            // When external storage is not mounted, no file is written and control goes straight
            // to delegation.
            if (isSdcardMounted()) {
                String info = null;
                StringBuffer sb = new StringBuffer();
                info = getCurrentInfo(mContext);
                sb.append(info);
                String result = getExceptionStack(ex);
                sb.append(result);

                // getExternalFilesDir can return null. The resulting NullPointerException is
                // caught below, and no file is written.
                String path = mContext.getExternalFilesDir("crash").getAbsolutePath() + "/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The name is a timestamp with milliseconds, so two reports written within the
                // same millisecond share a file and the second overwrites the first.
                writeToFile(sb.toString(), path + getCrashFileName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (mDefaultExceptionHandler != null) {
            mDefaultExceptionHandler.uncaughtException(thread, ex);
        } else {
            // Without a previous handler, the process is killed, and System.exit(0) is called
            // after that.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * 是否存在Sdcard
     *
     * @return Sdcard是否存在
     */
    private static boolean isSdcardMounted() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Prints ex's full trace, then a blank line if there is a cause, then each cause in the chain
     * in turn, all into a StringWriter. Any Exception or OutOfMemoryError yields "" instead, so
     * the caller still gets the info part of the report.
     */
    private String getExceptionStack(Throwable ex) {
        PrintWriter writer = null;
        try {
            Writer out = new StringWriter();
            writer = new PrintWriter(out);
            ex.printStackTrace(writer);

            Throwable ourCause = ex.getCause();
            if (ourCause != null) {
                writer.append(LF);
            }

            while (ourCause != null) {
                ourCause.printStackTrace(writer);
                ourCause = ourCause.getCause();
            }
            return out.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return "";
        } finally {
            // Only the PrintWriter is closed, and closing a StringWriter's wrapper does not
            // discard the text already collected in out.
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * Builds four sections (System, Machine, App, Status) under a header line holding epoch
     * milliseconds and the local time, with blank lines between sections. It ends with two LFs so
     * the stack text appended next starts after a blank line.
     */
    private String getCurrentInfo(Context context) {
        StringBuilder sbuilder = new StringBuilder();

        sbuilder.append("# ").append(System.currentTimeMillis()).append("(").append(getCurrentTime()).append(")");
        sbuilder.append(LF);

        sbuilder.append("System").append("Info").append(":").append(LF);
        sbuilder.append("Android Version: ");
        sbuilder.append(Build.VERSION.RELEASE)
                .append("(R")
                .append(Build.VERSION.SDK_INT)
                .append(")")
                .append(LF);
        sbuilder.append("Display: ");
        sbuilder.append(Build.DISPLAY);
        sbuilder.append(LF);
        sbuilder.append("FingerPrint: ");
        sbuilder.append(Build.FINGERPRINT);
        sbuilder.append(LF);
        sbuilder.append("Type: ").append(Build.TYPE);
        sbuilder.append(LF);
        sbuilder.append("BuildTime: ").append(Build.TIME).append("(").append(formatTime(Build.TIME)).append(")");
        sbuilder.append(LF);

        sbuilder.append(LF);
        sbuilder.append("Machine").append("Info").append(": ");
        sbuilder.append(LF);
        sbuilder.append("Model: ");
        sbuilder.append(Build.MODEL);
        sbuilder.append(LF);
        sbuilder.append("Manufacturer: ");
        sbuilder.append(Build.MANUFACTURER);
        sbuilder.append(LF);
        // The device id is read through BaseApp.gContext, not the context passed in.
        sbuilder.append("DeviceId: ").append(Util.getAndroidId(BaseApp.gContext));
        sbuilder.append(LF);
        sbuilder.append("Board: ").append(Build.BOARD);
        sbuilder.append(LF);

        sbuilder.append("Device: ").append(Build.DEVICE);
        sbuilder.append(LF);
        sbuilder.append("CPU ABI: ");
        sbuilder.append(Build.CPU_ABI);
        sbuilder.append(LF);
        sbuilder.append("Hardware: ").append(Build.HARDWARE);
        sbuilder.append(LF);
        sbuilder.append("Product: ").append(Build.PRODUCT);
        sbuilder.append(LF);

        sbuilder.append("Resolution: ").append(getScreenResolution(context));
        sbuilder.append(LF);

        sbuilder.append(LF);
        sbuilder.append("App").append("Info").append(": ");
        sbuilder.append(LF);
        sbuilder.append("PackageName: ").append(context.getPackageName());
        sbuilder.append(LF);
        // No LF follows the version. The two LFs below end this line and leave a blank line before
        // the Status section.
        sbuilder.append("App Version: ").append(getAppVersion());

        sbuilder.append(LF);
        sbuilder.append(LF);
        sbuilder.append("Status").append("Info").append(": ");
        sbuilder.append(LF);
        // maxMemory is the VM's heap limit. It is printed with 0 decimals, while every other size
        // below uses 2.
        long maxMemory = Runtime.getRuntime().maxMemory();
        long appMemorySize = getAppMemoryPssSize(context);
        long availableMemory = getAvailableMemory(context);
        long totalMemory = getTotalMemory();
        long innerPartitionAvailableSize = getInnerPartitionAvailableSize();
        long innerPartitionTotalSize = getInnerPartitionTotalSize();
        // The ExternalPartitionAvail line uses this value, which comes from the same external
        // storage directory that getExternalPartitionTotalSize reads.
        long userPartitionAvailableSize = getUserPartitionAvailableSize(context);
        long externalPartitionTotalSize = getExternalPartitionTotalSize();

        sbuilder.append("HeapSize: ")
                .append(maxMemory)
                .append(" Bytes(")
                .append(formatSize(maxMemory, 0))
                .append(")");
        sbuilder.append(LF);
        sbuilder.append("AppMemory: ")
                .append(appMemorySize)
                .append(" Bytes(")
                .append(formatSize(appMemorySize, 2))
                .append(")");
        sbuilder.append(LF);
        sbuilder.append("SystemAvailMemory: ")
                .append(availableMemory)
                .append(" Bytes(")
                .append(formatSize(availableMemory, 2))
                .append(")");
        sbuilder.append(LF);
        sbuilder.append("SystemTotalMemory: ")
                .append(totalMemory)
                .append(" Bytes(")
                .append(formatSize(totalMemory, 2))
                .append(")");
        sbuilder.append(LF);

        sbuilder.append("InnerPartitionAvail: ")
                .append(innerPartitionAvailableSize)
                .append(" Bytes(")
                .append(formatSize(innerPartitionAvailableSize, 2))
                .append(")");
        sbuilder.append(LF);
        sbuilder.append("InnerPartitionTotal: ")
                .append(innerPartitionTotalSize)
                .append(" Bytes(")
                .append(formatSize(innerPartitionTotalSize, 2))
                .append(")");
        sbuilder.append(LF);
        sbuilder.append("ExternalPartitionAvail: ")
                .append(userPartitionAvailableSize)
                .append(" Bytes(")
                .append(formatSize(userPartitionAvailableSize, 2))
                .append(")");
        sbuilder.append(LF);
        sbuilder.append("ExternalPartitionTotal: ")
                .append(externalPartitionTotalSize)
                .append(" Bytes(")
                .append(formatSize(externalPartitionTotalSize, 2))
                .append(")");

        sbuilder.append(LF).append(LF);

        return sbuilder.toString();
    }

    /**
     * Chooses the unit by thresholds in powers of 1024 (B below 1024, K below 1 MiB, M below 1
     * GiB, G otherwise) and prints with the given decimals in the default locale. A negative
     * decimal returns "". For example, 1536 bytes with 2 decimals gives "1.50 K", and 3670016
     * bytes gives t=3 plus 524288/1048576=0.5, so "3.50 M".
     */
    private static String formatSize(long byteSize, int decimal) {
        String result = "";
        if (decimal < 0) {
            return result;
        }
        String format = "%." + decimal + "f";
        if (byteSize < 1 * 1024) {
            result = String.format(format + " B", (float) byteSize);
        } else if (byteSize < 1 * 1024 * 1024) {
            result = String.format(format + " K", byteSize / 1024.f);
        } else if (byteSize < 1 * 1024 * 1024 * 1024) {
            long t = byteSize / (1 * 1024 * 1024);
            // The whole units t and the fractional remainder are added separately, so t stays an
            // exact integer before the float part is added.
            result = String.format(format + " M", t + (byteSize - t * 1024 * 1024) / (1024.f * 1024.f));
        } else {
            long t = byteSize / (1 * 1024 * 1024 * 1024);
            result = String.format(format + " G", t
                    + (byteSize - t * 1024 * 1024 * 1024) / (1024.f * 1024.f * 1024.f));
        }
        return result;
    }

    /**
     * Runs StatFs on the data directory and returns available blocks times block size, or 0 if
     * StatFs cannot be built. On old platforms that lack the long getters, the NoSuchMethodError
     * branch uses the int getters, and each product is still computed in long.
     */
    private static long getInnerPartitionAvailableSize() {
        long availableSize = 0;
        File path = Environment.getDataDirectory();
        StatFs stat = null;
        try {
            stat = new StatFs(path.getPath());
        } catch (Exception e) {
            KLog.error(TAG, e);
            return availableSize;
        }
        try {
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            availableSize = availableBlocks * blockSize;
        } catch (java.lang.NoSuchMethodError e) {
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            availableSize = availableBlocks * blockSize;
        }
        return availableSize;
    }

    /**
     * Follows the same StatFs pattern as the method above but returns total blocks times block
     * size for the data directory, or 0 on failure.
     */
    private static long getInnerPartitionTotalSize() {
        long totalSize = 0;
        File path = Environment.getDataDirectory();
        StatFs stat = null;
        try {
            stat = new StatFs(path.getPath());
        } catch (Exception e) {
            KLog.error(TAG, e);
            return totalSize;
        }
        try {
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            totalSize = totalBlocks * blockSize;
        } catch (java.lang.NoSuchMethodError e) {
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            totalSize = totalBlocks * blockSize;
        }
        return totalSize;
    }

    /**
     * Follows the same StatFs pattern on the external storage directory and returns the available
     * bytes, or 0 if StatFs fails.
     */
    private static long getExternalPartitionAvailableSize() {
        long availableSize = 0;
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = null;
        try {
            stat = new StatFs(path.getPath());
        } catch (Exception e) {
            KLog.error(TAG, e);
            return availableSize;
        }
        try {
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            availableSize = availableBlocks * blockSize;
        } catch (java.lang.NoSuchMethodError e) {
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            availableSize = availableBlocks * blockSize;
        }
        return availableSize;
    }

    /**
     * The path lookup is also inside the try, so a failure there returns 0 as well. The context
     * argument is not read.
     */
    private static long getUserPartitionAvailableSize(Context context) {
        long availableSize = 0;
        StatFs stat = null;
        try {
            String internalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File path = new File(internalStoragePath);
            stat = new StatFs(path.getPath());
        } catch (Exception e) {
            KLog.error(TAG, e);
            return availableSize;
        }
        try {
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            availableSize = availableBlocks * blockSize;
        } catch (java.lang.NoSuchMethodError e) {
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            availableSize = availableBlocks * blockSize;
        }
        return availableSize;
    }

    /**
     * Returns the external storage directory's total blocks times block size, falling back to the
     * int getters when the long ones are missing.
     */
    private static long getExternalPartitionTotalSize() {
        long totalSize = 0;
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = null;
        try {
            stat = new StatFs(path.getPath());
        } catch (Exception e) {
            KLog.error(TAG, e);
            return totalSize;
        }
        try {
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            totalSize = totalBlocks * blockSize;
        } catch (java.lang.NoSuchMethodError e) {
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            totalSize = totalBlocks * blockSize;
        }
        return totalSize;
    }

    private String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        // A single "S" prints milliseconds with no zero padding, so 5 ms appears as ".5" and 50 ms
        // as ".50".
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).format(c.getTime());
        return time;
    }

    private String formatTime(long timeMills) {
        // DateFormat.format accepts a Number as epoch milliseconds, which is how the Build.TIME
        // long is formatted here. It uses the same pattern as getCurrentTime.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).format(timeMills);
        return time;
    }

    private String getScreenResolution(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        StringBuilder builder = new StringBuilder();
        // The larger dimension always comes first, so a 1080-wide, 1920-high portrait display
        // reports "1920*1080", the same as landscape.
        if (width >= height) {
            builder.append(width);
            builder.append("*");
            builder.append(height);
        } else {
            builder.append(height);
            builder.append("*");
            builder.append(width);
        }
        return builder.toString();
    }

    private String getAppVersion() {
        String version = String.format("%s", NfcmUtilKt.getVersionName());
        // For example, version name "1.2" and code 15 give "1.2(R15)".
        version += "(R" + NfcmUtilKt.getVersionCode() + ")";
        return version;
    }

    private long getAppMemoryPssSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int[] myMempid = new int[]{android.os.Process.myPid()};
        // One pid is passed, so the returned array holds at most that process's entry.
        Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(myMempid);

        Debug.MemoryInfo info = ArrayEx.get(memoryInfo, 0, null);
        // If no entry is obtained, a fresh MemoryInfo with all fields at zero makes the result 0.
        if (info == null) {
            info = new Debug.MemoryInfo();
        }
        // The PSS fields are in kilobytes. Their sum times 1024 gives bytes.
        long memorySize = (info.dalvikPss + info.nativePss
                + info.otherPss) * 1024;
        return memorySize;
    }

    private long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // availMem is already in bytes, so it is returned unchanged.
        return info.availMem;
    }

    private long getTotalMemory() {
        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        FileReader fr = null;
        BufferedReader reader = null;
        try {
            fr = new FileReader(memInfoPath);
            reader = new BufferedReader(fr, 8192);
            // The first line of /proc/meminfo holds the total, for example "MemTotal:  2048000
            // kB".
            String firstLine = reader.readLine();// 读取meminfo第一行，系统总内存大小

            // Splitting on runs of whitespace puts the number at index 1. Here "0" is given as the
            // fallback for that index, and 0 as the parse fallback.
            String content = ArrayEx.get(firstLine.split("\\s+"), 1, "0");
            int totalMemory = NumberEx.parseInt(content, 0);
            // KB转为Byte
            return totalMemory * 1024L;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(fr, reader);
        }
        return 0;
    }

    /**
     * Creates or overwrites the file with the platform's default charset. An IOException is only
     * printed, and both streams are closed in finally.
     */
    private void writeToFile(String content, String fileName) {
        FileOutputStream out = null;
        OutputStreamWriter outWrite = null;
        try {
            File file = new File(fileName);
            out = new FileOutputStream(file);
            outWrite = new OutputStreamWriter(out);
            outWrite.write(content);
            outWrite.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(out, outWrite);
        }
    }

    private static String getCrashFileName() {
        // Produces a name made of fourteen date-time digits, an underscore, three millisecond
        // digits, then ".txt".
        String time = new SimpleDateFormat("yyyyMMddHHmmss_SSS", Locale.US).format(new Date());
        return time + POSTFIX;
    }


}
