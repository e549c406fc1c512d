/*
 * Sets the hardware-acceleration window flag on an activity, doing nothing when the activity or
 * its window is null.
 */
package com.duowan.ark.util.system;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Turns on hardware acceleration for an activity's window (set before its content is built).
 */
public class HardwareAcceleratedUtils {
    public static void enableWindowAccelerateIfNeed(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            // Flag and mask are the same bit, so other window flags stay unchanged.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }
}
