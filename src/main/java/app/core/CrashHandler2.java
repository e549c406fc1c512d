package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;

/**
 * Fast-crash protection for hot-fix patches: a crash within 10 seconds of the start of a process
 * that runs a patch counts as a fast crash; at the third one in a row the patch is rolled back.
 * Every crash then goes on to the handler that was installed before.
 */
public class CrashHandler2 implements Thread.UncaughtExceptionHandler {
    private static final long FAST_CRASH_MS = 10 * 1000;
    private static final int MAX_FAST_CRASH = 3;
    private static final String PREFS = "tinker_fast_crash";
    private static final String KEY_COUNT = "fast_crash_count";

    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler2() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            checkFastCrash();
        } catch (Throwable ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }

    private void checkFastCrash() {
        ApplicationLike appLike = TinkerManager.getAppLike();
        if (appLike == null || appLike.getApplication() == null) {
            return;
        }
        Context context = appLike.getApplication();
        if (!Tinker.with(context).isTinkerLoaded()) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long alive = SystemClock.elapsedRealtime() - appLike.getApplicationStartElapsedTime();
        if (alive > FAST_CRASH_MS) {
            prefs.edit().putInt(KEY_COUNT, 0).commit();
            return;
        }
        int count = prefs.getInt(KEY_COUNT, 0) + 1;
        if (count >= MAX_FAST_CRASH) {
            AppHolder.logger.error("Tinker.CrashHandler", "fast crash " + count + " times, roll back the patch");
            Tinker.with(context).rollbackPatch();
            count = 0;
        }
        prefs.edit().putInt(KEY_COUNT, count).commit();
    }
}
