/*
 * Configures the shared multithread DownloadManager singleton, passes download requests to it,
 * checks for a valid downloaded APK, and formats sizes and transfer speeds for display.
 * startDownload goes through the same singleton that initDownloader sets up.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.DownloadRequest;
import com.aspsine.multithreaddownload.config.DownloadConfiguration;
import com.aspsine.multithreaddownload.config.ILogger;
import com.duowan.ark.util.KLog;

import java.io.File;
import java.text.DecimalFormat;

public class DownloadUtils {

    private static final DecimalFormat oneDecimal = new DecimalFormat("0.0");
    private static final DecimalFormat twoDecimal = new DecimalFormat("0.00");

    public static void initDownloader(Context context) {
        DownloadConfiguration.Builder configBuilder = new DownloadConfiguration.Builder();

        // The maximum pool size is the processor count plus one, so 4 cores gives 5 threads, with
        // 1 core thread.
        configBuilder.setDownloadMaximumPoolSize(Runtime.getRuntime().availableProcessors() + 1);
        configBuilder.setDownloadCorePoolSize(1);
        // Routes the library's log calls to KLog at the matching level.
        configBuilder.setLogger(new ILogger() {
            @Override
            public void e(String msg) {
                KLog.error(msg);
            }

            @Override
            public void w(String msg) {
                KLog.warn(msg);
            }

            @Override
            public void d(String msg) {
                KLog.debug(msg);
            }

            @Override
            public void i(String msg) {
                KLog.info(msg);
            }
        });

        DownloadConfiguration downloadConfig = configBuilder.createDownloadConfiguration();

        DownloadManager.getInstance().init(context, downloadConfig);
    }

    public static void startDownload(@NonNull DownloadRequest downloadRequest, @NonNull String downloaderTag, @Nullable DownloadListener2 downloadListener) {
        DownloadManager.getInstance().download(downloadRequest, downloaderTag, downloadListener);
    }

    public static boolean isApkDownloaded(Context context, String path, String name) {
        // The expected file is name plus ".apk" in path, so "game" becomes game.apk. The archive
        // check only runs when a regular file exists there.
        File file = new File(path, name + ".apk");
        return file.exists() && file.isFile() && InstallApkUtil.isApkArchiveValid(context, file.getAbsolutePath());
    }

    public static String formatSizeProgress(long currentSize, long totalSize) {
        // Converts bytes to MiB with one decimal, so 1572864 and 3145728 give "1.5M/3.0M".
        String currentSizeStr = oneDecimal.format((float) currentSize / (float)(1024 * 1024));
        String totalSizeStr = oneDecimal.format((float) totalSize / (float)(1024 * 1024));

        return currentSizeStr + "M/" + totalSizeStr + "M";
    }

    public static String formatSpeed(long start, long end, long sTime, long eTime) {
        String speedStr = "0Kb/s";
        // Reversed byte or time arguments skip the calculation and return "0Kb/s".
        if (start <= end && sTime <= eTime) {
            float increase = end - start;

            increase /= 1024f;

            float timeSec = (eTime - sTime);
            timeSec /= 1000f;

            // A zero byte delta or zero elapsed time returns early, which avoids a float division
            // that would give Infinity or NaN.
            if (0 == increase || 0 == timeSec) {
                return speedStr;
            }
            // For example, 2097152 bytes over 2000 ms gives 2048 KiB in 2 s, which is 1024 per
            // second, so it shows "1.00Mb/s".
            float speed = increase / timeSec;
            if (speed < 1024) {
                speedStr = oneDecimal.format(speed) + "Kb/s";
            } else {
                speed /= 1024f;
                speedStr = twoDecimal.format(speed) + "Mb/s";
            }
        }

        return speedStr;
    }

    /**
     * The speed is already in KiB per second, so 512 gives "512.0Kb/s" and 3072 gives "3.00Mb/s".
     */
    public static String formatSpeedKb(float speed) {
        String speedStr;

        if (speed < 1024) {
            return oneDecimal.format(speed) + "Kb/s";
        }

        speed /= 1024f;
        speedStr = twoDecimal.format(speed) + "Mb/s";

        return speedStr;
    }
}
