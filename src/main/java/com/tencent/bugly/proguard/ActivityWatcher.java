/*
 * Runs the shared leak fixes on each activity as it is destroyed. start registers one callback
 * with ActivityLifecycleRegistry, stop unregisters that same instance, and isEnabled defers to
 * DeviceChecks.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;
import android.support.annotation.NonNull;

public final class ActivityWatcher extends BaseActivityWatcher {
    public final ActivityLifecycleListener callback;

    public ActivityWatcher(WatcherHost host) {
        super(host);
        // Only onActivityDestroyed is overridden; every other lifecycle event is left to the
        // adapter's defaults.
        this.callback = new ActivityLifecycleAdapter() {
            @Override
            public final void onActivityDestroyed(@NonNull Activity activity) {
                fixLeaks(activity);
            }
        };
    }

    @Override
    public final boolean isEnabled() {
        return DeviceChecks.supportsActivityWatch();
    }

    @Override
    public final boolean start() {
        ActivityLifecycleRegistry.register(this.callback);
        return true;
    }

    @Override
    public final void stop() {
        ActivityLifecycleRegistry.unregister(this.callback);
    }
}
