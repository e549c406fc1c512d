/*
 * Launches the system package installer for an APK file with an ACTION_VIEW intent, in one of two
 * forms: a FileProvider content URI or a plain file URI. On Android N and later the provider form
 * is tried first. Below N the file URI is tried first. If the first try fails, the other form is
 * retried once on the main thread after one second. Each outcome is broadcast as an
 * APKInstallResultEvent. The installing flag is set when an attempt starts and is cleared when
 * that attempt throws, or when resetInstalling is called. checkPermission controls whether the
 * install-permission check runs at all.
 */
package app.core;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import androidx.annotation.RequiresApi;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.util.downloadservice.util.APKInstallResultEvent;

import java.io.File;

public class InstallApkUtil {
    /**
     * Read through isInstalling; a successful launch leaves it true until resetInstalling is
     * called.
     */
    public static boolean installing = false;

    public static boolean checkPermission = true;

    public static boolean isApkArchiveValid(Context context, String apkFile) {
        boolean isValid = false;
        try {
            PackageManager pm = context.getPackageManager();
            // Any parse failure or exception is treated as an invalid archive and returns false.
            PackageInfo info = pm.getPackageArchiveInfo(apkFile, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                isValid = true;
            }
        } catch (Exception e) {
        }
        return isValid;
    }

    public static boolean installApk(final Context context,  final File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and later a failed permission check is the only path that returns false, and no
            // event is sent for it.
            if (!checkInstallPermission(context)) {
                return false;
            }
            boolean newResult = startInstallViaProvider(context, file);

            KLog.info("InstallApkUtil", "installAppNew result=" + newResult);
            // A false result only means startActivity threw, so the other URI form is attempted.
            if (!newResult) {

                KHandlerThread.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean oldResult = installViaUri(context, file);
                        KLog.info("InstallApkUtil", "installAppOld result=" + oldResult);
                        ArkUtils.send(new APKInstallResultEvent(oldResult));

                    }
                }, 1000L);

            }else {
                // True here means the installer screen was launched without an exception, not that
                // the package was installed.
                ArkUtils.send(new APKInstallResultEvent(true));
            }
        } else {
            boolean oldResult2 = startInstallViaUri(context, file);
            KLog.info("InstallApkUtil", "installAppOld2 result=" + oldResult2);
            if (!oldResult2) {
                KHandlerThread.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean newResult2 = installViaProvider(context, file);
                        KLog.info("InstallApkUtil", "installAppNew2 result=" + newResult2);
                        ArkUtils.send(new APKInstallResultEvent(newResult2));

                    }
                }, 1000L);
            }else {
                ArkUtils.send(new APKInstallResultEvent(true));
            }
        }
        // Callers get true even when both attempts fail, so the real outcome must be read from the
        // event.
        return true;
    }

    public static boolean installViaProvider(Context context,  File file) {
        return startInstallViaProvider(context,file);
    }

    public static boolean installViaUri(Context context, File file) {
        return startInstallViaUri(context,file);
    }

    public static boolean startInstallViaUri(Context context, File file) {
        try {
            installing = true;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Launching from an application context requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            KLog.error("InstallApkUtil", "installAppOld exception", e);
            installing = false;
            return false;
        }
    }

    public static boolean startInstallViaProvider(Context context,  File file) {
        try {
            installing = true;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // setFlags replaces any flags, so the read grant must come first and NEW_TASK is added
            // after it; without the grant the installer cannot open the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package name is used as the FileProvider authority. If no provider with that
            // authority covers the file, getUriForFile throws, and the method returns false.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            KLog.error("InstallApkUtil", "installAppNew exception", e);
            installing = false;
            return false;
        }
    }

    public static boolean isInstalling() {
        return installing;
    }

    public static void resetInstalling() {
        installing = false;
    }

    public static boolean checkInstallPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 30 and later only the manifest declaration is checked, and
            // canRequestPackageInstalls is not consulted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (checkPermission) {
                    boolean hasPermission = findInstallPermission(context);
                    KLog.info("InstallApkUtil", "checkInstallPermission, upper Android 11.0, hasPermission=" + hasPermission);
                    return hasPermission;
                }else {
                    return true;
                }
            }else {
                if (checkPermission) {
                    boolean hasInstallPermission = findInstallPermission(context);
                    KLog.info("InstallApkUtil", "checkInstallPermission, between Android 8.0-10.0, hasPermission=" + hasInstallPermission);
                    if (hasInstallPermission) {
                        try {
                            boolean canRequestPackageInstalls = context.getPackageManager().canRequestPackageInstalls();
                            KLog.info("InstallApkUtil", "checkInstallPermission, canRequestPackageInstalls=" + canRequestPackageInstalls);
                            if (!canRequestPackageInstalls) {
                                // The user is sent to the unknown-sources settings page for this
                                // package, and false is returned so that no install starts now.
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                return false;
                            }
                        } catch (Throwable throwable) {
                            KLog.error("InstallApkUtil", "checkInstallPermission exception", throwable);
                            // A failure of the runtime check does not block the install.
                            return true;
                        }
                    }else {
                        // If the manifest does not declare the permission, API 26 to 29 still
                        // return true.
                        return true;
                    }
                }else {
                    return true;
                }
            }
        } else {
            KLog.info("InstallApkUtil", "checkInstallPermission, lower Android 8.0");
            return true;
        }
        // This is reached only on API 26 to 29 when the permission is declared and
        // canRequestPackageInstalls is true.
        return true;
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public static boolean findInstallPermission(Context context) {
        boolean hasPermission = false;

        try {
            // requestedPermissions lists what the manifest declares, not what has been granted; a
            // null or empty array gives false.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = info.requestedPermissions;
            if (!FP.empty(permissions)) {
                for (String permission : permissions) {
                    if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
                        hasPermission = true;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            // Any lookup failure results in false.
            e.printStackTrace();
        }
        return hasPermission;
    }

    public static void setCheckInstallPermission(boolean check) {
        // Setting this to false makes checkInstallPermission return true on every API level.
        checkPermission = check;
        KLog.info("InstallApkUtil", "setCheckInstallPermission, checkPermission=" + checkPermission);
    }


}
