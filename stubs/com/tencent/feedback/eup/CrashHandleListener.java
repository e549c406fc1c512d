// Stand-in for Tencent Bugly's CrashHandleListener (crash SDK part, not served): told about a crash
// being handled.
package com.tencent.feedback.eup;

public interface CrashHandleListener {
    void onCrashHandleStart(boolean isNativeCrashed);

    boolean onCrashHandleEnd(boolean isNativeCrashed);

    boolean onCrashSaving(boolean isNativeCrashed, String crashType, String crashMsg, String crashAddress,
            String crashStack, int nativeSiCode, long crashTime, String userId, String deviceId,
            String crashUuid, String processName);

    String getCrashExtraMessage(boolean isNativeCrashed, String crashType, String crashMsg,
            String crashAddress, int nativeSiCode, long crashTime);

    byte[] getCrashExtraData(boolean isNativeCrashed, String crashType, String crashMsg,
            String crashAddress, int nativeSiCode, long crashTime);
}
