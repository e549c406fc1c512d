/*
 * Two read-only flags with fixed defaults: the monitor is on and log upload is off, and no setter
 * here changes them.
 */
package com.yy.sdk.crashreport.systemexit;

/** Settings of the system-exit monitor: whether it runs, and whether its reports carry the logs. */
public class SystemExitCfg {
    private boolean mSwitchOn = true;
    private boolean mLogUploadOn = false;

    public boolean getSwitchOn() {
        return mSwitchOn;
    }

    public boolean getLogUploadOn() {
        return mLogUploadOn;
    }
}
