/*
 * Walks a context's wrapper chain to find its activity.
 */
package com.duowan.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * App helpers: the activity behind a context.
 */
public class AppUtils {

    /** Unwraps context wrappers down to the activity; null when the context has none. */
    public static Activity getActivity(Context context) {
        // Any context that is not a wrapper, including null, ends the loop, so a chain without an
        // activity gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
