/*
 * Holds one process-wide debug switch, off until code sets debugMode.
 */
package com.tencent.bugly.proguard;

public enum DebugFlag {
    INSTANCE;

    public boolean debugMode = false;

    public final boolean isDebugMode() {
        return debugMode;
    }
}
