/*
 * Manages the lifetime of the live-player SDK and of the player module and UI objects that the
 * getters hand out. onStart initializes the SDK first, then creates a dedicated handler thread
 * that the player module runs on, and hooks a video-load monitor that feeds render-start times
 * into the module. onStop tears this down: it stops playback first, then uninitializes the SDK and
 * finally quits the thread. User identity reaches the SDK along one path: a login event, an SDK
 * verify callback or a successful init calls updateUserInfo, which fetches a token asynchronously
 * and ends in setUserInfo.
 */
package com.duowan.kiwi;

import android.os.Handler;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.biz.wup.WupHelper;
import com.duowan.kiwi.player.HYTokenManager;
import com.duowan.kiwi.player.ILivePlayerComponent;
import com.duowan.kiwi.player.ILivePlayerModule;
import com.duowan.kiwi.player.ILivePlayerUI;
import com.duowan.kiwi.player.LivePlayerModule;
import com.duowan.kiwi.player.LivePlayerUI;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.monitor.MonitorVideoLoadStatAdapter;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLiveGlobalListenerAdapter;
import com.dallevex.sdk.api.HYSDK;
import com.dallevex.sdk.live.video.harddecode.OMXDecoderRank;
import com.raldavex.collections.MapEx;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LivePlayerComponent extends AbsXService implements ILivePlayerComponent {

    private static final String TAG = "LivePlayerComponent";

    private static final int APP_KEY = 66;
    private static final int TEST_APP_KEY = 67;

    private Handler mHandler;

    /**
     * Holds the result of the last SDK init; setUserInfo reads it to retry init when the earlier
     * attempt failed.
     */
    private boolean mHasInitHYSDK = false;

    private ILivePlayerModule mLivePlayerModule;
    private ILivePlayerUI mLivePlayerUI;

    @Override
    public void onStart() {
        super.onStart();
        // SDK init runs before mHandler and mLivePlayerModule exist, and the token request it
        // starts uses neither of them.
        initHYSDK();
        mHandler = KHandlerThread.newThreadHandler(TAG);
        mLivePlayerModule = new LivePlayerModule(mHandler);
        mLivePlayerUI = new LivePlayerUI();

        // Each render start that the monitor reports is passed to the module as the business begin
        // time, with 0 as the first argument.
        ServiceCenter.getService(IMonitorCenter.class).registerVideoLoadStat(new MonitorVideoLoadStatAdapter() {
            @Override
            public void onRenderStart(long time, int streamType, boolean isEncrypt) {
                getLivePlayerModule().setBusinessBeginTime(0L, time);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is stopped while the module and SDK are still alive; pending handler callbacks
        // are dropped before the looper quits, as the last step.
        releaseLivePlayer();
        ArkUtils.unregister(this);
        unInitHYSDK();
        mHandler.removeCallbacksAndMessages(null);
        mHandler.getLooper().quit();
    }

    @Override
    public ILivePlayerModule getLivePlayerModule() {
        return mLivePlayerModule;
    }

    @Override
    public ILivePlayerUI getLivePlayerUI() {
        return mLivePlayerUI;
    }

    @Override
    public void releaseLivePlayer() {
        mLivePlayerModule.stopPlay(0);
    }

    /**
     * Regular and anonymous logins both refresh the SDK user info on a background thread.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLoginSuccess(EventLogin.LoginSuccess event) {
        updateUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onAnonymousLoginSuccess(EventLogin.AnonymousLoginSuccess event) {
        updateUserInfo();
    }

    @Override
    public void updateUserInfo() {
        // The token fetch is asynchronous; on error setUserInfo still runs with an empty token, so
        // the SDK still receives the current uid.
        HYTokenManager.getInstance().getToken(System.currentTimeMillis(), new HYTokenManager.OnGetTokenListener() {
            @Override
            public void onResponse(String token) {
                setUserInfo(token);
            }

            @Override
            public void onError(DataException e) {
                setUserInfo("");
            }
        });
    }

    @Override
    public void setGlobalConfig(Map<Integer, Integer> map) {
        // A null entry set is treated as nothing to apply; each entry becomes a separate SDK
        // setGlobalConfig call.
        Set<Map.Entry<Integer, Integer>> entrySet = MapEx.entrySet(map);
        if (entrySet != null) {
            for (Map.Entry<Integer, Integer> entry : entrySet) {
                HYSDK.getInstance().setGlobalConfig(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public boolean isSupportHardwareDecode() {
        // Returns true when the decoder ranking yields any best decoder and false when it yields
        // null.
        return OMXDecoderRank.instance().getBestDecoder() != null;
    }

    private void initGlobalConfig() {
        // A single fixed key/value pair is applied once, after a successful init.
        Map<Integer, Integer> map = new HashMap<>();
        map.put(201, 5);
        setGlobalConfig(map);
    }

    private void initHYSDK() {
        KLog.info(TAG, "initHYSDK");
        String appLogPath = getAppLogPath();
        // Init receives the app context, the environment-specific app key, the log directory,
        // client signal info whose run environment is debug or official depending on
        // ArkValue.isTestEnv(), and monitor report settings; its boolean result goes into
        // mHasInitHYSDK.
        mHasInitHYSDK = HYSDK.getInstance().init(ArkValue.gContext, getAppKey(), appLogPath, new HYConstant.SignalClientInfo(
                WupHelper.getHuYaUA(),
                WupHelper.getHuYaAppSrc(),
                ArkValue.isTestEnv() ? HYConstant.RunEnvType.domesticDebug : HYConstant.RunEnvType.domesticOfficial,
                false
        ), new HYConstant.MonitorReportInfo(
                "huya",
                "http://statwup.example",
                "http://configapi.example"));
        if (mHasInitHYSDK) {
            // The listener, global config and user info are set only after a successful init;
            // after a failure the SDK stays uninitialized until setUserInfo retries.
            HYSDK.getInstance().setGlobalListener(new HYLiveGlobalListenerAdapter() {
                @Override
                public void onLoginVerify(int code) {
                    KLog.info(TAG, "onLoginVerify code=%d", code);
                    // the token has to be refreshed for these verify results
                    if (code == 1 || code == 3) {
                        updateUserInfo();
                    }
                }

                @Override
                public void onNoAvailableVPInfo(int i, long l, long l1, int i1) {
                    // Only logs the event; the log labels the unnamed arguments as uid, sid and
                    // vpType.
                    super.onNoAvailableVPInfo(i, l, l1, i1);
                    KLog.info(TAG, "onNoAvailableVPInfo uid=%d, sid=%d, vpType=%d", l, l1, i1);
                }

                // The audio-data and media-ready callbacks have empty bodies, so they have no
                // effect.
                @Override
                public void onAudioPlaybackData(int i, long l, byte[] bytes) {

                }

                @Override
                public void onMediaSdkReady(long l, long l1, int i) {

                }
            });

            initGlobalConfig();
            updateUserInfo();
        } else {
            KLog.error(TAG, "initHYSDK error");
        }
    }

    @Override
    public int getAppKey() {
        return ArkValue.isTestEnv() ? TEST_APP_KEY : APP_KEY;
    }

    private String getAppLogPath() {
        return KLogMgr.getLogDir();
    }


    private void setUserInfo(String token) {
        // The uid is read when the token arrives, so it reflects the login state at that moment
        // rather than when the request was made.
        long uid = ServiceCenter.getService(ILoginModule.class).getLiveUid();
        KLog.info(TAG, "setUserInfo mHasInitHYSDK=%b, uid=%s", mHasInitHYSDK, uid);
        // Retries a failed init lazily; if the retry succeeds, initHYSDK calls updateUserInfo
        // itself, which starts one more token fetch.
        if (!mHasInitHYSDK) {
            initHYSDK();
        }

        // Runs whether or not the retry succeeded.
        HYSDK.getInstance().setUserInfo(uid, token);
    }

    private void unInitHYSDK() {
        KLog.info(TAG, "unInitHYSDK");
        HYSDK.getInstance().unInit();
    }

}
