/*
 * A process-wide configuration singleton for the hotfix SDK, plus static entry points used at
 * startup. createInstance must run before anything reads getInstance(), since most statics here
 * and in HotFixManager dereference it unchecked. dispatchInstall sets up Tinker according to
 * process type. handlePatchResult, in the main process only, reports apply and rollback outcomes,
 * starts HotFixService with Tinker's result intent, and arms a main-thread timer through
 * scheduleNext. When the timer fires, the handler runs handlePatchResult again while a callback
 * exists and is not ready, and otherwise just reschedules, so it repeats every retryDelay ms.
 */
package com.dallevex.mtp.hyhotfix.basic;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.HUYA.UserId;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSDefaultCallAdapterFactory;
import com.dallevex.mtp.hyns.wup.WupProtocol;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.library.TinkerLoadLibrary;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import java.util.List;

import app.core.HotFixConfigBuilder;
import app.core.NftvWupProtocol;
import app.core.ProcessChecker;
import app.core.TinkerManager;
import com.dallevex.mtp.hyns.NSTransporter;
import com.dallevex.mtp.hyhotfix.utils.TinkerIniter;

public class HotFixSdk {
    /**
     * volatile so an instance assigned by createInstance on one thread is seen by readers on
     * others.
     */
    public static volatile HotFixSdk instance = null;
    public Callback callback;
    public String patchId;
    public String appVersionTag;
    public boolean testServer;
    public boolean debugMode;
    public String userAgent;
    public long uid;
    public String guid = "0";
    public String bizId = "0";
    public String hotFixDirOverride;
    public boolean enabled = true;
    public String channel = null;
    public boolean autoApply = true;
    public List<String> targetAbis = null;
    /**
     * Zero or negative disables the timer, because scheduleNext only posts when this is above 0.
     */
    public long retryDelay = 0;
    /**
     * Posts and receives message code 0 on the main looper; both branches end in another
     * scheduleNext.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (callback != null && !callback.isReady()) {
                handlePatchResult();
            } else {
                try {
                    reschedule(HotFixSdk.getInstance());
                } catch (Throwable ignored) {
                }
            }
        }
    };

    public static void reschedule(HotFixSdk ins) {
        ins.scheduleNext();
    }

    /**
     * Takes the 12 characters of the class loader's string that end one before its last character,
     * e.g. characters 27 to 38 of a 40-character string, and reports whether "64" appears there;
     * strings of 13 characters or fewer give false.
     */
    public static boolean is64BitRuntime(Context context) {
        String pathName = context.getClassLoader().toString();
        String arch = "";
        if (pathName.length() > 13) {
            arch = pathName.substring(pathName.length() - 13, pathName.length() - 1);
        }
        return arch.contains("64");
    }

    public static HotFixSdk getInstance() {
        return instance;
    }

    /**
     * Patch processes get Tinker only, the main process also gets native libraries, and any other
     * process gets nothing.
     */
    public static void dispatchInstall(ApplicationLike app) {
        if (ProcessChecker.isPatchProcess(app.getApplication()) || ProcessChecker.isCloudPatchProcess(app.getApplication())) {
            initTinker(app);
        } else if (ProcessChecker.isMainProcess(app.getApplication())) {
            initTinker(app);
            installNativeLibs(app.getApplication());
        }
    }

    /**
     * The URL getter reads getInstance().testServer on every request, so the instance must exist
     * before the first call, and later changes to testServer affect later requests.
     */
    public static void initNetwork(final NSTransporter params) {
        NS.initProtocol(NftvWupProtocol.class, new NftvWupProtocol() {
            {
                setTransporter(params);
            }
        });
        NS.getProtocolImpl(NftvWupProtocol.class).addCallAdapterFactory(new NSDefaultCallAdapterFactory());
        NS.getProtocolImpl(NftvWupProtocol.class).setUrlGetter(new WupProtocol.UrlGetter() {
            @Override
            public String a(String serviceName, String funcName) {
                return getInstance().testServer ? "https://testws.hotfix.example" : "https://wup.hotfix.example";
            }
        });
    }

    public static void createInstance(HotFixConfigBuilder builder, Context base) {
        instance = builder.buildSdk(base);
    }

    public static void initTinker(ApplicationLike app) {
        TinkerIniter.init(app);
        TinkerManager.install(app);
    }

    /**
     * Uses arm64-v8a only when some targetAbis entry contains "64" and is64BitRuntime is true. For
     * example, ["armeabi-v7a","arm64-v8a"] on a 64-bit runtime gives arm64-v8a; every other case
     * gives armeabi-v7a.
     */
    public static void installNativeLibs(Application app) {
        boolean use64bit = false;
        HotFixSdk sdk = getInstance();
        if (sdk != null && getInstance().targetAbis != null) {
            for (String target : getInstance().targetAbis) {
                if (target != null && target.contains("64")) {
                    use64bit = true;
                }
            }
            if (use64bit) {
                TinkerLoadLibrary.installNavitveLibraryABI(app, is64BitRuntime(app) ? "arm64-v8a" : "armeabi-v7a");
            } else {
                TinkerLoadLibrary.installNavitveLibraryABI(app, "armeabi-v7a");
            }
        }else {
            TinkerLoadLibrary.installNavitveLibraryABI(app, "armeabi-v7a");
        }
    }

    /**
     * Sends event 4 only when Tinker loaded successfully, a rule above 0 is stored and REPORTED is
     * not yet true; a successful reply sets REPORTED, so later launches skip it.
     */
    public static void reportApplyResult(ApplicationLike app) {
        int code = ShareIntentUtil.getIntentReturnCode(app.getTinkerResultIntent());
        if (code == ShareConstants.ERROR_LOAD_OK) {
            int ruleId = HotFixManager.getRuleId(app.getApplication());
            if (ruleId > 0) {
                if (!HotFixManager.isReported(app.getApplication())) {
                    final UserId userId = new UserId();
                    userId.lUid = getInstance().getUid();
                    userId.sGuid = getInstance().getGuid();
                    userId.sHuYaUA = getInstance().getUserAgent();
                    HotFixManager.reportUpdateResult(app.getApplication(), userId, ruleId,
                            4);
                }
            }
        }
    }

    /**
     * The mirror of reportApplyResult: it runs when the load code is not OK, and uses the rollback
     * rule id and ROLLBACK_REPORTED instead.
     */
    public static void reportRollbackResult(ApplicationLike app) {
        int code = ShareIntentUtil.getIntentReturnCode(app.getTinkerResultIntent());
        if (code != ShareConstants.ERROR_LOAD_OK) {
            int ruleId = HotFixManager.getRollbackRuleId(app.getApplication());
            if (ruleId > 0) {
                if (!HotFixManager.isRollbackReported(app.getApplication())) {
                    final UserId userId = new UserId();
                    userId.lUid = getInstance().getUid();
                    userId.sGuid = getInstance().getGuid();
                    userId.sHuYaUA = getInstance().getUserAgent();
                    HotFixManager.reportUpdateResult(app.getApplication(), userId, ruleId,
                            4);
                }
            }
        }
    }

    public static void handlePatchResult() {
        ApplicationLike app = TinkerManager.getAppLike();
        if (app == null) {
            return;
        }
        Application ap = app.getApplication();
        if (!ProcessChecker.isMainProcess(ap)) {
            return;
        }
        reportApplyResult(app);
        reportRollbackResult(app);
        Intent data = app.getTinkerResultIntent();
        // The result intent is passed through as is, null included.
        HotFixService.startServiceWithSdkUser(ap, data == null ? null : data);
        try {
            getInstance().scheduleNext();
        } catch (Throwable ignored) {
        }
    }

    public final void scheduleNext() {
        if (retryDelay > 0) {
            // Clearing pending messages first keeps at most one timer message queued.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, retryDelay);
        }
    }

    public Callback getCallback() {
        return callback;
    }

    public final String getGuid() {
        return guid;
    }

    public final String getUserAgent() {
        return userAgent;
    }

    public final long getUid() {
        return uid;
    }

    public boolean isTestServer() {
        return testServer;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setGuid(String guid) {
        this.guid = guid;
    }

    public final void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * isReady gates whether the timer keeps calling handlePatchResult.
     */
    public interface Callback {
        void onResult(int code);

        boolean isReady();
    }
}
