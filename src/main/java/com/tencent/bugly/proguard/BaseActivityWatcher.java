/*
 * When an activity is destroyed, runs two ActivityLeakSolution helpers on it and then reports it
 * to the host. Exceptions from the report are logged, not rethrown.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.tencent.rmonitor.memory.leakdetect.ActivityLeakSolution;

public abstract class BaseActivityWatcher extends AbstractWatcher {
    public BaseActivityWatcher(WatcherHost host) {
        super(host);
    }

    public final void fixLeaks(@NonNull Activity activity) {
        ActivityLeakSolution.fixInputMethodManagerLeak(activity);
        ActivityLeakSolution.fixAudioManagerLeak(activity);
        // Only the report is guarded, so a throw from either helper above still reaches the
        // caller.
        try {
            host.reportLeak(activity, "");
        } catch (Exception e) {
            Logger4.log.error("RMonitor_MemoryLeak_BaseActivityWatcher", e);
        }
    }
}
