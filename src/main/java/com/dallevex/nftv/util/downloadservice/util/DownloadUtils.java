/*
 * Static helpers for downloading and installing APKs: picking a download folder, turning byte
 * counts and timings into speed and size text, checking that a downloaded file parses as an APK,
 * starting install and uninstall screens, and configuring the shared DownloadManager. installApp
 * tries one install route and, if starting the activity throws, tries the other route 1000 ms
 * later on the main thread; either way it posts exactly one APKInstallResultEvent.
 * initDownloadConfig sets up the DownloadManager singleton that download then uses.
 */
package com.dallevex.nftv.util.downloadservice.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.DownloadRequest;
import com.aspsine.multithreaddownload.config.DownloadConfiguration;
import com.aspsine.multithreaddownload.config.ILogger;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.FileUtils;

import java.io.File;
import java.text.DecimalFormat;

public class DownloadUtils {
    private static final String TAG = "DownloadUtils";

    /**
     * Pattern "0.0" keeps one fractional digit, so 3.456 prints as 3.5; the "0.00" one below keeps
     * two.
     */
    private static final DecimalFormat ONE_DECIMAL_DF = new DecimalFormat("0.0");
    private static final DecimalFormat TWO_DECIMAL__DF = new DecimalFormat("0.00");
    private static final String KB_SPEED_UNIT = "Kb/s";
    private static final String MB_SPEED_UNIT = "Mb/s";

    public static final String APK_SUFFIX = ".apk";

    /**
     * Prefers the public Downloads folder when external storage is mounted, otherwise falls back
     * to the app's private files directory; the folder is not created here.
     */
    public static String getDownloadDir(Context context) {
        if (isExternalStorageWritable()) {
            return Environment.getExternalStorageDirectory()
                    + File.separator
                    + Environment.DIRECTORY_DOWNLOADS;
        } else {
            return context.getFilesDir().getAbsolutePath();
        }
    }

    /**
     * A read-only mount reports a different state than MEDIA_MOUNTED, so it counts as not
     * writable.
     */
    public static boolean isExternalStorageWritable() {
        String state = FileUtils.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * @param speed 下载速度
     * @return 返回字符串 ex 0.123Kb/s `2.34Mb/s/
     */
    public static String tranformDownloadSpeedUnit(float speed) {
        // Speed is taken as KB per second: below 1024 it is printed with one decimal as Kb/s,
        // otherwise divided by 1024, so 2048 becomes "2.00Mb/s".
        if (speed < 1024) {
            return ONE_DECIMAL_DF.format(speed) + KB_SPEED_UNIT;
        } else {
            return TWO_DECIMAL__DF.format(speed / 1024f) + MB_SPEED_UNIT;
        }
    }

    /**
     * 计算下载速度
     *
     * @param start     开始下载位置
     * @param end       下载结束位置
     * @param startTime 开始下载时间ms
     * @param endTime   下载结束时间ms
     * @return 返回字符串 ex 0.123Kb/s `2.34Mb/s/
     */
    public static String getDownloadSpeed(long start, long end, long startTime, long endTime) {
        // Reversed ranges, and zero bytes or zero elapsed time below, all leave this "0Kb/s"
        // default.
        String downloadSpeed = "0" + KB_SPEED_UNIT;
        if (start > end || startTime > endTime) {
            return downloadSpeed;
        }
        // Example: start 0, end 1048576 bytes over 2000 ms gives 1024 KB in 2 s, i.e. 512 per
        // second, printed "512.0Kb/s".
        float size = (end - start) / 1024f;  //平均一秒的下载的大小kb
        float time = (endTime - startTime) / 1000f;//平均一秒的时间 s
        // Skipping zero time avoids a float division that would give Infinity.
        if (size != 0 && time != 0) {
            downloadSpeed = size / time < 1024 ? ONE_DECIMAL_DF.format(size / time) + KB_SPEED_UNIT
                    : TWO_DECIMAL__DF.format(size / time / 1024) + MB_SPEED_UNIT;
        }
        return downloadSpeed;
    }

    /**
     * Converts bytes to MB with one decimal each, e.g. 1572864 of 10485760 gives "1.5M/10.0M".
     */
    public static String getDownloadPerSize(long finish, long total) {
        final float m = 1024 * 1024f;
        return ONE_DECIMAL_DF.format(finish / m) + "M/" + ONE_DECIMAL_DF.format(total / m) + "M";
    }

    public static void installApp(final Context context, final File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean result = installAppNew(context, file);
            KLog.info(TAG, "installAppNew result=" + result);
            if (!result) {
                //第一种方式失败则延时1000ms使用安装方式2
                KHandlerThread.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean result = installAppOld(context, file);
                        KLog.info(TAG, "installAppOld result=" + result);
                        ArkUtils.send(new APKInstallResultEvent(result));
                    }
                }, 1000);
            } else {
                ArkUtils.send(new APKInstallResultEvent(true));
            }
        } else {
            //安装方式一
            boolean result = installAppOld(context, file);
            KLog.info(TAG, "installAppOld2 result=" + result);
            if (!result) {
                //第一种方式失败则延时1000ms尝试用FileProvider的方式
                KHandlerThread.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean result = installAppNew(context, file);
                        KLog.info(TAG, "installAppNew2 result=" + result);
                        ArkUtils.send(new APKInstallResultEvent(result));
                    }
                }, 1000);
            } else {
                ArkUtils.send(new APKInstallResultEvent(true));
            }
        }
    }

    private static boolean installAppOld(Context context, File file) {
        boolean result = true;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Throwable t) {
            t.printStackTrace();
            result = false;
            KLog.error(TAG, "installAppOld exception", t);
        }
        return result;
    }

    /**
     * Uses the app's package name as the FileProvider authority, so a provider with that authority
     * whose paths cover the file must be declared, or getUriForFile throws and this returns false;
     * the read grant lets the installer open the content Uri.
     */
    private static boolean installAppNew(Context context, File file) {
        boolean result = true;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName(), file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Throwable t) {
            t.printStackTrace();
            result = false;
            KLog.error(TAG, "installAppNew exception", t);
        }
        return result;
    }

    /**
     * Below Android O it always returns true; on O and later, if the app may not request installs,
     * it opens the unknown-sources settings page for this package and returns false.
     */
    private static boolean checkInstallPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                //权限还没有授予，需要在设置中打开未知来源
                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return false;
            }
        }
        return true;
    }


    /**
     * Opens the system uninstall prompt for the package; NEW_TASK is needed when the context is
     * not an Activity.
     */
    public static void unInstallApp(Context context, String pkg_name) {
        final Uri packageURI = Uri.parse("package:" + pkg_name);//应用的包名
        Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True only when PackageManager can parse the file as an APK; a null result, as for a
     * truncated download, or any exception gives false.
     */
    public static boolean getUninatllApkInfo(Context context, String filePath) {
        boolean result = false;
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Checks downloadDir/fileName plus ".apk", e.g. "game" means "game.apk"; a missing file or a
     * directory gives false without parsing.
     */
    public static boolean isFinishedDownloadFile(Context context, String downloadDir, String fileName) {
        boolean result = false;
        File file = new File(downloadDir, fileName + APK_SUFFIX);
        if (file.exists() && file.isFile()) {
            result = getUninatllApkInfo(context, file.getAbsolutePath());
        }
        return result;
    }

    /**
     * Returns null when the archive cannot be parsed.
     */
    public static String getApkFilePackage(Context context, File apkFilePath){
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFilePath.getPath() , PackageManager.GET_ACTIVITIES);
        if (info != null) {
            return info.applicationInfo.packageName;
        }
        return null;
    }

    /**
     * Only NameNotFoundException marks the package as missing; any other exception propagates.
     */
    public static boolean isAppInstalled(Context context,String packageName){
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        boolean installed = true;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static void download(DownloadRequest request,String destFileDir, CallBack callBack) {
        DownloadManager.getInstance().download(request, destFileDir, callBack);
    }

    /**
     * Maximum pool is processor count plus one, e.g. 4 cores give 5 threads, with one core thread;
     * the logger forwards each library level to the matching KLog call.
     */
    public static void initDownloadConfig(Context context) {
        DownloadConfiguration configuration = new DownloadConfiguration.Builder()
                .setDownloadMaximumPoolSize(Runtime.getRuntime().availableProcessors() + 1)
                .setDownloadCorePoolSize(1)
                .setLogger(new ILogger() {
                    @Override
                    public void d(String message) {
                        KLog.debug(message);
                    }

                    @Override
                    public void i(String message) {
                        KLog.info(message);
                    }

                    @Override
                    public void w(String message) {
                        KLog.warn(message);
                    }

                    @Override
                    public void e(String message) {
                        KLog.error(message);
                    }
                })
                .createDownloadConfiguration();
        DownloadManager.getInstance().init(context, configuration);
    }


}
