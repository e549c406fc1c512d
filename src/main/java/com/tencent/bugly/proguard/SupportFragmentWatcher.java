/*
 * Reports support-library fragments, and their non-null views, to the host when they are
 * destroyed. isSupported passes the support FragmentActivity class name to ClassChecks. register
 * and unregister act only on FragmentActivity instances and silently ignore any other activity.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public final class SupportFragmentWatcher implements FragmentWatcher {
    public final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public final void onFragmentViewDestroyed(FragmentManager fm, Fragment fragment) {
            if (fragment.getView() != null) {
                SupportFragmentWatcher.this.host.reportLeak(fragment.getView(), "");
            }
        }

        @Override
        public final void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            SupportFragmentWatcher.this.host.reportLeak(f, "");
        }
    };
    /**
     * host is declared after the callbacks, but the callbacks read it only when they fire, which
     * is after the constructor has set it.
     */
    public final WatcherHost host;

    public SupportFragmentWatcher(WatcherHost host) {
        this.host = host;
    }

    @Override
    public final boolean isSupported(Activity activity) {
        return ClassChecks.hasClass(activity, "android.support.v4.app.FragmentActivity");
    }

    @Override
    public final void register(Activity activity) {
        // instanceof is false for null, so a null activity makes register a no-op, as it does
        // unregister.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(this.fragmentCallbacks, true);
        }
    }

    @Override
    public final void unregister(Activity activity) {
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this.fragmentCallbacks);
        }
    }
}
