/*
 * Turns activity lifecycle callbacks into page-level events for a PageStateListener, and keeps the
 * simple class name of the activity last resumed. Foreground and background callbacks pass
 * straight through, while the created, started, stopped and destroyed callbacks do nothing.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

public final class ActivityLifecycleTracker implements ActivityLifecycleListener {

    /**
     * Simple class name of the resumed activity, or null once that activity pauses;
     * onActivityResumed and onActivityPaused both use it.
     */
    public String currentPageName = null;

    @NotNull
    public final PageStateListener listener;

    public ActivityLifecycleTracker(@NotNull PageStateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public final void onActivityResumed(@NotNull Activity activity) {
        currentPageName = activity.getClass().getSimpleName();
        listener.onPageChanged(currentPageName);
    }

    @Override
    public final void onForeground() {
        listener.onForeground();
    }

    @Override
    public final void onBackground() {
        listener.onBackground();
    }

    @Override
    public final void onActivityStopped(@NotNull Activity activity) {
    }

    @Override
    public final void onActivityCreated(@NotNull Activity activity) {
    }

    @Override
    public final void onActivityDestroyed(@NotNull Activity activity) {
    }

    @Override
    public final void onActivityPaused(@NotNull Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        // The name is cleared only if the pausing activity is the one recorded, so a late pause
        // from activity A after B has resumed keeps B as the page.
        if (TextUtils.equals(activityName, currentPageName)) {
            currentPageName = null;
        }
        // The listener is told on every pause, even when the name is unchanged.
        listener.onPageChanged(currentPageName);
    }
}
