/*
 * Runs the streaming SDK and the live player module as an app service. onStart starts SDK init on
 * a background thread, creates a dedicated handler thread for the player module, and feeds dynamic
 * config into the multi-line settings. onStop releases the player, unregisters, uninitializes the
 * SDK and quits that thread. After init, user info reaches the SDK with a token from
 * HYTokenManager, and this is repeated on login events and on some login-verify codes.
 * mHasInitHYSDK records whether the init call was accepted, while initialized holds the SDK's
 * later asynchronous result.
 */
package com.dallevex.nftv.player.live.impl.player;

import android.os.Handler;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.player.live.api.player.ILivePlayerModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerUI;
import com.dallevex.nftv.player.live.impl.multiline.module.lineinfo.MultiLineConfig;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLiveGlobalListenerAdapter;
import com.dallevex.sdk.api.HYSDK;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.core.AppInfo;
import app.core.AppInfoHelper;
import app.core.ConfigKeys;
import app.core.GlobalState;
import app.core.LivePlayerModule;
import com.dallevex.nftv.player.live.impl.player.LivePlayerUI;
import app.core.SafeMaps;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.wup.util.NetConfigUtil;
import app.core.VideoLoadStatAdapter;

public class LivePlayerComponent extends AbsXService implements ILivePlayerComponent {
    public static final String TAG = "LivePlayerComponent";

    public static final int APP_KEY = 66;
    public static final int TEST_APP_KEY = 67;
    /**
     * Result of the init call. applyUserInfo retries init while it is false.
     */
    public boolean mHasInitHYSDK = false;
    public ILivePlayerModule mLivePlayerModule;
    public ILivePlayerUI mLivePlayerUI;
    /**
     * Set only by the onSdkInitResult callback, separately from mHasInitHYSDK, and returned by
     * sdkInitSuccess.
     */
    public boolean initialized = false;

    /**
     * Created in onStart. onStop clears it and quits its looper, so onStop assumes onStart has
     * run.
     */
    public Handler mHandler;

    @Override
    public String getHdrUrl(String streamUrl, HYConstant.STREAM_MODE_TYPE streamMode, int hdrSwitch, long streamId, String streamName, int appId, boolean forceHardwareDecode, int secret) {
        return HYSDK.getInstance().getHdrUrl(streamUrl, streamMode, hdrSwitch, streamId, streamName, appId, forceHardwareDecode, secret);
    }

    public final void initHYSDK() {
        KLog.info(TAG, "initHYSDK");
        String logDir = getLogDir();
        // Joined as user agent, version code and hotfix version, separated by "&".
        String userAgent = AppInfoHelper.getUserAgent() + "&" + AppInfo.getVersionCode() + "&" + ArkValue.hotfixVersion();
        // Decides whether the monitor report and config endpoints below use https or http.
        boolean isHttpsEnabled = NetConfigUtil.monitorReplaceToHttpsIfNeed();

        mHasInitHYSDK = HYSDK.getInstance().init(ArkValue.gContext, getAppKey(),
                logDir, new HYConstant.SignalClientInfo(userAgent, AppInfoHelper.getAppKey(),
                        ArkValue.isTestEnv() ? HYConstant.RunEnvType.domesticDebug : HYConstant.RunEnvType.domesticOfficial, false),
                new HYConstant.MonitorReportInfo("huya",
                        isHttpsEnabled ? "https://stat-report.example" : "http://stat-report.example",
                        isHttpsEnabled ? "https://config-api.example" : "http://config-api.example"));

        if (mHasInitHYSDK) {
            HYSDK.getInstance().setGlobalListener(new HYLiveGlobalListenerAdapter() {
                @Override
                public void onLoginVerify(int loginVerify) {
                    KLog.info(TAG, "onLoginVerify code=%d", loginVerify);
                    // Only codes 1 and 3 trigger a token refresh; any other code is just logged.
                    if (loginVerify == 1 || loginVerify == 3) {
                        updateUserInfo();
                    }
                }

                @Override
                public void onNoAvailableVPInfo(int type, long uid, long sid, int vpInfo) {
                    super.onNoAvailableVPInfo(type, uid, sid, vpInfo);
                    KLog.info(TAG, "onNoAvailableVPInfo uid=%d, sid=%d, vpType=%d", uid, sid, vpInfo);
                }

                @Override
                public void onSdkInitResult(boolean result) {
                    super.onSdkInitResult(result);
                    initialized = result;
                    KLog.info(TAG, "onSdkInitResult result=%s", result);
                }
            });
            // Global config and user info are applied only when init was accepted. After a failed
            // init, applyUserInfo retries it later.
            applyGlobalConfig();
            updateUserInfo();
        } else {
            KLog.error(TAG, "initHYSDK error");
        }
    }

    public final void unInitHYSDK() {
        KLog.info(TAG, "unInitHYSDK");
        HYSDK.getInstance().unInit();
    }

    public final String getLogDir() {
        return KLogMgr.getLogDir();
    }

    @Override
    public int getAppKey() {
        return ArkValue.isTestEnv() ? TEST_APP_KEY : APP_KEY;
    }

    public final void applyGlobalConfig() {
        Map<Integer, Integer> map = new HashMap<>();
        map.put(201, 5);
        setGlobalConfig(map);
    }

    public final void applyUserInfo(final String token) {
        long uid = getLiveUid();
        KLog.info(TAG, "setUserInfo mHasInitHYSDK=%b, uid=%s", mHasInitHYSDK, uid);
        // Retries init when the earlier call was not accepted. setUserInfo is then called whether
        // or not the retry succeeds.
        if (!mHasInitHYSDK) {
            initHYSDK();
        }
        HYSDK.getInstance().setUserInfo(uid, token);
    }

    @Override
    public boolean isHYSDKSupportP2p(long uid) {
        return HYSDK.getInstance().checkCanUseP2p(uid);
    }

    @Override
    public ILivePlayerModule getLivePlayerModule() {
        return mLivePlayerModule;
    }

    public ILivePlayerUI getLivePlayerUI() {
        return mLivePlayerUI;
    }

    @Override
    public long getLiveUid() {
        // A non-zero uid in GlobalState wins; otherwise the login module's uid is used. For
        // example, 0 in GlobalState and 12345 from login gives 12345.
        if (GlobalState.getLiveUid() != 0) {
            return GlobalState.getLiveUid();
        } else {
            return ServiceCenter.getService(ILoginModule.class).getLiveUid();
        }
    }

    @Override
    public boolean sdkInitSuccess() {
        return initialized;
    }

    @Subscribe
    public void onDynamicConfig(ConfigKeys.ConfigReader dynamicConfigEvent) {
        KLog.info(TAG, "LivePlayerComponent onDynamicConfig");
        if (dynamicConfigEvent != null) {
            MultiLineConfig.getInstance().onDynamicConfig(dynamicConfigEvent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Init runs asynchronously, and the rest of onStart does not wait for it, so the module
        // below may be created before the SDK is ready.
        KHandlerThread.runAsync(() -> initHYSDK()); //先初始化sdk

        mHandler = KHandlerThread.newThreadHandler(TAG);

        mLivePlayerModule = new LivePlayerModule(mHandler);
        mLivePlayerUI = new LivePlayerUI();

        ServiceCenter.getService(IMonitorCenter.class).registerVideoLoadStat(new VideoLoadStatAdapter() {
            @Override
            public void onRenderStart(long appId, int statCode, boolean isNewStat) {
                // On every render start, resets the business begin time for that appId to 0.
                getLivePlayerModule().setBusinessBeginTime(0L, appId);
            }
        });
        // Seeds the multi-line settings with the current config. Later changes arrive through
        // onDynamicConfig.
        MultiLineConfig.getInstance().onDynamicConfig(ServiceCenter.getService(IDynamicConfigModule.class).getConfig());
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseLivePlayer();
        ArkUtils.unregister(this);

        unInitHYSDK();

        // Pending messages are dropped before the looper quits, so nothing queued runs after stop.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.getLooper().quit();
    }

    public void releaseLivePlayer() {
        long sid = 0;
        mLivePlayerModule.stopPlayer(sid);
    }

    @Override
    public boolean queryHDRSupport(long base_rate, int width, int frameRate, boolean h265P2pSupport) {
        return HYSDK.getInstance().queryHDRSupport(base_rate, width, frameRate, h265P2pSupport);
    }

    public void updateUserInfo() {
        // The current time in milliseconds is the request id, so a later call usually supersedes
        // an earlier one in HYTokenManager. Two calls in the same millisecond share an id.
        HYTokenManager.getInstance().requestToken(System.currentTimeMillis(), new HYTokenManager.OnGetTokenListener() {
            @Override
            public void onTokenReceived(String token) {
                applyUserInfo(token);
            }

            @Override
            public void onError(DataException exception) {
                // On failure, an empty token is applied so that the uid still reaches the SDK.
                applyUserInfo("");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLoginSuccess(EventLogin.LoginResultEvent event) {
        updateUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onAnonymousLoginSuccess(EventLogin.AccountEvent event) {
        updateUserInfo();
    }

    @Override
    public void setGlobalConfig(Map<Integer, Integer> config) {
        // The entry set may come back null, in which case nothing is sent. Otherwise each entry is
        // pushed to the SDK one key at a time.
        Set<Map.Entry<Integer, Integer>> entrys = SafeMaps.entrySet(config);
        if (null != entrys) {
            for (Map.Entry<Integer, Integer> entry : entrys) {
                Integer key = entry.getKey();
                Integer value = entry.getValue();
                HYSDK.getInstance().setGlobalConfig(key, value);
            }
        }
    }
}
