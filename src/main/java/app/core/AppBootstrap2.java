/*
 * Sets up the Tinker-based hot-patch SDK through a process-wide singleton. Callers store the
 * ApplicationLike with setApplicationLike and then call initTinker, which picks a setup by
 * process: the main process gets the full configuration in initTinkerWithLike, while the two patch
 * processes get a lighter one. startQueryHotfixPatch runs only after the main-process setup has
 * set tinkerInited. It gives the SDK a user identity and asks it to handle the patch result.
 * Static flags keep each of these steps to one run per process.
 */
package app.core;

import com.dallevex.nftv.wup.NetConstant;
import com.duowan.HUYA.UserId;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.hyhotfix.basic.HotFixSdk;
import com.dallevex.mtp.hyhotfix.basic.HotFixTransporter;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.DeviceUtils;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.util.CacheFileHelper;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.tencent.tinker.entry.ApplicationLike;
import com.duowan.base.widget.TvToast;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class AppBootstrap2 {

    /**
     * Lazily created by getInstance; volatile so the double-checked locking there sees a fully
     * built object.
     */
    public volatile static AppBootstrap2 instance;
    /**
     * Set at the end of initTinkerWithLike; it guards that method against a second run and gates
     * startQueryHotfixPatch.
     */
    public volatile static boolean tinkerInited;
    public volatile static boolean patchQueryStarted;

    public volatile ApplicationLike applicationLike;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from making two instances.
     */
    public static AppBootstrap2 getInstance() {
        if (instance == null) {
            synchronized (AppBootstrap2.class) {
                if (instance == null) {
                    instance = new AppBootstrap2();
                }
            }
        }
        return instance;
    }

    public void setApplicationLike(ApplicationLike applicationLike) {
        this.applicationLike = applicationLike;
    }

    /**
     * Needs setApplicationLike first; without it this logs and returns. The patch process only
     * calls HotFixSdk.initTinker, the cloud-patch process also attaches the network transport and
     * URL getter, and any other non-main process gets no setup.
     */
    public void initTinker() {
        if (applicationLike == null) {
            KLog.info("TinkerManagerWrapper", "must call configApplication");
            return;
        }

        KLog.info("TinkerManagerWrapper", "initTinker-" + ProcessUtils2.getProcessName());
        if (ProcessChecker.isMainProcess(BaseApp.gContext)) {
            initTinkerWithLike(applicationLike);
        } else if (ProcessChecker.isPatchProcess(BaseApp.gContext)) {
            HotFixSdk.initTinker(applicationLike);
        } else if (ProcessChecker.isCloudPatchProcess(BaseApp.gContext)) {
            HotFixSdk.initTinker(applicationLike);
            HotFixSdk.initNetwork(new HotFixTransporter());
            configUrlGetter();
        }
    }

    /**
     * Runs at most once per process; it returns without setting tinkerInited if the log directory
     * is empty, so a later call tries again.
     */
    public final void initTinkerWithLike(ApplicationLike applicationLike) {
        if (tinkerInited) {
            KLog.info("TinkerManagerWrapper", "tinker has been init");
            return;
        }

        int version = ArkValue.versionCode();
        KLog.info("TinkerManagerWrapper", "do real initTinker, v:" + version);

        // onResult treats 0 as success and clears the HTTP cache; in a debuggable build with the
        // app in the foreground it also posts a toast with the hotfix version on the main thread.
        // isReady reports true only while the app is in the background.
        HotFixSdk.Callback patchListener = new HotFixSdk.Callback() {

            @Override
            public void onResult(int result) {
                KLog.info("TinkerManagerWrapper", "onPatchResult - " + result);
                if (result == 0) {
                    CacheFileHelper.clearHttpCache();
                }

                // for debug
                boolean isDebugging = ArkValue.debuggable();
                if (isDebugging && BaseApp.isForeGround()) {
                    if (result == 0) {
                        KHandlerThread.runOnMainThread(() -> TvToast.text("打补丁成功，请重启后生效：" + ArkValue.hotfixVersion()), 1L);
                    } else {
                        KHandlerThread.runOnMainThread(() -> TvToast.text("打补丁失败！！！：" + ArkValue.hotfixVersion()), 1L);
                    }
                }
            }

            @Override
            public boolean isReady() {
                return !BaseApp.isForeGround();
            }
        };

        String hotfix = KLogMgr.getLogDir();
        if (FP.empty(hotfix)) {
            KLog.error("TinkerManagerWrapper", "hotfix is null!!!");
            return;
        }
        // The patch directory comes from the log directory by replacing every occurrence of
        // "logs", so /x/logs becomes /x/hotfix.
        hotfix = hotfix.replace("logs", "hotfix");
        KLog.info("TinkerManagerWrapper", "hotfix path is:%s", hotfix);

        HotFixConfigBuilder builder = new HotFixConfigBuilder();
        builder.setCallback(patchListener);
        builder.setHotFixPath(hotfix);
        builder.setSilentMode(false);
        builder.setAllowNetwork(false);
        builder.setForceLoad(ArkValue.isTestEnv());

        // The remaining settings go on the builder returned by setImei; the app key is the test or
        // production platform value, chosen by environment.
        HotFixConfigBuilder imeiBuilder = builder.setImei(DeviceUtils.getImei(BaseApp.gContext));
        imeiBuilder.setTimeoutMs(0L);
        imeiBuilder.setPlatform("");
        imeiBuilder.setUserAgentOverride(AppInfoHelper.getBaseUserAgent());
        imeiBuilder.setAppKey(ArkValue.isTestEnv() ? NetConstant.getPlatformTest() : NetConstant.getPlatform());
        imeiBuilder.setVersionCode(version + "");
        imeiBuilder.setVersionName(ArkValue.versionName() + "");
        imeiBuilder.setChannel(ArkValue.channelName() + "");
        imeiBuilder.setCheckOnStart(ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_tinker_background_kill_process", true));

        HotFixConfigBuilder configBuilder = imeiBuilder.setEabi(AbiUtils.getCurApkSupportAbiListWithCache(BaseApp.gContext));
        configBuilder.setPatchDir(AbiUtils.getCurApkAbiType(BaseApp.gContext) + "");

        // The instance is built from the finished config before Tinker, the network transport and
        // the URL getter are attached, and tinkerInited is set only after all of them return.
        HotFixSdk.createInstance(configBuilder, BaseApp.gContext);
        HotFixSdk.initTinker(applicationLike);
        HotFixSdk.initNetwork(new HotFixTransporter());
        configUrlGetter();
        tinkerInited = true;
    }

    public void startQueryHotfixPatch() {
        if (!tinkerInited) {
            KLog.info("TinkerManagerWrapper", "startQueryHotfixPatch fail");
            return;
        }
        if (patchQueryStarted) {
            KLog.info("TinkerManagerWrapper", "startQueryHotfixPatch has been start");
            return;
        }

        try {
            patchQueryStarted = true;

            UserId userId;
            // A logged-in user supplies the full user id; otherwise one is built from the last
            // known uid, with negatives clamped to 0, so -1 becomes 0.
            if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
                userId = AppInfoHelper.getUserId();
            } else {
                long lastUid = ServiceCenter.getService(ILoginModule.class).getLastUid();
                if (lastUid < 0) {
                    lastUid = 0;
                }
                userId = AppInfoHelper.buildUserId(lastUid);
            }

            HotFixSdk.getInstance().setGuid(userId.sGuid);
            HotFixSdk.getInstance().setUid(userId.lUid);
        } catch (Throwable e) {
            KLog.error("TinkerManagerWrapper", "startQueryHotfixPatch, E:" + e, e);
            ArkUtils.crashIfDebug("startQueryHotfixPatch, E:" + e);
        } finally {
            // The finally block runs even if setting the identity threw, so handlePatchResult is
            // called whenever the two guards pass.
            KLog.info("TinkerManagerWrapper", "startQueryHotfixPatch success");
            HotFixSdk.handlePatchResult();
        }
    }

    /**
     * The URL ignores the function name and type. It switches to the test server only when
     * HotFixSdk.getInstance().isTestServer() returns true.
     */
    public final void configUrlGetter() {
        // The lambda reads isTestServer on every call, so a change in the SDK's server choice
        // applies to later requests.
        NS.getProtocolImpl(NftvWupProtocol.class).setUrlGetter((functionName, type) -> {
            String serverUrl = HotFixSdk.getInstance().isTestServer() ? "https://test.patch-server.example" : "https://patch-server.example";
            return serverUrl;
        });
    }

}
