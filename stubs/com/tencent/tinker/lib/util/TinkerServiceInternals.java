// Stand-in for Tinker's TinkerServiceInternals (hot-fix library, not served): there is no patch
// process to kill.
package com.tencent.tinker.lib.util;

import android.content.Context;

public class TinkerServiceInternals {
    /**
     * Does nothing here, while Tinker's kills the patch service process.
     */
    public static void killTinkerPatchServiceProcess(Context context) {
    }
}
