/*
 * Static helpers that keep no state. getActivity walks the ContextWrapper chain and isFinishing
 * builds on it, while the other two only read a fragment manager or an exception cause.
 */
package app.core;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.wup.WupError;

/**
 * Activity helpers shared by the UI: finds the activity behind a context, tells whether it is
 * finishing, logs a shown dialog fragment and reads the WupError behind a request failure.
 */
public final class ActivityUtils {
    private static final String TAG = "ActivityUtils";

    private ActivityUtils() {
    }

    /**
     * Unwraps context wrappers until an activity is found; null when the context holds none.
     */
    public static Activity getActivity(Context context) {
        // A context that is not a wrapper, or null, ends the loop at once and gives null. An
        // Activity is itself a wrapper, so the inner check catches it.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * True when the context has no activity or its activity is finishing.
     */
    public static boolean isFinishing(Context context) {
        Activity activity = getActivity(context);
        return activity == null || activity.isFinishing();
    }

    /**
     * Logs that the fragment under this tag was shown, and whether the manager holds it yet.
     */
    public static void recordFragment(String tag, FragmentManager fm) {
        // A null manager is logged as not added instead of throwing.
        Fragment fragment = fm == null ? null : fm.findFragmentByTag(tag);
        Log.i(TAG, "recordFragment " + tag + ", added: " + (fragment != null));
    }

    /**
     * The WupError that caused the failure, or null when the cause is another error.
     */
    public static WupError getWupError(DataException error) {
        // Only the direct cause is read, so a WupError nested deeper in the cause chain gives
        // null.
        Throwable cause = error == null ? null : error.getCause();
        return cause instanceof WupError ? (WupError) cause : null;
    }
}
