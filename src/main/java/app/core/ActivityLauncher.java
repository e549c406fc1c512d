/*
 * Starts activities from any Context and chooses which context to launch from. start first runs
 * prepareIntent, which adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, then
 * launches and passes any failure to DebugUtils.crashIfDebug instead of rethrowing. Both
 * getStartActivityContext methods prefer a live Activity, taken from the given context or else
 * from the top of BaseApp.gStack, and fall back to the application context BaseApp.gContext.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.DebugUtils;

public class ActivityLauncher {

    // wrapper
    public static void start(final Context context, Intent intent) {
        prepareIntent(context, intent);
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            DebugUtils.crashIfDebug(e, "start activity failure");
        }
    }

    public static void prepareIntent(Context context, Intent intent) {
        // Starting an activity from a non-Activity context requires the new-task flag, while an
        // Activity context keeps the launch in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    @NonNull
    public static Context getStartActivityContext() {
        Context context = BaseApp.gStack.getTopActivity();
        // A finishing top activity is passed over so the launch does not attach to a screen that
        // is being torn down.
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing()) {
            context = BaseApp.gContext;
        }

        return context;
    }

    @NonNull
    public static Context getStartActivityContext(Context context) {
        // The context's own activity wins over the stack top; the stack is consulted only when the
        // context yields no activity.
        Activity activity = ActivityUtils.getActivity(context);
        if (activity == null) {
            Context topActivity = BaseApp.gStack.getTopActivity();
            if (topActivity != null) {
                activity = (Activity) topActivity;
            }
        }

        if (activity != null && !activity.isFinishing()) {
            return activity;
        }

        return BaseApp.gContext;
    }
}
