/*
 * Looks up id-type resources by name with Resources.getIdentifier, in the app's own package or in
 * a given one.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;

import com.duowan.ark.util.KLog;

/**
 * 根据资源名称获取id
 */
public class ResourceIdResolver {
    public static int getIdByName(Context context, String name) {
        Resources res = context.getResources();

        int idId = res.getIdentifier(name, "id", context.getPackageName());
        // getIdentifier returns 0 when no match exists; the 0 is logged and still returned, so
        // callers must check for it.
        if (idId == 0) {
            KLog.error(context,"can not find idId by name : %s", name);
        }

        return idId;
    }

    public static int getIdByNameInPackage(Context context, String name, String packageName) {
        Resources res = context.getResources();

        // Same lookup, but against the given package instead of the context's own.
        int idId = res.getIdentifier(name, "id", packageName);
        if (idId == 0) {
            KLog.error(context,"can not find idId by name : %s", name);
        }

        return idId;
    }
}
