// Stand-in for Tinker's TinkerLoadLibrary (hot-fix library, not served): no patched native
// library exists, so nothing is installed.
package com.tencent.tinker.lib.library;

import android.content.Context;

public class TinkerLoadLibrary {
    /**
     * Always false here, while Tinker's installs the loaded patch's native libraries for that ABI.
     */
    public static boolean installNavitveLibraryABI(Context context, String currentABI) {
        return false;
    }
}
