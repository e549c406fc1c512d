/*
 * Counts the activities that have been created but not yet destroyed, and writes the count to a
 * file in the app's files directory after every change. The file therefore holds the last count if
 * the process dies. When tracking is registered, a non-zero count left from the previous run is
 * uploaded as a SYSTEM_EXIT error through CrashUploader, and the file is then reset to zero.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ExitCounter {
    /**
     * Starts at 0 in every new process; every change is written through to the file by writeCount.
     */
    public static int activityCount;
    public static CrashConfig crashConfig =  new CrashConfig();
    public static String cfgFileName = "mtp_crash_system_exit_cfg";


    public static void onActivityOpened(Context context) {
        incrementAndSave(context);
    }

    public static void onActivityClosed(Context context) {
        decrementAndSave(context);
    }

    public static void incrementAndSave(Context context) {
        activityCount += 1;
        writeCount(context, activityCount);
    }

    public static void decrementAndSave(Context context) {
        activityCount -= 1;
        writeCount(context, activityCount);
    }

    /**
     * Overwrites the file with one 4-byte big-endian int from DataOutputStream. Failures are only
     * printed, so the file can fall behind the in-memory count.
     */
    public static void writeCount(Context context, int cnt) {
        try {
            File file = context.getFilesDir();
            FileOutputStream fos = new FileOutputStream(file + File.separator + cfgFileName);
            DataOutputStream dis = new DataOutputStream(fos);
            dis.writeInt(cnt);
            fos.close();
            dis.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static int getActivityCount() {
        return activityCount;
    }

    public static CrashConfig getCrashConfig() {
        return crashConfig;
    }

    public static int getSavedCount(Context context) {
        return loadSavedCount(context);
    }

    public static void registerExitTracking(final Context context) {
        // Only an Application can register activity lifecycle callbacks, so any other context is
        // ignored.
        if (!(context instanceof Application)) {
            return;
        }
        try {
            String pi = AnrConfig.getProcessName(context);
            // Tracking runs only in the process whose name matches the package name, compared
            // case-insensitively, and only when the crash config is enabled.
            if (!context.getPackageName().equalsIgnoreCase(pi) || !getCrashConfig().isEnabled()) {
                return;
            }
            ((Application)context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle b) {
                    ExitCounter.onActivityOpened(context);
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    ExitCounter.onActivityClosed(context);
                    new StringBuilder().append("onActivityDestroyed cnt=").append(ExitCounter.getActivityCount());
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle b) {

                }

                @Override
                public void onActivityStarted(Activity a) {

                }

                @Override
                public void onActivityStopped(Activity a) {

                }
            });
            // A non-zero count left from the previous run means the process ended with activities still alive
            int exitCount = getSavedCount(context);
            // For example, if the previous run created 3 activities and destroyed 1, the file
            // holds 2, so a report with count=2 is sent and the file is reset to 0.
            if (exitCount != 0) {
                reportSystemExit(context, exitCount);
                // Resetting the file stops the same exit from being reported again on the next
                // launch; activityCount itself is not changed here.
                saveCount(context, 0);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Returns 0 when the file is missing or holds fewer than 4 bytes, because the exception is
     * caught, so a first launch reports nothing.
     */
    public static int loadSavedCount(Context context) {
        int cnt = 0;
        try {
            File file = context.getFilesDir();
            FileInputStream fis = new FileInputStream(file + File.separator + cfgFileName);
            DataInputStream dis = new DataInputStream(fis);
            cnt = dis.readInt();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return cnt;
    }

    /**
     * The caught ArithmeticException's stack trace records how this method was reached; each frame
     * is turned into a string for the upload. Upload failures are swallowed.
     */
    public static void reportSystemExit(Context context, int cnt) {
        try {
            // Throws on purpose to obtain a stack trace for the report
            new StringBuilder().append("report: ").append(1 / 0);
        } catch (Throwable e) {
            List<String> stackList = new ArrayList<String>();
            StackTraceElement[] stack = e.getStackTrace();
            for (StackTraceElement stackTraceElement : stack) {
                stackList.add(stackTraceElement.toString());
            }
            try {
                CrashUploader.uploadCustomError("SYSTEM_EXIT", "SYSTEM_EXIT", "activity count=" + cnt, stackList,
                        getCrashConfig().getExtraData(), null);
            } catch (Throwable t) {
            }
        }
    }

    public static void saveCount(Context context, int cnt) {
        writeCount(context, cnt);
    }
}
