/*
 * Startup entry point: it records the application in ArkValue first, then sets up logging from the
 * build facts read there.
 */
package com.duowan.ark;

import android.app.Application;

/**
 * Framework start: records the application and its build facts in ArkValue and starts logging
 * through the given wrapper.
 */
public class Ark {
    public static void init(Application application, int versionCode, KLogMgrWrapper logWrapper) {
        // Must run first, because isSnapshot and debuggable below read the values this call sets.
        ArkValue.init(application, versionCode);
        if (logWrapper != null) {
            logWrapper.init(application);
            logWrapper.setDebugEnabled(ArkValue.isSnapshot());
            logWrapper.setConsoleEnabled(ArkValue.debuggable());
        }
    }
}
