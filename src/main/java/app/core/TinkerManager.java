/*
 * Static entry point for Tinker hot-patch setup. It stores the ApplicationLike, installs Tinker
 * once with this app's load, patch-report and result listeners, and can make a CrashHandler2 the
 * default uncaught-exception handler. setRetryEnable2 reads the stored appLike, so setAppLike must
 * run first; install uses its own argument instead.
 */
package app.core;

import com.dallevex.mtp.hyhotfix.tinker.service.SampleResultService;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

public class TinkerManager
{

    public static ApplicationLike appLike;
    public static CrashHandler2 exceptionHandler;
    public static boolean installed = false;

    public static ApplicationLike getAppLike()
    {
        return appLike;
    }

    public static void installExceptionHandler()
    {
        // Only the first call replaces the thread default handler; later calls keep the existing
        // one.
        if (exceptionHandler == null)
        {
            exceptionHandler = new CrashHandler2();
            Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        }
    }

    public static void install(ApplicationLike appLike)
    {
        if (installed)
        {
            AppHolder.logger.warn("Tinker.TinkerManager", "install tinker, but has installed, ignore");
            return;
        }
        TinkerInstaller.install(appLike, new TinkerLoadListener(appLike.getApplication()),
                new TinkerPatchReporter(appLike.getApplication()),
                new TinkerResultListener(appLike.getApplication()),
                SampleResultService.class,
                new UpgradePatch());
        // Set only after TinkerInstaller.install returns, so if install throws the flag stays
        // false and a later call tries again.
        installed = true;
    }

    public static void setAppLike(ApplicationLike appLike)
    {
        TinkerManager.appLike = appLike;
    }

    public static void setRetryEnable2(boolean enable)
    {
        // A NullPointerException is thrown here if setAppLike has not been called.
        UpgradePatchRetry.getInstance(appLike.getApplication()).setRetryEnable(enable);
    }
}
