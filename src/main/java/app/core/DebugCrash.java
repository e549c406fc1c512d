/*
 * Static wrapper that passes a message and a throwable, in reversed argument order, to
 * DebugUtils.crashIfDebug.
 */
package app.core;

import com.dallevex.mtp.utils.DebugUtils;

public class DebugCrash {

    public static void crashIfDebug(String info, Throwable t) {
        DebugUtils.crashIfDebug(t, info);
    }
}
