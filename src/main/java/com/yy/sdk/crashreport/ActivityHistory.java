/*
 * One enum instance is registered as the application's lifecycle callback and records create,
 * resume, pause and destroy events as "SimpleName:event" strings in a bounded deque. When building
 * a report, the crash handler reads them all as one comma-joined string. Both methods are
 * synchronized because events arrive from the lifecycle while the read happens on whichever thread
 * crashed.
 */
package com.yy.sdk.crashreport;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayDeque;
import java.util.Deque;

/** The last activities the user passed through, newest last, for crash reports. */
public enum ActivityHistory implements Application.ActivityLifecycleCallbacks {
    INSTANCE;

    private static final int MAX = 20;
    private final Deque<String> mHistory = new ArrayDeque<>();

    private synchronized void add(Activity activity, String event) {
        // Once 20 entries are held, the oldest is dropped before the new one is added, so the
        // history never grows past MAX. For example, the 21st event pushes out the first.
        if (mHistory.size() >= MAX) {
            mHistory.removeFirst();
        }
        mHistory.addLast(activity.getClass().getSimpleName() + ":" + event);
    }

    public synchronized String getHistory() {
        return String.join(",", mHistory);
    }

    @Override public void onActivityCreated(Activity a, Bundle b) { add(a, "create"); }
    @Override public void onActivityStarted(Activity a) { }
    @Override public void onActivityResumed(Activity a) { add(a, "resume"); }
    @Override public void onActivityPaused(Activity a) { add(a, "pause"); }
    @Override public void onActivityStopped(Activity a) { }
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
    @Override public void onActivityDestroyed(Activity a) { add(a, "destroy"); }
}
