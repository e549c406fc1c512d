/*
 * Reports whether the application info carries the debuggable flag, keeping the answer in a shared
 * static field.
 */
package app.core;

import android.content.pm.ApplicationInfo;

public class DebugMode {
    public static boolean debuggable = true;

    public static boolean isDebuggable() {
        // Only a true value triggers a lookup, so a false result or any exception sticks for all
        // later calls.
        if (debuggable) {
            try {
                ApplicationInfo appInfo = AppContextHolder.appContext.getApplicationInfo();
                debuggable = 0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE);
            } catch (Exception e) {
                debuggable = false;
            }
        }

        return debuggable;
    }
}
