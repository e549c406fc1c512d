/*
 * Reports platform fragments, and their views, to the host when they are destroyed. register and
 * unregister attach and detach one shared callbacks object on an activity's FragmentManager.
 * isSupported consults DeviceChecks and ignores its activity argument.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.support.annotation.RequiresApi;

public final class FrameworkFragmentWatcher implements FragmentWatcher {
    public final WatcherHost host;
    @RequiresApi(api = 26)
    public final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public final void onFragmentViewDestroyed(FragmentManager fm, Fragment fragment) {
            // A null view is skipped, so reportLeak never receives null from this path.
            if (fragment.getView() != null) {
                FrameworkFragmentWatcher.this.host.reportLeak(fragment.getView(), "");
            }
        }

        @Override
        public final void onFragmentDestroyed(FragmentManager fm, Fragment fragment) {
            FrameworkFragmentWatcher.this.host.reportLeak(fragment, "");
        }
    };

    public FrameworkFragmentWatcher(WatcherHost host) {
        this.host = host;
    }

    @Override
    public final boolean isSupported(Activity activity) {
        return DeviceChecks.supportsFragmentWatch();
    }

    @Override
    @RequiresApi(api = 26)
    public final void register(Activity activity) {
        // A null activity makes register a no-op; unregister guards the same way.
        if (activity != null) {
            // Passing true also delivers callbacks for child fragments nested inside this
            // manager's fragments.
            activity.getFragmentManager().registerFragmentLifecycleCallbacks(this.fragmentCallbacks, true);
        }
    }

    @Override
    @RequiresApi(api = 26)
    public final void unregister(Activity activity) {
        if (activity != null) {
            activity.getFragmentManager().unregisterFragmentLifecycleCallbacks(this.fragmentCallbacks);
        }
    }
}
