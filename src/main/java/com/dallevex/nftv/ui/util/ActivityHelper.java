/*
 * Picks a context for starting activities: the top activity on the app stack if it is usable,
 * otherwise the application context. It also adds the new-task flag when that context is not an
 * activity.
 */
package com.dallevex.nftv.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.duowan.ark.app.BaseApp;
import app.core.ActivityUtils;

public class ActivityHelper {


    public static Context getStartActivityContext() {
        Context context = BaseApp.gStack.getTopActivity();

        // 没有可用的顶部activity时退回到application的context
        if (context == null || (context instanceof Activity && ((Activity)context).isFinishing())) {
            context = BaseApp.gContext;
        }
        return context;
    }

    public static Context getStartActivityContext(Context context) {
        // First tries the activity behind the given context, then the top of the stack. Whichever
        // is found is dropped for the application context if it is finishing.
        Activity act = ActivityUtils.getActivity(context);
        if (act == null){
            Context top = BaseApp.gStack.getTopActivity();
            if(top != null){
                act = (Activity) top;
            }
        }
        if (act == null || act.isFinishing()) {
            return BaseApp.gContext;
        }
        return act;
    }

    public static void checkContextAndFillIntent(Context act, Intent intent){
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added for the application-context fallback.
        if (!(act instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

}
