/*
 * Creates activities through the wrapped base instrumentation. When a reflective field handle
 * exists, it gives each new activity's ContextThemeWrapper the shared ResourcesHolder.resources.
 * Below Lollipop, if this process's preferences hold no non-empty "loaddex" value, any requested
 * activity is replaced by MediateActivity and returned without the resource swap.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.duowan.ark.util.KLog;

import ctrip.android.bundle.hack.Hack;

public class KiwiInstrumentation extends InstrumentationHook {

    public int processId;

    public KiwiInstrumentation(int processId) {
        this.processId = processId;
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent) throws
            InstantiationException, IllegalAccessException, ClassNotFoundException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // The preferences file is named after the process id. Mode 4 is Android's
            // MODE_MULTI_PROCESS, so values written from another process are read again.
            SharedPreferences sharePre = context.getSharedPreferences(processId + "", 4);
            String loadDex = sharePre.getString("loaddex", "");
            if (TextUtils.isEmpty(loadDex)) {
                className = "com.dallevex.nftv.config.MediateActivity";
                Activity activity = base.newActivity(cl, className, intent);
                return activity;
            }
        }

        KLog.info("KiwiInstrumentationLike", "newActivity: " + className);
        Activity activity = base.newActivity(cl, className, intent);
        // When the handle is null, the activity keeps the resources it was created with.
        Hack.HackedField<ContextThemeWrapper, Resources> rs = ReflectHacks.themeWrapperResources;
        if (rs != null) {
            rs.set(activity, ResourcesHolder.resources);
        }
        return activity;
    }
}
