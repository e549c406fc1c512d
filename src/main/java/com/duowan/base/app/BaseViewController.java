/*
 * Holds the activity and root view that a screen part works with, and gives empty lifecycle hooks
 * for subclasses to override as needed.
 */
package com.duowan.base.app;

import android.app.Activity;
import android.view.View;

/**
 * A part of a screen (a view and its logic) that its activity drives: MultiControllerActivity
 * forwards its lifecycle to each attached controller.
 */
public class BaseViewController {

    /**
     * Fixed at construction, so a subclass always reaches the same host activity and inflated
     * view.
     */
    protected final Activity activity;
    protected final View rootView;

    public BaseViewController(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
