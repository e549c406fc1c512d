/*
 * Sets up the Bugly crash SDK and feeds it app, device and live-session context. initBugly picks
 * credentials by environment, fills a BuglyBuilder, installs crash and upload listeners,
 * initialises Bugly, then registers two collectors that refresh global custom data on request. At
 * the start of a crash the listener counts it, refreshes global and user data, writes a crash log
 * under a fresh UUID and hands it to the report module through reportDumpLog. The same UUID is
 * placed in the crash extra message, which links the Bugly record to the uploaded log. putUserData
 * takes its live-session and memory fields from getExtInfo, which reads the CrashProxy callback
 * and state.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.DeviceUtils;
import com.dallevex.mtp.utils.StringUtils;
import com.dallevex.mtp.utils.Utils;
import com.dallevex.nftv.crashreport.CrashProxy;
import com.dallevex.nftv.report.api.IReportModule;
import com.dallevex.nftv.report.impl.uploadlog.LogHelper;
import com.tencent.bugly.library.Bugly;
import com.tencent.bugly.library.BuglyBuilder;
import com.tencent.bugly.library.BuglyLogLevel;
import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.feedback.upload.UploadHandleListener;
import com.tencent.rmonitor.base.plugin.listener.ICustomDataCollector;
import com.tencent.rmonitor.base.plugin.listener.ICustomDataCollectorForIssue;
import com.tencent.rmonitor.custom.ICustomDataEditor;
import com.tencent.rmonitor.custom.ICustomDataEditorForIssue;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.crashreport.CrashMgr;

public class BuglyProxy {

    /**
     * Rewrites the three global custom fields from current state. Both collectors and every crash
     * start call it, so the values reflect the moment of the request rather than the moment of
     * init.
     */
    public static void refreshCustomData() {
        putGlobalParams();
    }

    /**
     * Ignores the type, key and editor it is handed and writes through Bugly's global editor in
     * putGlobalParams instead; initBugly registers it only after Bugly.init.
     */
    public static final ICustomDataCollector globalDataCollector = new ICustomDataCollector() {

        @Override
        public void collectCustomData(String type, String key,
                ICustomDataEditor iCustomDataEditor) {
            KLog.info(TAG, "customDataCollectorForMetric updateGlobalCustomData");
            refreshCustomData();
        }
    };
    /**
     * Same refresh as globalDataCollector, for the issue-side collector interface; both end in
     * putGlobalParams.
     */
    public static final ICustomDataCollectorForIssue issueDataCollector = new ICustomDataCollectorForIssue() {

        @Override
        public void collectCustomData(String type, String key,
                ICustomDataEditorForIssue iCustomDataEditorForIssue) {
            KLog.info(TAG, "customDataCollectorForIssue updateGlobalCustomData");
            refreshCustomData();
        }
    };

    /**
     * Pushes the per-crash user fields; onCrashHandleStart calls it before the crash log is
     * generated.
     */
    public static void refreshUserData() {
        putUserData();
    }

    /**
     * Used by the crash listener; passes the UUID and log path unchanged to reportDumpLog.
     */
    public static void reportCrash(String feedbackUUID, String logPath) {
        reportDumpLog(feedbackUUID, logPath);
    }

    private static final String TAG = "BuglyProxy";

    public static void initBugly(Context context) {
        String appId;
        String appKey;
        // The test environment and debuggable builds use the test credentials, and every other
        // build uses the release ones. debuggable also sets logLevel, appVersionType and debugMode
        // below.
        if (ArkValue.isTestEnv() || ArkValue.debuggable()) {
            // 腾讯Bugly测试
            appId = "YOUR_BUGLY_TEST_APP_ID";
            appKey = "YOUR_BUGLY_TEST_APP_KEY";
        } else {
            // 腾讯Bugly正式
            appId = "YOUR_BUGLY_RELEASE_APP_ID";
            appKey = "YOUR_BUGLY_RELEASE_APP_KEY";
        }
        BuglyBuilder builder = new BuglyBuilder(appId, appKey);

        // A Throwable while filling fields, for example from reading the Android ID, is logged.
        // The builder keeps the values set before the failure, and Bugly.init still runs with
        // partial metadata.
        try {

            // 更新Native crash采集信息
            builder.uniqueId = DeviceUtils.getAndroidId(BaseApp.gContext);
            // Fixed to "0" at init; the real login uid reaches Bugly later as user data "uid" and
            // global field s1.
            builder.userId = "0";
            builder.deviceModel = String.format("%s %s", Build.MANUFACTURER, Build.MODEL);
            builder.appVersion = ArkValue.versionName();
            // Reports hotfixVersion when it differs from versionCode, otherwise versionCode. For
            // example, hotfix 1203 with versionCode 1200 gives build number "1203".
            int buildNum = (ArkValue.hotfixVersion() != ArkValue.versionCode() ?
                    ArkValue.hotfixVersion() : ArkValue.versionCode());
            builder.buildNumber = String.valueOf(buildNum);
            builder.appVersionType = ArkValue.debuggable() ? "Debug" : "Release";
            builder.appChannel = ArkValue.channelName();

            builder.logLevel =
                    ArkValue.debuggable() ? BuglyLogLevel.LEVEL_DEBUG : BuglyLogLevel.LEVEL_INFO;
            builder.enableAllThreadStackCrash = true;
            builder.enableAllThreadStackAnr = true;
            builder.enableCrashProtect = true;
            builder.debugMode = ArkValue.debuggable();
        } catch (Throwable e) {
            KLog.error(TAG, "BuglyBuilder error: " + e.getMessage(), e);
        }
        builder.setCrashHandleListener(new CrashHandleListener() {
            // Carries the UUID from onCrashHandleStart to getCrashExtraMessage. It stays null
            // until the finally block in onCrashHandleStart gets past generateCrashLog, so a
            // failed log write leaves the older value.
            public String feedbackUuid;

            @Override
            public void onCrashHandleStart(boolean isNativeCrashed) {
                try {
                    // Native crashes flush KLog to disk at once, since the process may die before
                    // buffered lines are written; Java crashes count only in the main process.
                    if (isNativeCrashed) {
                        KLog.info(TAG, "onCrashHandleStart native crash occur");
                        CrashCounter.increaseNativeCrashCount();
                        KLog.flushToDisk();
                    } else {
                        KLog.info(TAG, "onCrashHandleStart java crash occur");
                        if (!ProcessUtils2.isSubProcess()) {
                            CrashCounter.increaseCrashCount();
                        }
                    }
                    // updateGlobalCustomData
                    KLog.info(TAG, "updateGlobalCustomData");
                    refreshCustomData();
                    refreshUserData();
                } catch (Throwable e) {
                    KLog.error(TAG, "onCrashHandleStart err: " + e);
                } finally {
                    // The finally block runs even when counting or data refresh threw, so every
                    // crash start still tries to write and report a crash log. Its own failures
                    // are caught so they cannot escape into crash handling.
                    try {
                        String feedbackUUID = UUID.randomUUID().toString();
                        String logPath = LogHelper.generateCrashLog(feedbackUUID, TAG);
                        feedbackUuid = feedbackUUID;
                        reportCrash(feedbackUUID, logPath);
                    } catch (Throwable e) {
                        KLog.error(TAG, "onCrashHandleStart finally err: " + e);
                    }
                }
            }

            @Override
            public boolean onCrashHandleEnd(boolean isNativeCrashed) {
                KLog.info(TAG, "onCrashHandleEnd isNativeCrashed : %s", isNativeCrashed);
                return false;
            }

            @Override
            public boolean onCrashSaving(boolean isNativeCrashed, String crashType,
                    String crashMsg, String crashAddress, String crashStack, int nativeSiCode,
                    long crashTime, String userId, String deviceId, String crashUuid,
                    String processName) {

                KLog.info(TAG, "# onCrashSaving CrashInfo\n"
                                + "    processName : %s, crashTime : %s\n"
                                + "    isNativeCrashed : %s, crashType: %s, crashMsg : %s\n"
                                + "    crashUuid : %s, userId : %s, deviceId : %s\n"
                                + "    crashAddress : %s, nativeSiCode: %s\n"
                                + "    crashStack : %s", processName, crashTime, isNativeCrashed,
                        crashType, crashMsg, crashUuid, userId, deviceId, crashAddress, nativeSiCode,
                        crashStack);
                return false;
            }

            @Override
            public String getCrashExtraMessage(boolean isNativeCrashed, String crashType, String crashAddress,
                    String crashStack, int nativeSiCode, long crashTime) {

                // Example result: "today_crash_count = 3, feedback_uuid = null" when no UUID has
                // been assigned yet; otherwise the UUID string replaces null.
                StringBuilder builder = new StringBuilder(64);
                builder.append(String.format("today_crash_count = %s, ", CrashCounter.getTodayCrashCount()));
                builder.append(String.format("feedback_uuid = %s", feedbackUuid));

                KLog.info(TAG, "getCrashExtraMessage : %s", builder.toString());
                return builder.toString();
            }

            @Override
            public byte[] getCrashExtraData(boolean isNativeCrashed, String crashType, String crashAddress,
                    String crashStack, int nativeSiCode, long crashTime) {
                // No binary attachment is added; an empty array is returned rather than null.
                return new byte[0];
            }
        });
        // Upload callbacks only log request and response keys, byte counts, result and message;
        // they change nothing in reporting.
        builder.setUploadHandleListener(new UploadHandleListener() {
            @Override
            public void onUploadStart(int requestKey) {
                KLog.info(TAG, "onUploadStart requestKey : %s", requestKey);
            }

            @Override
            public void onUploadEnd(int requestKey, int responseKey, long sended, long recevied,
                    boolean result, String exMsg) {

                KLog.info(TAG, "onUploadEnd requestKey : %s, responseKey : %s, sended : %s, recevied : %s, result : %s, exMsg : %s",
                        requestKey, responseKey, sended, recevied, result, exMsg);
            }
        });
        Bugly.init(context, builder);
        KLog.info(TAG, "Buglyinit");
        Bugly.addCustomDataCollector(issueDataCollector);
        Bugly.addCustomDataCollector(globalDataCollector);
        KLog.info(TAG, "addCustomDataCollector");
    }

    /**
     * Sends 26 fields. uid and sGuid come straight from AppInfoHelper, and the other 24 are looked
     * up in the getExtInfo map. Any key missing from that map is sent as "none", which is every
     * one of the 24 when the crash manager is not a CrashProxy. Each key is therefore always
     * present in the report.
     */
    public static void putUserData() {
        KLog.info(TAG, "Bugly.putUserData");
        Map<String, String> extInfo = getExtInfo();
        Bugly.putUserData(BaseApp.gContext, "uid",
                String.valueOf(AppInfoHelper.getLoginUid()));
        Bugly.putUserData(BaseApp.gContext, "sGuid",
                String.valueOf(AppInfoHelper.getDeviceId()));
        Bugly.putUserData(BaseApp.gContext, "RoomID",
                SafeMaps.get(extInfo, "RoomID", "none"));
        Bugly.putUserData(BaseApp.gContext, "LiveUid",
                SafeMaps.get(extInfo, "LiveUid", "none"));
        Bugly.putUserData(BaseApp.gContext, "GameID",
                SafeMaps.get(extInfo, "GameID", "none"));
        Bugly.putUserData(BaseApp.gContext, "liveSid",
                SafeMaps.get(extInfo, "liveSid", "none"));
        Bugly.putUserData(BaseApp.gContext, "lineIndex",
                SafeMaps.get(extInfo, "lineIndex", "none"));
        Bugly.putUserData(BaseApp.gContext, "isP2p",
                SafeMaps.get(extInfo, "isP2p", "none"));
        Bugly.putUserData(BaseApp.gContext, "isHardDecode",
                SafeMaps.get(extInfo, "isHardDecode", "none"));
        Bugly.putUserData(BaseApp.gContext, "isH265",
                SafeMaps.get(extInfo, "isH265", "none"));
        Bugly.putUserData(BaseApp.gContext, "isInLive",
                SafeMaps.get(extInfo, "isInLive", "none"));
        Bugly.putUserData(BaseApp.gContext, "isForeGround",
                SafeMaps.get(extInfo, "isForeGround", "none"));
        Bugly.putUserData(BaseApp.gContext, "fdCount",
                SafeMaps.get(extInfo, "fdCount", "none"));
        Bugly.putUserData(BaseApp.gContext, "is64bit",
                SafeMaps.get(extInfo, "is64bit", "none"));
        Bugly.putUserData(BaseApp.gContext, "isLargeHeap",
                SafeMaps.get(extInfo, "isLargeHeap", "none"));
        Bugly.putUserData(BaseApp.gContext, "abiType",
                SafeMaps.get(extInfo, "abiType", "none"));
        Bugly.putUserData(BaseApp.gContext, "currentProcess",
                SafeMaps.get(extInfo, "currentProcess", "none"));
        Bugly.putUserData(BaseApp.gContext, "largeHeapSize",
                SafeMaps.get(extInfo, "largeHeapSize", "none"));
        Bugly.putUserData(BaseApp.gContext, "totalRAM",
                SafeMaps.get(extInfo, "totalRAM", "none"));
        Bugly.putUserData(BaseApp.gContext, "availRAM",
                SafeMaps.get(extInfo, "availRAM", "none"));
        Bugly.putUserData(BaseApp.gContext, "homeAppThreshold",
                SafeMaps.get(extInfo, "homeAppThreshold", "none"));
        Bugly.putUserData(BaseApp.gContext, "isLowMemory",
                SafeMaps.get(extInfo, "isLowMemory", "none"));
        Bugly.putUserData(BaseApp.gContext, "dalvikAllocated",
                SafeMaps.get(extInfo, "dalvikAllocated", "none"));
        Bugly.putUserData(BaseApp.gContext, "Pss",
                SafeMaps.get(extInfo, "Pss", "none"));
        Bugly.putUserData(BaseApp.gContext, "Vss",
                SafeMaps.get(extInfo, "Vss", "none"));
        Bugly.putUserData(BaseApp.gContext, "Threads",
                SafeMaps.get(extInfo, "Threads", "none"));
    }

    public static void reportDumpLog(String feedbackUUID, String logPath) {
        // Marks the upload as a Bugly dump and puts the crash UUID in fbDetails, so the log can be
        // matched to the feedback_uuid in the crash message. The login uid goes to reportLog as
        // the uploader id.
        Map<String, String> data = new HashMap<>();
        SafeMaps.put(data, "fbType", "buglyPro");
        SafeMaps.put(data, "fileType", "dump");
        SafeMaps.put(data, "fbDetails", feedbackUUID);
        ServiceCenter.getService(IReportModule.class)
                .reportLog(data, logPath, String.valueOf(AppInfoHelper.getLoginUid()));
    }

    public static void putGlobalParams() {
        // Slots s1, s2 and s3 hold login uid, device id and Android ID, re-read on every call.
        ICustomDataEditor editor = Bugly.getGlobalCustomDataEditor();
        editor.putStringParam("s1", String.valueOf(AppInfoHelper.getLoginUid()));
        editor.putStringParam("s2", String.valueOf(AppInfoHelper.getDeviceId()));
        editor.putStringParam("s3", DeviceUtils.getAndroidId(BaseApp.gContext));
    }

    /**
     * Returns an empty map unless the crash manager instance is a CrashProxy. The live-session
     * callback data goes in first when a callback is set, then the proxy's memory map, then the
     * fixed fields below.
     */
    public static Map<String, String> getExtInfo() {
        Map<String, String> map = new HashMap<>();
        CrashMgr provider = CrashMgr.getInstance();
        if (provider instanceof CrashProxy) {
            CrashProxy crashProxy = (CrashProxy) provider;
            CrashProxy.ICallBack callBack = crashProxy.getCallBack();
            if (callBack != null) {
                Map<String, String> callbackData = callBack.getMapData();
                SafeMaps.putAll(map, callbackData);
            }
            SafeMaps.putAll(map, crashProxy.getMemoryMap());
            // Stored as "1" or "0", not as "true" or "false" like the other flags.
            String isForeground = "0";
            if (crashProxy.isAppForeground()) {
                isForeground = "1";
            }
            SafeMaps.put(map, "isForeGround", isForeground);
            SafeMaps.put(map, "fdCount", String.valueOf(crashProxy.getFdCount()));
            SafeMaps.put(map, "is64bit",
                    String.valueOf(KeLogger.isRuntime64Bit(BaseApp.gContext)));
            SafeMaps.put(map, "isLargeHeap",
                    String.valueOf(AbiUtils.isNativeLibsExtracted(BaseApp.gContext)));
            SafeMaps.put(map, "abiType",
                    String.valueOf(AbiUtils.getCurApkAbiType(BaseApp.gContext)));
            // A null or empty process name is stored as the string "null" instead of being left
            // out, so putUserData never falls back to "none" for it.
            String processName = Utils.getProcessName(BaseApp.gContext);
            SafeMaps.put(map, "currentProcess",
                    StringUtils.isNullOrEmpty(processName) ? "null" : processName);
        }
        KLog.info(TAG, "getExtInfo size: %s", map.size());
        return map;
    }
}
