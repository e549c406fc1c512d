/*
 * Sets up the Bugly crash SDK and feeds it context about the user, the device and the current
 * playback state. initBugly fills a BuglyBuilder, attaches crash and upload listeners, calls
 * Bugly.init and then registers two custom-data collectors. When a crash starts, the crash
 * listener refreshes the global custom fields and user data, then writes a crash log under a fresh
 * UUID and hands it to the report module. That UUID is also appended to the crash's extra message.
 * getExtInfo supplies the per-crash key-value data and yields entries only when the installed
 * CrashMgr is a CrashProxy.
 */
package com.dallevex.nftv.crashreport;

import android.content.Context;
import android.os.Build;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.app.Constant;
import com.duowan.ark.qa.CrashGuard;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.DeviceUtils;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.StringUtils;
import com.dallevex.mtp.utils.Utils;
import com.dallevex.nftv.crashreport.eventslog.KELog;
import com.dallevex.nftv.report.api.IReportModule;
import com.dallevex.nftv.report.impl.uploadlog.LogHelper;
import com.dallevex.nftv.util.AbiUtils;
import com.dallevex.nftv.wup.WupHelper;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.MapEx;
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

public class BuglyProxy {

    public static final String TAG = "BuglyProxy";

    /**
     * Neither collector uses the editor it is handed; both rewrite the global custom fields
     * through updateGlobalCustomData.
     */
    private static final ICustomDataCollector customDataCollectorForMetric = new ICustomDataCollector() {
        @Override
        public void collectCustomData(String s, String s1, ICustomDataEditor iCustomDataEditor) {

            KLog.info(TAG, "customDataCollectorForMetric updateGlobalCustomData");
            updateGlobalCustomData();
        }
    };

    private static final ICustomDataCollectorForIssue customDataCollectorForIssue = new ICustomDataCollectorForIssue() {
        @Override
        public void collectCustomData(String s, String s1, ICustomDataEditorForIssue iCustomDataEditorForIssue) {
            KLog.info(TAG, "customDataCollectorForIssue updateGlobalCustomData");
            updateGlobalCustomData();
        }
    };

    public static void initBugly(Context context) {
        String appId;
        String appKey;
        // Test environments and debuggable builds both select the debug id and key pair; every
        // other build uses the release pair.
        if (ArkValue.isTestEnv() || ArkValue.debuggable()) {
            appId = "DEBUG_BUGLY_APP_ID";
            appKey = "DEBUG_BUGLY_APP_KEY";
        } else {
            appId = "RELEASE_BUGLY_APP_ID";
            appKey = "RELEASE_BUGLY_APP_KEY";
        }
        BuglyBuilder builder = new BuglyBuilder(appId, appKey);

        // A throw here is only logged: fields after the failing assignment keep their builder
        // defaults, and init still goes ahead with them.
        try {
            builder.uniqueId = DeviceUtils.getAndroidId(BaseApp.gContext);
            builder.userId = "0";
            builder.deviceModel = String.format("%s %s", Build.MANUFACTURER, Build.MODEL);
            builder.appVersion = ArkValue.versionName();
            // Example: hotfixVersion 105 with versionCode 100 gives "105"; when both are 100 the
            // else branch gives "100".
            builder.buildNumber = String.valueOf((ArkValue.hotfixVersion() != ArkValue.versionCode()) ? ArkValue.hotfixVersion() : ArkValue.versionCode());
            builder.appVersionType = ArkValue.debuggable() ? "Debug" : "Release";
            builder.appChannel = ArkValue.channelName();
            builder.logLevel = ArkValue.debuggable() ? BuglyLogLevel.LEVEL_DEBUG : BuglyLogLevel.LEVEL_INFO;
            builder.enableAllThreadStackCrash = true;
            builder.enableAllThreadStackAnr = true;
            builder.enableCrashProtect = true;
            builder.debugMode = ArkValue.debuggable();

        } catch (Throwable err) {
            KLog.error(TAG, "BuglyBuilder error: " + err.getMessage(), err);
        }

        builder.setCrashHandleListener(new CrashHandleListener() {

            // Links the Bugly record to the uploaded crash log: onCrashHandleStart sets it and
            // getCrashExtraMessage reads it.
            private String mUuid;

            @Override
            public String getCrashExtraMessage(boolean isNativeCrashed, String crashType,
                    String crashMsg, String crashAddress, int nativeSiCode, long crashTime) {
                // Produces text like "today_crash_count = 2, feedback_uuid = <uuid>"; while
                // onCrashHandleStart has not yet stored a UUID, mUuid is null and String.format
                // writes "null".
                StringBuilder builder = new StringBuilder(64);
                builder.append(
                        String.format("today_crash_count = %s, ",
                                      CrashGuard.getTodayCrashCount()));
                builder.append(String.format("feedback_uuid = %s", mUuid));
                KLog.info(TAG, "getCrashExtraMessage : %s", builder.toString());
                return builder.toString();
            }

            @Override
            public byte[] getCrashExtraData(boolean b, String s, String s1, String s2, int i,
                    long l) {
                // No binary extra data is attached; an empty array is returned rather than null.
                return new byte[0];
            }

            @Override
            public void onCrashHandleStart(boolean nativeCrashed) {
                try {
                    // Native crashes notify CrashGuard and flush KLog; Java crashes notify
                    // CrashGuard only when outside the main process.
                    if (nativeCrashed) {
                        KLog.info(TAG, "onCrashHandleStart native crash occur");
                        CrashGuard.notifyNativeCrash();
                        KLog.flushToDisk();
                    } else {
                        KLog.info(TAG, "onCrashHandleStart java crash occur");
                        if (!Constant.curIsMainProcess()) {
                            CrashGuard.notifyJavaCrash();
                        }
                    }
                    KLog.info(TAG, "updateGlobalCustomData");
                    // Any failure in these steps is logged and swallowed, so the finally block
                    // below still runs.
                    updateGlobalCustomData();
                    putUserData();
                } catch (Throwable err) {
                    KLog.error(TAG, "onCrashHandleStart err: " + err);
                } finally {
                    // Runs whether or not the steps above failed, so log generation and upload are
                    // tried for each handled crash. mUuid is assigned only after generateCrashLog
                    // returns, so a throw there leaves the earlier value in place.
                    try {
                        String uuid = UUID.randomUUID().toString();
                        final String fileName = LogHelper.generateCrashLog(uuid, TAG);
                        mUuid = uuid;
                        sendFeedback(uuid, fileName);
                    } catch (Throwable err) {
                        KLog.error(TAG, "onCrashHandleStart finally err: " + err);
                    }
                }
            }

            @Override
            public boolean onCrashHandleEnd(boolean nativeCrashed) {
                KLog.info(TAG, "onCrashHandleEnd isNativeCrashed : %s", nativeCrashed);
                // Only logs, and returns false in every case.
                return false;
            }

            @Override
            public boolean onCrashSaving(boolean isNativeCrashed, String crashType, String crashMsg,
                    String crashAddress, String crashStack, int nativeSiCode, long crashTime,
                    String userId, String deviceId, String crashUuid, String processName) {
                KLog.info(TAG,
                          "# onCrashSaving CrashInfo\n    processName : %s, crashTime : %s\n    isNativeCrashed : %s, crashType: %s, crashMsg : %s\n    crashUuid : %s, userId : %s, deviceId : %s\n    crashAddress : %s, nativeSiCode: %s\n    crashStack : %s",
                          processName, crashTime, isNativeCrashed, crashType, crashMsg, crashUuid,
                          userId, deviceId, crashAddress, nativeSiCode, crashStack);
                // Only logs the full crash record, and returns false in every case.
                return false;
            }
        });

        // Upload callbacks only log; dataType is printed under the label requestKey and
        // responseCode under responseKey.
        builder.setUploadHandleListener(new UploadHandleListener() {
            @Override
            public void onUploadStart(int dataType) {
                KLog.info(TAG, "onUploadStart requestKey : %s", dataType);
            }

            @Override
            public void onUploadEnd(int dataType, int responseCode, long sended, long recevied,
                    boolean isSuccess, String errorMessage) {
                KLog.info(TAG,
                          "onUploadEnd requestKey : %s, responseKey : %s, sended : %s, recevied : %s, result : %s, exMsg : %s",
                          dataType, responseCode, sended, recevied, isSuccess, errorMessage);
            }
        });

        Bugly.init(context, builder);
        KLog.info(TAG, "Buglyinit");
        // Added after Bugly.init; both collectors refresh the same three global fields.
        Bugly.addCustomDataCollector(customDataCollectorForIssue);
        Bugly.addCustomDataCollector(customDataCollectorForMetric);
        KLog.info(TAG, "addCustomDataCollector");
    }

    /**
     * Pushes uid, guid and a snapshot of getExtInfo as Bugly user data. Any key missing from the
     * map is stored as "none", and that is every ext key when the installed CrashMgr is not a
     * CrashProxy.
     */
    private static void putUserData() {
        KLog.info(TAG, "Bugly.putUserData");
        Map<String, String> data = getExtInfo();

        // uid and sGuid come straight from WupHelper, so they are set even when the ext map is
        // empty.
        Bugly.putUserData(BaseApp.gContext, "uid", String.valueOf(WupHelper.getUid()));
        Bugly.putUserData(BaseApp.gContext, "sGuid", String.valueOf(WupHelper.getGuid()));
        final String none = "none";
        Bugly.putUserData(BaseApp.gContext, "RoomID", MapEx.get(data, "RoomID", none));
        Bugly.putUserData(BaseApp.gContext, "LiveUid", MapEx.get(data, "LiveUid", none));
        Bugly.putUserData(BaseApp.gContext, "GameID", MapEx.get(data, "GameID", none));
        Bugly.putUserData(BaseApp.gContext, "liveSid", MapEx.get(data, "liveSid", none));
        Bugly.putUserData(BaseApp.gContext, "lineIndex", MapEx.get(data, "lineIndex", none));
        Bugly.putUserData(BaseApp.gContext, "isP2p", MapEx.get(data, "isP2p", none));
        Bugly.putUserData(BaseApp.gContext, "isHardDecode", MapEx.get(data, "isHardDecode", none));
        Bugly.putUserData(BaseApp.gContext, "isH265", MapEx.get(data, "isH265", none));
        Bugly.putUserData(BaseApp.gContext, "isInLive", MapEx.get(data, "isInLive", none));
        Bugly.putUserData(BaseApp.gContext, "isForeGround", MapEx.get(data, "isForeGround", none));


        Bugly.putUserData(BaseApp.gContext, "fdCount", MapEx.get(data, "fdCount", none));
        Bugly.putUserData(BaseApp.gContext, "is64bit", MapEx.get(data, "is64bit", none));
        Bugly.putUserData(BaseApp.gContext, "isLargeHeap", MapEx.get(data, "isLargeHeap", none));
        Bugly.putUserData(BaseApp.gContext, "abiType", MapEx.get(data, "abiType", none));
        Bugly.putUserData(BaseApp.gContext, "currentProcess", MapEx.get(data, "currentProcess", none));

        Bugly.putUserData(BaseApp.gContext, "largeHeapSize", MapEx.get(data, "largeHeapSize", none));
        Bugly.putUserData(BaseApp.gContext, "totalRAM", MapEx.get(data, "totalRAM", none));
        Bugly.putUserData(BaseApp.gContext, "availRAM", MapEx.get(data, "availRAM", none));
        Bugly.putUserData(BaseApp.gContext, "homeAppThreshold",
                          MapEx.get(data, "homeAppThreshold", none));
        Bugly.putUserData(BaseApp.gContext, "isLowMemory", MapEx.get(data, "isLowMemory", none));
        Bugly.putUserData(BaseApp.gContext, "dalvikAllocated",
                          MapEx.get(data, "dalvikAllocated", none));
        Bugly.putUserData(BaseApp.gContext, "Pss", MapEx.get(data, "Pss", none));
        Bugly.putUserData(BaseApp.gContext, "Vss", MapEx.get(data, "Vss", none));
        Bugly.putUserData(BaseApp.gContext, "Threads", MapEx.get(data, "Threads", none));
    }

    /**
     * Writes uid, guid and Android id into the global slots s1, s2 and s3. It is called from both
     * collectors and from onCrashHandleStart, so each of those calls stores the values current at
     * that moment.
     */
    private static void updateGlobalCustomData() {
        final ICustomDataEditor editor = Bugly.getGlobalCustomDataEditor();
        editor.putStringParam("s1", String.valueOf(WupHelper.getUid()));
        editor.putStringParam("s2", String.valueOf(WupHelper.getGuid()));
        editor.putStringParam("s3", DeviceUtils.getAndroidId(BaseApp.gContext));
    }

    /**
     * Builds a pipe-separated label string: RoomID 123, LiveUid 456, uid 789 and sGuid abc give
     * "RoomID_123|LiveUid_456|uid_789|sGuid_abc"; a missing map entry becomes "none".
     */
    private static String getLabels() {
        Map<String, String> map = getExtInfo();

        return String.format("%s_%s|%s_%s|%s_%s|%s_%s",
                "RoomID", MapEx.get(map, "RoomID", "none"),
                "LiveUid", MapEx.get(map, "LiveUid", "none"),
                "uid", WupHelper.getUid(),
                "sGuid", WupHelper.getGuid());
    }

    /**
     * Skips the SDK call when the uid string is empty, and logs any throw instead of passing it to
     * the caller.
     */
    public static void updateUserId(Context appContext) {
        try {
            String userId = String.valueOf(WupHelper.getUid());
            if (!FP.empty(userId)) {
                Bugly.updateUserId(appContext, userId);
                KLog.info(TAG, "onCrashHandleStart updateUserId : %s", userId);
            }
        } catch (Throwable err) {
            KLog.error(TAG, "updateUserId error: " + err.getMessage(), err);
        }
    }

    /**
     * Merges three sources in order: callback map data, then the memory map, then the fixed keys,
     * so a later source overwrites a duplicate key from an earlier one. Returns an empty map when
     * no CrashMgr is installed or when it is not a CrashProxy, such as the ServiceProcCrashMgr
     * used outside the main process.
     */
    private static Map<String, String> getExtInfo() {
        Map<String, String> extMap = new HashMap<>();
        CrashMgr crashMgr = CrashMgr.getInstance();
        if (crashMgr instanceof CrashProxy) {
            CrashProxy crashProxy = (CrashProxy) crashMgr;
            CrashProxy.ICallBack callBack = crashProxy.getCallBack();
            if (callBack != null) {
                MapEx.putAll(extMap, callBack.getMapData());
            }
            MapEx.putAll(extMap, crashProxy.getMemoryMap());
            // Foreground is stored as "1"/"0", while is64bit and isLargeHeap below become
            // "true"/"false" through String.valueOf.
            MapEx.put(extMap, "isForeGround", (crashProxy.isForeGround() ? "1" : "0"));
            MapEx.put(extMap, "fdCount", String.valueOf(crashProxy.getfdCount()));
            MapEx.put(extMap, "is64bit",
                      String.valueOf(KELog.currentIs64bitProcess(BaseApp.gContext)));
            MapEx.put(extMap, "isLargeHeap",
                      String.valueOf(AbiUtils.isLargeHeap(BaseApp.gContext)));
            MapEx.put(extMap, "abiType",
                      String.valueOf(AbiUtils.getCurApkAbiType(BaseApp.gContext)));
            String processName = Utils.getProcessName(BaseApp.gContext);
            // A null or empty process name is stored as the literal text "null".
            MapEx.put(extMap, "currentProcess",
                      StringUtils.isNullOrEmpty(processName) ? "null" : processName);
        }
        KLog.info(TAG, "getExtInfo size: %s", extMap.size());
        return extMap;
    }

    /**
     * filepaths is the crash log path from generateCrashLog. fbDetails carries the same UUID that
     * getCrashExtraMessage reports as feedback_uuid, tying this upload to the Bugly record.
     */
    private static void sendFeedback(String uuid, String filepaths) {
        HashMap<String, String> extras = new HashMap<>();
        MapEx.put(extras, "fbType", "buglyPro");
        MapEx.put(extras, "fileType", "dump");
        MapEx.put(extras, "fbDetails", uuid);
        ServiceCenter.getService(IReportModule.class)
                .reportLog(extras, filepaths, String.valueOf(WupHelper.getUid()));
    }
}
