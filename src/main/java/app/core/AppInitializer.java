/*
 * Starts ModuleInitializer with a logcat logger and instrumentation built from env.
 */
package app.core;

import android.app.Application;

public class AppInitializer {
    public static void init(Application application, int env, String channel) {
        ModuleInitializer.init(application,  new LogcatLoggerFactory(), new KiwiInstrumentation(env));
    }
}
