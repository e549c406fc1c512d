/*
 * Process-wide static settings: a P2P on/off flag and an app key chosen by environment.
 */
package com.duowan.sdkProxy.sdkproxy.util;

import com.duowan.ark.ArkValue;

public class GlobalVar {

    public final static int APP_KEY = 66;
    public final static int TEST_APP_KEY = 67;

    public static boolean sUseP2P = false;

    private GlobalVar() {

    }

    public static void useP2P(boolean useP2P) {
        sUseP2P = useP2P;
    }

    public static boolean isP2P() {
        return sUseP2P;
    }

    /**
     * Returns 67 in the test environment and 66 otherwise.
     */
    public static int getAppKey() {
        return ArkValue.isTestEnv() ? TEST_APP_KEY : APP_KEY;
    }
}
