/*
 * Static helpers to download, install and inspect APK files, and to format download progress.
 * initDownloadConfig passes a context and configuration to the DownloadManager singleton that
 * download() uses. A download counts as finished when PackageManager can parse the file as an APK
 * archive. installApp tries a file URI first and falls back to a FileProvider content URI.
 */
package com.duowan.kiwi.services.downloadservice.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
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
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FileUtils;

import java.io.File;
import java.text.DecimalFormat;

public class DownloadUtils {

    private static final String TAG = "DownloadUtils";

    public static final String APK_SUFFIX = ".apk";
    
    private static final String KB_SPEED_UNIT = "Kb/s";
    private static final String MB_SPEED_UNIT = "Mb/s";

    private static final DecimalFormat ONE_DECIMAL_DF = new DecimalFormat("0.0");
    private static final DecimalFormat TWO_DECIMAL__DF = new DecimalFormat("0.00");

    /**
     * 获得下载根目录
     */
    public static String getDownloadDir(Context context){

        // Returns the Download folder at the root of external storage when that storage is
        // mounted, otherwise the app's private files directory. The location can therefore change
        // with the storage state at the time of the call.
        if( isExternalStorageWritable() ){
            return Environment.getExternalStorageDirectory() + File.separator + "Download";
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        String state = FileUtils.getExternalStorageState();
        // Only MEDIA_MOUNTED counts. Storage mounted read-only reports a different state and falls
        // through to false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * The input is a speed already in the units the Kb suffix names. Below 1024 it is printed with
     * one decimal; otherwise it is divided by 1024 and printed with two. For example, 512.34 gives
     * "512.3Kb/s" and 2048 gives "2.00Mb/s".
     */
    public static String tranformDownloadSpeedUnit(float speed) {
        String speedUnit;
        if (speed < 1024) {
            speedUnit = ONE_DECIMAL_DF.format(speed) + KB_SPEED_UNIT;
        } else {
            float mbData = speed / 1024;
            speedUnit = TWO_DECIMAL__DF.format(mbData) + MB_SPEED_UNIT;
        }
        return speedUnit;
    }

    public static String getDownloadSpeed(long lastTotal, long currentTotal, long lastTime, long currentTime) {
        // If the total or the clock went backwards, the method reports zero speed instead of a
        // negative value.
        if (lastTotal > currentTotal || lastTime > currentTime) {
            return "0" + KB_SPEED_UNIT;
        }
        // Dividing by 1000 and by 1024 treats times as milliseconds and totals as bytes. Example:
        // 2,097,152 bytes over 2000 ms gives 2048 over 2 seconds, which is 1024. That is not below
        // 1024, so it prints "1.00Mb/s".
        float deltaSeconds = (float) (currentTime - lastTime) / 1000f;
        float deltaTotal = (float) (currentTotal - lastTotal) / 1024f;
        String speedUnit;
        // Checking both deltas for zero avoids dividing by a zero interval, which in float
        // arithmetic would give Infinity or NaN.
        if (deltaTotal == 0f || deltaSeconds == 0f) {
            speedUnit = "0" + KB_SPEED_UNIT;
        } else {
            float speed = deltaTotal / deltaSeconds;
            if (speed < 1024) {
                speedUnit = ONE_DECIMAL_DF.format(speed) + KB_SPEED_UNIT;
            } else {
                float mbData = speed / 1024;
                speedUnit = TWO_DECIMAL__DF.format(mbData) + MB_SPEED_UNIT;
            }
        }
        return speedUnit;
    }

    /**
     * 设置已下载文件大小/文件总大小
     *
     * @param downloadSize 已下载文件大小
     * @param totalSize    文件总大小
     */
    public static String getDownloadPerSize(long downloadSize, long totalSize) {
        // 1048576 is 1024 × 1024, so both sizes print in megabytes with one decimal. For example,
        // 5,242,880 of 10,485,760 bytes gives "5.0M/10.0M".
        float mbDownloadSize = (float) downloadSize / 1048576f;
        float mbTotalSize = (float) totalSize / 1048576f;
        StringBuilder builder = new StringBuilder();
        builder.append(ONE_DECIMAL_DF.format(mbDownloadSize))
                .append("M")
                .append("/")
                .append(ONE_DECIMAL_DF.format(mbTotalSize))
                .append("M");
        String downloadPerTotalSize = builder.toString();
        builder = null;
        return downloadPerTotalSize;
    }

    public static void installApp(Context context, File file) {
        try {
            // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an Activity. The
            // raw file URI is tried first; if startActivity throws, installAppNew tries the
            // content-URI path.
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error(TAG, "install app exception");
            installAppNew(context, file);
        }
    }
    private static void installAppNew(Context context,
                                      File file) {
        try
        {
            // Below Android N nothing more is tried, so on those versions a failed first attempt
            // ends with only the log line.
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Calling setFlags and then addFlags keeps both flags: the read grant, which lets the
            // installer open the content URI, and the new-task flag.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The provider authority passed is the app's package name. A FileProvider must
            // therefore be declared under exactly that authority and cover the file's directory;
            // otherwise getUriForFile throws and only the log line results.
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName(), file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
            KLog.error(TAG, "installAppNew app exception");
        }
    }

    /**
     * Returns true below Android O, where no per-app install permission exists, and also when
     * canRequestPackageInstalls allows installs. Otherwise it opens the unknown-sources settings
     * page for this package and returns false, so the caller has to check again after the user
     * comes back.
     */
    private static boolean checkInstallPermission(Context context) {
        // 8.0 以下没这个权限, 不需要检测
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            return true;
        }

        // 先检查安装权限
        boolean isAllow = false;
         isAllow = context.getPackageManager().canRequestPackageInstalls();

        if(isAllow){
            return true;
        }else{
            Intent intent=new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return false;
        }
    }

    public static void unInstallApp(Context context,String packageName){
        // ACTION_DELETE with a package: URI asks the system uninstaller to remove that package,
        // and the user confirms on its screen.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,packageURI);
        uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(uninstallIntent);
    }

    /**
     * Returns true when PackageManager can parse the file as an APK archive. A partial, unreadable
     * or missing file gives either null info or an exception, and both lead to false.
     */
    public static boolean getUninatllApkInfo(Context context, String filePath) {
        boolean result = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(filePath,
                    PackageManager.GET_ACTIVITIES);
            if (info != null) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isFinishedDownloadFile(Context context, String downloadFolderDir, String fileName){

        // The file checked is the folder plus fileName plus ".apk", so fileName must be given
        // without the suffix. A directory at that path, or a file that does not parse, counts as
        // unfinished.
        File downloadDir = new File( downloadFolderDir, fileName + DownloadUtils.APK_SUFFIX);
        if( downloadDir.exists() && downloadDir.isFile()){
            return getUninatllApkInfo(context, downloadDir.getAbsolutePath());
        }

        return false;
    }

    public static String getApkFilePackage(Context context, File file) {
        // Returns null when the archive cannot be parsed.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), PackageManager.GET_ACTIVITIES);
        String packageName = null;
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            packageName = appInfo.packageName; //得到安装包名称
        }
        return packageName;
    }

    /**
     * @param context     上下文
     * @param packageName 应用的包名
     * @return true 表示已经安装
     */

    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        // NameNotFoundException means the package is not installed; info stays null and the result
        // is false.
        try {
            info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (info != null) {
            installed = true;
        }
        return installed;
    }


    /****************API begin**************************/

    public static void download(DownloadRequest request, String fileName, CallBack callBack){
        DownloadManager.getInstance().download( request, fileName, callBack);
    }

    /**
     * 初始化下载 config
     */
    public static void initDownloadConfig(Context context) {

        // The pool may grow to one thread more than the number of CPU cores, with one core thread.
        // The logger bridges the library's d, i, w and e levels to the matching KLog calls.
        DownloadConfiguration configuration = new DownloadConfiguration.Builder()
                .setDownloadMaximumPoolSize(Runtime.getRuntime().availableProcessors() + 1) // 设置下载最大线程池大小
                .setDownloadCorePoolSize(1) // 设置下载核心线程池大小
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
                }) // 设置日志实现接口
                .createDownloadConfiguration();

        DownloadManager.getInstance().init( context, configuration);
    }

    /****************API end**************************/
}
