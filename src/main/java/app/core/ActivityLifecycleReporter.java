/*
 * Forwards activity resume and pause events to the PageTracker as the activity's fully qualified
 * class name, posting each call through ThreadDispatcher.postToMakeThread instead of calling the
 * tracker on the lifecycle thread; every other lifecycle callback does nothing.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleReporter implements Application.ActivityLifecycleCallbacks {

    public final PageTracker callback;

    public ActivityLifecycleReporter(PageTracker callback){
        this.callback = callback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(final Activity activity) {
        // The class name is read inside the runnable, so the Activity stays referenced until the
        // posted task runs.
        ThreadDispatcher.postToMakeThread(new Runnable() {
            @Override
            public void run() {
                callback.onPageResumed(activity.getClass().getName());
            }
        });
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        ThreadDispatcher.postToMakeThread(new Runnable() {
            @Override
            public void run() {
                callback.onPagePaused(activity.getClass().getName());
            }
        });

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }



    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
