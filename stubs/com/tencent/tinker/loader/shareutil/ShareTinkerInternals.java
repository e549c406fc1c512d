// Stand-in for Tinker's ShareTinkerInternals (hot-fix library, not served): holds the cached process
// name that callers preset by reflection.
package com.tencent.tinker.loader.shareutil;

public class ShareTinkerInternals {
    private static String processName = null;

    public static String getProcessName() {
        return processName;
    }
}
