/*
 * Decides, separately for the back and front cameras, whether this device should force the maximum
 * frame rate. It checks whether Build.MODEL starts with any entry in that camera's list, and each
 * camera's answer is computed once and stored in a Boolean.
 */
package com.dallevex.sdk.live.utils;

import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;

public class MaxFrameRateWhiteList {

    /**
     * Entries are prefixes, not exact names: a model string "MI 4LTE" matches "MI 4" through
     * startsWith.
     */
    public static ArrayList<String> wlBack = new ArrayList<String>() {{
        add("MI NOTE");
        add("MI 4");
        add("Lenovo K30-T");
    }};
    public static ArrayList<String> wlFront = new ArrayList<String>() {{
        add("MI NOTE");
        add("MI 4");
    }};

    // Cached results of the model prefix lookup; null until first queried
    public static Boolean isBackSupport;
    public static Boolean isFrontSupport;

    public static boolean isBackCameraForceMaxFrameRateSupported() {
        // The list is read only on the first call, so later edits to wlBack do not change an
        // answer already cached.
        if (isBackSupport == null) {
            isBackSupport = false;
            for (String model : wlBack) {
                if (Build.MODEL.startsWith(model)) {
                    isBackSupport = true;
                    break;
                }
            }
        }
        return isBackSupport;
    }

    public static boolean isFrontCameraForceMaxFrameRateSupported() {
        if (isFrontSupport == null) {
            isFrontSupport = false;
            for (String model : wlFront) {
                if (Build.MODEL.startsWith(model)) {
                    isFrontSupport = true;
                    break;
                }
            }
        }
        return isFrontSupport;
    }
}
