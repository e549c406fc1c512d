// Stand-in for Tinker's UpgradePatchRetry (hot-fix library, not served): keeps the retry switch.
package com.tencent.tinker.lib.util;

import android.content.Context;

public class UpgradePatchRetry {
    private static UpgradePatchRetry sInstance;
    private boolean retryEnable;

    public static synchronized UpgradePatchRetry getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpgradePatchRetry();
        }
        return sInstance;
    }

    public void setRetryEnable(boolean enable) {
        // Stored but never read here, while Tinker's uses it to retry an interrupted patch.
        retryEnable = enable;
    }
}
