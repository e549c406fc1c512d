/*
 * Provides one shared executor that runs tasks through a Handler on the main looper.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHolder {
    public static final TaskExecutor3 mainThreadExecutor = new HandlerExecutor2(new Handler(Looper.getMainLooper()), false);
}
