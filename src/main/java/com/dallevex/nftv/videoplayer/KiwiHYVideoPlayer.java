/*
 * Wraps one HYVODPlayer SDK instance behind the AbstractKiwiVideoPlayer interface, turning the
 * SDK's state, error, timing, render and statistics callbacks into the base class's notify calls.
 * The constructor reads dynamic config and then builds the SDK player. Each fresh start writes
 * TLS, DNS and loop settings into the player's config before startPlay or rePlay. Errors go
 * through preNotifyError, which can tear the player down and start it again with the URL switched
 * to https while the retry budget lasts. Cache length is chosen from the total duration by minute
 * ranges, and held to 30 seconds when not on Wi-Fi.
 */
package com.dallevex.nftv.videoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.videoplayer.dns.VodHttpDns;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYPlayerInitParam;
import com.dallevex.sdk.api.HYSDK;
import com.dallevex.sdk.api.HYVODPlayer;
import com.dallevex.sdk.api.HYVODPlayerConfig;
import com.dallevex.sdk.api.HYVodPlayerListenerAdapter;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.MapEx;
import com.raldavex.number.NumberEx;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class KiwiHYVideoPlayer extends AbstractKiwiVideoPlayer {
    private static final String TAG = "KiwiHYVideoPlayer";
    private static final int INVALIDATE_SEEK_POSITION = 0;
    /**
     * Refreshed from dynamic config by updateConfig, both at construction and each time the SDK
     * reports Playing, so error handling uses the latest https policy.
     */
    private boolean mForceUseHttps;
    /**
     * Remaining https retry budget. preNotifyError reads it, and startInner lowers it by one after
     * each retry start that does not throw.
     */
    private int mRetryHttpsCount;
    /**
     * Copied into the SDK config only in initialHYVODPlayer, so a new config value reaches the SDK
     * only when the player is built again.
     */
    private int mMinCacheTimeInMs = 150;
    /**
     * Default cache table. The key is cache length in minutes, with -1 meaning the whole video;
     * the value is the inclusive (min, max) range of video length in minutes. It is filled lazily
     * by tryInitialDefaultConfigMap.
     */
    private SparseArray<Pair<Integer, Integer>> mConfigSparseArray = new SparseArray<>();

    private Context mContext;
    private HYVODPlayer mHYVODPlayer;
    private boolean mEnableVideoRender = true;

    private int mVideoWith = 0;
    private int mVideoHeight = 0;
    /**
     * Kept so the requested speed can be applied again when the SDK reaches Start or Ready,
     * including on a rebuilt player.
     */
    private double mTrickPlaySpeed = 1.0;
    /**
     * Set true when updateDns applies resolved IPs. It is set false only when the lookup returns
     * null, so when the config switch disables DNS the previous value stays.
     */
    private boolean mBingoDns = false;
    /**
     * Live-vod mode and seek position are written into the config on every player build, including
     * rebuilds after reset or a decode-mode change.
     */
    private boolean isLiveVodMode = false;
    private long mLiveVodSeekPos = 0;
    /*是否强制使用软解码*/
    private boolean mForceSoft;

    /**
     * Value of mForceSoft when the player was last built or started. startInner rebuilds the
     * player when the two differ, because the decoder choice is fixed at creation.
     */
    private boolean mPreForceSoft;

    /**
     * Applied again on creation and after every startPlay, so a new or restarted stream keeps the
     * mute choice.
     */
    private boolean mMute;
    /**
     * 可以硬解码，编码兼容
     * 硬解码异常容错
     */
    private static boolean sHasHardCodeFail;
    /**
     * Picks TextureView or SurfaceView when the SDK player is created; it cannot change
     * afterwards.
     */
    private final boolean mUserTextureView;
    /**
     * Last layout passed to addVideoLayout. It is attached again on Start/Ready and after
     * resetInner rebuilds the player, and it is removed in release.
     */
    private HYMVideoLayout mHYMVideoLayout;
    private boolean mLooper;
    /**
     * Layout last attached on the main thread; removeVideoLayout clears it.
     */
    private HYMVideoLayout mPreLayout;

    /**
     * updateConfig must run before initialHYVODPlayer, because the build reads mMinCacheTimeInMs
     * into the SDK config.
     */
    public KiwiHYVideoPlayer(Context context, boolean userTextureView, boolean forceSoft, boolean looper, boolean isLiveVodMode, long liveVodSeekPos) {
        mContext = context;
        mForceSoft = forceSoft;
        mPreForceSoft = forceSoft;
        mUserTextureView = userTextureView;
        mLooper = looper;
        this.isLiveVodMode = isLiveVodMode;
        this.mLiveVodSeekPos = liveVodSeekPos;
        updateConfig();
        initialHYVODPlayer();
    }

    /**
     * Sends renderCount and playState as a VodRending statistic. Only a zero render count is
     * logged; the Playing transition reports a fixed count of 25.
     */
    private void reportRender(long renderCount, long vodPlayState) {
        if(renderCount == 0){
            KLog.info(TAG,"onPlayRenderInfo renderCount%s,%s",renderCount,vodPlayState);
        }
        HashMap<String, Long> data = new HashMap<>();
        MapEx.put(data, "renderCount", renderCount);
        MapEx.put(data, "playState", vodPlayState);
        notifyHyStatic(null, IKiwiVideoPlayer.VodBsStatisticsKey.VodRending, data);
    }


    /**
     * 自适应缓存长度
     * Long : 缓存时长，单位毫秒
     *
     * @param total 视频总时长
     */
    private long updateCacheConfig(long total) {
        // An empty value falls back to the default table; otherwise the string uses the
        // "min,max:time;..." form parsed by Match.
        String config = ServiceCenter.getService(IDynamicConfigModule.class).getString("key_vod_cache_time_setting", null);
        if (FP.empty(config)) {
            return parseDefault(total);
        }
        return parseConfig(config, total);

    }

    /**
     * Duration arrives in milliseconds and is passed on in seconds, because findCacheTime compares
     * it against minute ranges times 60.
     */
    private long parseDefault(long total) {
        tryInitialDefaultConfigMap();
        long t = findCacheTime(total / 1000, mConfigSparseArray);
        KLog.debug(TAG, "cacheTimeConfig :%s,%s", t, total);
        return t;
    }

    /**
     * Parses "min,max:time;min,max:time", e.g. "0,1:-1;2,5:1" gives {-1:(0,1), 1:(2,5)}. Missing
     * or non-numeric parts become 0, a repeated time key keeps the last entry, and an exception
     * returns whatever was parsed before it.
     */
    private SparseArray<Pair<Integer, Integer>> Match(String config) {
        SparseArray<Pair<Integer, Integer>> array = new SparseArray<>();
        try {
            Pattern p = Pattern.compile("\\;");
            String[] strArr = p.split(config.trim());
            for (int i = 0; i < strArr.length; i++) {
                Pattern p2 = Pattern.compile("\\:");
                String[] intervalExp = p2.split(ArrayEx.get(strArr, i, "").trim());
                if (FP.empty(intervalExp)) {
                    continue;
                }
                Pattern p3 = Pattern.compile("\\,");
                String[] intervalValue = p3.split(ArrayEx.get(intervalExp, 0, "0"));
                int time = NumberEx.parseInt(ArrayEx.get(intervalExp, 1, "0"), 0);
                int min = NumberEx.parseInt(ArrayEx.get(intervalValue, 0, "0"), 0);
                int max = NumberEx.parseInt(ArrayEx.get(intervalValue, 1, "0"), 0);
                Pair<Integer, Integer> values = new Pair<>(min, max);
                // Entries are keyed by cache time, so findCacheTime checks them in ascending key
                // order, not in the order of their ranges.
                array.put(time, values);
            }
        } catch (Exception e) {
            //empty
        }
        return array;
    }

    /**
     * Takes duration in seconds and checks each entry in ascending key order; the first range
     * containing it (both ends inclusive) wins, and there is a 30000 ms fallback. With the default
     * table, 30 s falls in 0..60 and gets key -1, which caches the whole video (30000 ms). 180 s
     * falls in 120..300 and returns 60000 ms. 90 s falls in no range and returns 30000 ms.
     */
    private long findCacheTime(long total, SparseArray<Pair<Integer, Integer>> array) {
        long defaultTime = 30000L;
        for (int i = 0; i < array.size(); i++) {
            int key = array.keyAt(i);
            Pair<Integer, Integer> intervalValue = array.get(key);
            if (intervalValue == null) {
                continue;
            }
            if (total <= intervalValue.second * 60 && total >= intervalValue.first * 60) {
                if (key == -1) {//-1代指缓存整个视频时长
                    return total * 1000;
                }
                return key * 60 * 1000L;
            }
        }

        return defaultTime;
    }

    /**
     * Fills the table only while it is empty, so the defaults are built once per instance.
     */
    private void tryInitialDefaultConfigMap() {
        if (mConfigSparseArray.size() == 0) {
            mConfigSparseArray.put(-1, new Pair<>(0, 1));
            mConfigSparseArray.put(1, new Pair<>(2, 5));
            mConfigSparseArray.put(2, new Pair<>(6, 10000));
        }
    }

    /**
     * Falls back to the defaults only when Match produced no entries at all. A string that parses
     * to zeros still makes an entry, such as key 0 with range (0,0).
     */
    private long parseConfig(String config, long total) {
        SparseArray<Pair<Integer, Integer>> array = Match(config);
        if (FP.empty(array)) {
            return parseDefault(total);
        }
        long t = findCacheTime(total / 1000, array);
        KLog.debug(TAG, "cacheTimeConfig parseConfig:%s,%s", t, total);
        return t;
    }

    /**
     * Takes effect only at the next start. startInner rebuilds the player when the new value
     * differs from the previous one recorded here.
     */
    public void setForceSoft(boolean forceSoft) {
        mPreForceSoft = mForceSoft;
        mForceSoft = forceSoft;
    }

    /**
     * With no player the callback gets null at once; otherwise the bitmap arrives later from the
     * SDK's screenshot listener.
     */
    public void captureFrame(ICaptureFrameCallback captureFrameCallback) {
        if (mHYVODPlayer != null) {
            mHYVODPlayer.getScreenshot(new HYMediaPlayer.OnScreenshotListener() {
                @Override
                public void onScreenshot(Bitmap bitmap) {
                    if (captureFrameCallback != null) {
                        captureFrameCallback.onCaptureFrame(bitmap);
                    }
                }
            });
        } else {
            if (captureFrameCallback != null) {
                captureFrameCallback.onCaptureFrame(null);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // vod param
    ///////////////////////////////////////////////////////////////////////////

    private HYVodPlayerListenerAdapter mPlayerListener = new HYVodPlayerListenerAdapter() {

        // Maps SDK states to base-class info codes: Buffering gives 701 with 0, Ready and Start
        // give 701 with 1, Playing gives -18, Paused gives -17, and Ended gives completion. Stop,
        // Error and any unlisted state produce nothing.
        @Override
        public void onStateChanged(HYVODPlayer hyvodPlayer, HYConstant.VodPlayState state) {
            KLog.info(TAG, "onStateChanged [%s],[%s],[%s]", state, mHYVODPlayer, this);
            switch (state) {
                case Buffering:
                    notifyInfo(701, 0);
                    break;
                case Playing:
                    notifyInfo(-18, 0);
                    // Refreshes the https and retry settings so the next error is decided with
                    // current values.
                    updateConfig();
                    reportRender(25, state.ordinal());
                    break;
                case Paused:
                    notifyInfo(-17, 0);
                    break;
                case Ended:
                    notifyCompletion();
                    break;
                case Start:
                case Ready:
                    notifyInfo(701, 1);
                    // Applies the stored speed again once the stream is ready, so a speed set
                    // before start, or before a rebuild, takes effect.
                    setTrickPlaySpeed(mTrickPlaySpeed);
                    //添加上一次的去做播放
                    if (mHYMVideoLayout != null && mContext != null) {
                        // Attaches the remembered layout again. addVideoLayoutOnUI adds a view
                        // only to an empty layout, so a layout that is already filled is not
                        // duplicated.
                        addVideoLayout(mContext, mHYMVideoLayout);
                    }
                    // Registers for network events on every Start/Ready; release unregisters.
                    ArkUtils.register(KiwiHYVideoPlayer.this);
                    break;
                default:
                case Stop:
                case Error:
                    break;
            }
        }


        @Override
        public void onPlaybackTimeChanged(HYVODPlayer hyvodPlayer, long currentTime) {
            // Reads total time from the player, because this callback carries only the current
            // time.
            notifyPlaybackTimeChanged(mHYVODPlayer.getTotalTime(), currentTime);
        }

        @Override
        public void onPlaybackTotalTime(HYVODPlayer hyvodPlayer, long totalTime) {
            // Once the duration is known, it picks the cache length from the minute table and
            // passes it on, narrowed to int, under the Wi-Fi rule of updateMaxCacheRomTime.
            updateMaxCacheRomTime((int) updateCacheConfig(totalTime));
            notifyPlaybackTotalTime(totalTime);
        }

        @Override
        public void onBufferingChanged(HYVODPlayer hyvodPlayer, int percent) {
            notifyBufferingUpdate(percent);
        }

        @Override
        public void onPlayRenderInfo(HYVODPlayer hyvodPlayer, int renderCount) {
            super.onPlayRenderInfo(hyvodPlayer, renderCount);
            reportRender(renderCount, mHYVODPlayer != null ? mHYVODPlayer.getPlaybackState().ordinal() : -1);
        }

        @Override
        public void onVideoSizeChanged(HYVODPlayer hyMediaPlayer, int videoWidth, int videoHeight) {
            mVideoWith = videoWidth;
            mVideoHeight = videoHeight;
            notifyVideoSizeChanged(videoWidth, videoHeight);
        }

        @Override
        public void onError(HYVODPlayer hyvodPlayer, HYConstant.VodErrorCode vodErrorCode, int i) {
            KLog.info(TAG, "onError [%s],[%s],[%s]", vodErrorCode, i, mHYVODPlayer);
            if (vodErrorCode.equals(HYConstant.VodErrorCode.HardwareDecode)
                    || vodErrorCode.equals(HYConstant.VodErrorCode.CodecException)) {
                // Only marks later player builds as software-only; the player that failed is not
                // rebuilt here.
                sHasHardCodeFail = true;
            }
            preNotifyError(vodErrorCode.ordinal(), i);
        }

        @Override
        public void onCacheRomTime(int i) {
            super.onCacheRomTime(i);
            KLog.debug(TAG, "onCacheRomTime %s", i);
            // Pairs the cache value with the player's current position and total time.
            notifyCacheTimeChange(i, mHYVODPlayer.getPlaybackTime(), mHYVODPlayer.getTotalTime());
        }

        @Override
        public void onCacheTimeChanged(HYVODPlayer hyvodPlayer, long l) {

        }

        @Override
        public void onStatistic(HYConstant.VodStatisticsKey key, HashMap<String, Long> value) {
            // SDK statistics pass through under the SDK key with a null own key. Locally built
            // statistics do the reverse.
            notifyHyStatic(key, null, value);
        }

        @Override
        public void onPlayerExitInfo(HYVODPlayer hyvodPlayer, long i, String s) {
            KLog.debug(TAG, "onPlayerExitInfo playedTime %s info %s", i, s);
        }

        @Override
        public void onPlayerFirstRenderTime(HYVODPlayer hyvodPlayer, long l) {
            KLog.debug(TAG, "onPlayerFirstRenderTime renderTime %s currentTime= %s", l, System.currentTimeMillis());
        }

        @Override
        public void onRenderStart(HYVODPlayer hyvodPlayer) {
            KLog.debug(TAG, "onRenderStart time = %s", System.currentTimeMillis());
            notifyRenderStart();
        }

        @Override
        public void onNeedUpdateM3u8(HYVODPlayer hyvodPlayer, HYConstant.VodLiveM3u8UpdateDuration i) {
            KLog.info(TAG, "onNeedUpdateM3u8 %s", i.toString());
            // Every update is treated as APPEND except the SDK's FULL duration.
            IVideoPlayerConstance.LiveVodUpdateDurationType durationType = IVideoPlayerConstance.LiveVodUpdateDurationType.APPEND;
            if (i == HYConstant.VodLiveM3u8UpdateDuration.VODLIVE_UPDATE_FULL) {
                durationType = IVideoPlayerConstance.LiveVodUpdateDurationType.FULL;
            }
            notifyHyUpdateM3u8(durationType);
        }
    };

    /**
     * 有网络且未强制https时，若还有重试次数且地址为http/https，则改用https重试；否则回调error
     */
    private void preNotifyError(int errorCode, int sth) {
        KLog.info(TAG, "preNotifyError  mForceUseHttps=%s,mRetryHttpsCount=%s", mForceUseHttps, mRetryHttpsCount);
        boolean network = NetworkUtils.isNetworkAvailable();
        if (!network) {
            notifyError(errorCode, sth);
            notifyHyStaticErrorState();
        } else if (mForceUseHttps) {
            notifyError(errorCode, sth);
            notifyHyStaticErrorState();
        } else if (mRetryHttpsCount > 0 && isHttpOrHttps()) {
            KLog.info(TAG, "go retry");
            resetInner(false);
            startInner(true);
        } else {
            notifyError(errorCode, sth);
            notifyHyStaticErrorState();
        }
        reportError(errorCode, sth);
    }

    private void notifyHyStaticErrorState() {
        HashMap<String, Long> data = new HashMap<>();
        MapEx.put(data, "playState", (long) HYConstant.VodPlayState.Error.ordinal());
        notifyHyStatic(null, IKiwiVideoPlayer.VodBsStatisticsKey.VodRending, data);
    }

    private void reportError(long errorCode, long stausCode) {
        HashMap<String, Long> data = new HashMap<>();
        MapEx.put(data, "errorCode", errorCode);
        MapEx.put(data, "stausCode", stausCode);
        notifyHyStatic(null, IKiwiVideoPlayer.VodBsStatisticsKey.VodError, data);
    }

    /**
     * A malformed or missing URL is logged and gives false, which makes the error go straight to
     * notifyError.
     */
    private boolean isHttpOrHttps() {
        try {
            URL url = new URL(mKUri.getPlayUrl());
            if (!FP.empty(url.getProtocol())) {
                return url.getProtocol().equals("http") || url.getProtocol().equals("https");
            }
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
        return false;
    }
    private void updateConfig() {
        // All three values come from the dynamic config service. Their defaults are no forced
        // https, no retries and 150 ms minimum cache.
        mForceUseHttps = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("vod_stream_use_https", false);
        mRetryHttpsCount = ServiceCenter.getService(IDynamicConfigModule.class).getInt("vod_stream_retry_https", 0);
        mMinCacheTimeInMs = ServiceCenter.getService(IDynamicConfigModule.class).getInt("vod_cache_time",150);
        KLog.debug(TAG, "updateConfig mForceUseHttps=%s,mRetryHttpsCount=%s,mMinCacheTimeInMs=%s", mForceUseHttps, mRetryHttpsCount,mMinCacheTimeInMs);
    }

    public void updatePlayerConfig(Map<String, Object> config) {

    }

    /**
     * 动态更新循环播放设置
     */
    public void updateLooper(boolean looper){
        // Applied at once if a player exists, and written again before each fresh start by
        // updateConfigPreStart.
        mLooper = looper;
        updateLooperInner();
    }

    private void initialHYVODPlayer() {
        // Hardware decoding, including HEVC, is used only when software is not forced and no
        // earlier instance hit a hardware or codec error.
        boolean hardCodeEnable = !sHasHardCodeFail && !mForceSoft;
        KLog.info(TAG, "new KiwiHYVideoPlayer hardCode=%b,  %s", hardCodeEnable, this);
        HYVODPlayerConfig config = new HYVODPlayerConfig();
        config.minCacheTimeInMs = mMinCacheTimeInMs;
        config.setForceIpv6(isForceIpv6());
        config.setLiveVodMode(isLiveVodMode);
        config.setSeekPosition(mLiveVodSeekPos);
        KLog.info(TAG, "VodStat config cacheTime %s forceIpv6:%s", mMinCacheTimeInMs,  config.isForceIpv6());
        KLog.info(TAG, "VodStat config %s", config);
        HYPlayerInitParam param = new HYPlayerInitParam();
        param.enableDirectSurface = true;
        param.enableHardwareDecoder = hardCodeEnable;
        param.enableHevcHardwareDecoder = hardCodeEnable;
        param.viewType = mUserTextureView ? HYConstant.PlayerViewType.TextureView : HYConstant.PlayerViewType.SurfaceView;
        mHYVODPlayer = HYVODPlayer.create(param);
        mHYVODPlayer.setConfig(config);
        // Render and mute state are applied again, so a rebuilt player keeps earlier user choices;
        // speed and looping are applied later in the start path.
        mHYVODPlayer.enableVideoRender(mEnableVideoRender);
        mHYVODPlayer.setPlayerListener(mPlayerListener);
        mHYVODPlayer.setAudioMute(mMute);
        KLog.info(TAG, "create HYMVODPlayer %s, %s, %s", mUserTextureView, mHYVODPlayer, this);
    }

    private boolean isForceIpv6() {
        // True only when the config flag is on and the SDK reports an IP stack type equal to 3.
        return ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_media_config_ipv6", false)
                && HYSDK.getInstance().getIpStackType() == 3;
    }

    @Override
    public String getStringDataSource() {
        return mKUri.getPlayUrl();
    }

    @Override
    public void setStringDataSource(String vodPlayUrl) {

    }

    @Override
    public void setVolume(int volume) {
        if (mHYVODPlayer != null) {
            mHYVODPlayer.setVoiceVolume(volume);
        }
    }

    public void setMaxCacheTime(long newMaxCacheTime) {
    }


    @Override
    public KUrl getDataSource() {
        return mKUri;
    }

    private String getRealPlayUrl(boolean isRetry) {
        // The stored URL is never changed; only the copy handed to the SDK may get the https
        // scheme.
        String url = mKUri.getPlayUrl();
        url = getHttpsUrl(isRetry, url);
        return url;
    }

    private String getHttpsUrl(boolean isRetry, String url) {
        if (isStreamUseHttps(isRetry)) {
            try {
                URL oldUrl = new URL(url);
                if (!FP.empty(oldUrl.getProtocol())) {
                    url = url.replaceFirst(oldUrl.getProtocol(), "https");
                }
            } catch (Exception e) {
                KLog.error(TAG, e);
            }
        }
        KLog.debug(TAG, "getRealPlayUrl=%s", url);
        return url;
    }

    private boolean isStreamUseHttps(boolean isRetry) {
        // True when https is forced, or when this is a retry and budget remains. This is why
        // preNotifyError's retry start changes the scheme.
        return mForceUseHttps || (isRetry && mRetryHttpsCount > 0);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        KLog.info(TAG, "prepareAsync");
        // Does no separate prepare step; it simply starts playback.
        start();
    }

    @Override
    public void start() throws IllegalStateException {
        startInner(false);
    }

    private void startInner(boolean isRetry) {
        KLog.info(TAG, "start %s,%s", mHYVODPlayer, this);
        // A decode-mode change needs a new SDK player. release also removes the video layout,
        // which the Ready/Start callback attaches again.
        if (mPreForceSoft != mForceSoft) {
            mPreForceSoft = mForceSoft;
            release();
            initialHYVODPlayer();
        }
        try {
            // Only a player in Ended or Stop opens the stream again with fresh config; any other
            // state is treated as paused and only resumed.
            if ((mHYVODPlayer.getPlaybackState() == HYConstant.VodPlayState.Ended) || (mHYVODPlayer.getPlaybackState() == HYConstant.VodPlayState.Stop)) {
                updateConfigPreStart(isRetry);

                // A player at Ended must be stopped before startPlay can load the stream again.
                if (mHYVODPlayer.getPlaybackState() != HYConstant.VodPlayState.Stop) {
                    //从结束状态重新播放前先停止
                    mHYVODPlayer.stopPlay();
                }
                mHYVODPlayer.startPlay(getRealPlayUrl(isRetry));
                mHYVODPlayer.setAudioMute(mMute);
            } else {
                mHYVODPlayer.resume();
            }
            // Reached only if no exception came earlier, so a failed retry does not use up budget.
            if(isRetry){
                mRetryHttpsCount--;
            }
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    private void updateDns() {
        try {
            // A failed or malformed lookup is logged and leaves the config's IP list untouched.
            URL tempUrl = new URL(mKUri.getPlayUrl());
            String[] dns = VodHttpDns.getInstance().getIpsSync(tempUrl.getHost());
            boolean enableDns = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("enable_video_dns", true);
            KLog.debug(TAG, "enableDns=%s,host=%s", enableDns, tempUrl.getHost());
            if (dns != null && enableDns) {
                KLog.info(TAG, "mBingoDns,host=%s,ips=%s", tempUrl.getHost(), dns);
                mBingoDns = true;
                mHYVODPlayer.getConfig().setIpList(Arrays.asList(dns));
            } else {
                if (dns == null) {
                    mBingoDns = false;
                }
                KLog.info(TAG, "BingoDns is false ,host=%s", tempUrl.getHost());
                // Clears the list when DNS is disabled or returns nothing, so IPs from an earlier
                // start are not reused.
                mHYVODPlayer.getConfig().setIpList(new ArrayList<>());
            }
        } catch (Exception e) {
            KLog.error(TAG, e);
        }

    }


    public boolean isBingoDns() {
        return mBingoDns;
    }

    @Override
    public void start(long startPosition) throws IllegalStateException {
        // Always goes through rePlay at the given position, whatever the current state, using the
        // stored URL without an https rewrite.
        KLog.info(TAG, "start position[%s],%s,%s", startPosition, mHYVODPlayer.getPlaybackState(), this);
        KLog.info("TestVideoPlayer", "rePlay , url=%s , pos=%s", mKUri.getPlayUrl(),startPosition);
        updateConfigPreStart(false);
        mHYVODPlayer.rePlay(mKUri.getPlayUrl(), startPosition);
    }

    private void updateConfigPreStart(boolean retry) {
        // Each step writes into the current player's config, so this must run after any rebuild
        // and before playback starts.
        updateTlsConfig(retry);
        updateDns();
        updateLooperInner();
    }

    private void updateTlsConfig(boolean isRetry) {
        if (mHYVODPlayer == null || mKUri == null) {
            KLog.error(TAG, "updateTlsConfig mHYVODPlayer == null :%s", mHYVODPlayer == null);
            return;
        }
        try {
            HYVODPlayerConfig config = mHYVODPlayer.getConfig();
            // A saved last TS info is used as is. Otherwise the first TS URL gets the same https
            // rule as the main URL. The start time is set in either case.
            if (mKUri.hasLastTls()) {
                //最后tls缓存不做https替换切换
                KLog.info(TAG, "has last tls = %s", mKUri.getLastTsInfo());
                config.setFirstTSInfo(mKUri.getLastTsInfo());
            } else if (mKUri.hasTls()) {
                KLog.info(TAG, "has first tls");
                config.setFirstTSInfo(KUrl.parseTsInfo(mKUri.getTs1Offset(), getHttpsUrl(isRetry, mKUri.getTs1Url())));
            }
            KLog.debug(TAG, "updateTlsConfig startTime = %s", mKUri.getStartTime());
            config.setStartTime(mKUri.getStartTime());
        } catch (Exception e) {
            // Errors here crash only in debug builds; otherwise the start goes on with whatever
            // config was already written.
            ArkUtils.crashIfDebug(TAG, "updateTlsConfig", e);
        }
    }

    private void updateLooperInner(){
        if(mHYVODPlayer != null){
            try {
                // Any SDK exception while setting loop mode is passed to crashIfDebug, so only
                // debug builds crash and otherwise the start goes on.
                mHYVODPlayer.setLoopPlay(mLooper);
            }catch (Exception e){
                ArkUtils.crashIfDebug(TAG,e);
            }
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        try {
            KLog.info(TAG, "stop %s,%s", mHYVODPlayer, this);
            // stop, pause and play log and swallow any exception, including the case with no
            // player.
            mHYVODPlayer.stopPlay();
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        try {
            KLog.info(TAG, "pause %s,%s", mHYVODPlayer, this);
            mHYVODPlayer.pause();
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    @Override
    public void play() {
        try {
            KLog.info(TAG, "play %s,%s", mHYVODPlayer, this);
            mHYVODPlayer.resume();
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }


    @Override
    public int getVideoWidth() {
        return mVideoWith;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public String getTsInfo() {
        try {
            if (mHYVODPlayer != null && mHYVODPlayer.getPlayerInfo() != null) {
                // Returns an empty string when no player or player info exists, or when reading it
                // throws.
                return mHYVODPlayer.getPlayerInfo().info;
            }
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public long getPlayedTime() {
        try {
            if (mHYVODPlayer != null && mHYVODPlayer.getPlayerInfo() != null) {
                // Returns 0 under the same conditions as getTsInfo.
                return mHYVODPlayer.getPlayerInfo().playedTime;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return mHYVODPlayer.getPlaybackState() == HYConstant.VodPlayState.Playing;
    }



    @Override
    public void seekTo(long time) throws IllegalStateException {
        // Negative positions and a missing player are ignored. Zero is allowed and seeks to the
        // start.
        if (time < 0 || mHYVODPlayer == null) {
            KLog.debug(TAG, "seekTo fail position[%s] invalidate,%s", time, this);
            return;
        }
        try {
            KLog.debug(TAG, "seekTo [%s],[%s],[%s]", time, mHYVODPlayer.getPlaybackState(), this);
            // In Stop, Error or Start there is no stream to seek in, so start(time) pulls it again
            // at the target position.
            if (mHYVODPlayer.getPlaybackState() == HYConstant.VodPlayState.Stop
                    || mHYVODPlayer.getPlaybackState() == HYConstant.VodPlayState.Error
                    || mHYVODPlayer.getPlaybackState() == HYConstant.VodPlayState.Start) {
                //强制重新拉流
                start(time);
            } else {
                mHYVODPlayer.seekTo(time);
            }
            KLog.debug(TAG, "seekTo [%s],total[%s],current[%s]", time, getDuration(), getCurrentPosition());
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    @Override
    public long getCurrentPosition() {
        try {
            // Returns 0 if the player throws; getDuration does the same.
            return mHYVODPlayer.getPlaybackTime();
        } catch (Exception e) {

        }
        return 0;
    }

    @Override
    public long getDuration() {
        try {
            return mHYVODPlayer.getTotalTime();
        } catch (Exception e) {

        }
        return 0;
    }

    @Override
    public void release() {
        KLog.info(TAG, "release mHYVODPlayer:%s,%s", mHYVODPlayer, this);
        // Unregistering here balances the register done on each Start/Ready.
        ArkUtils.unregister(this);
        removeVideoLayout(mHYMVideoLayout);
        try {
            // mHYVODPlayer still points at the released player afterwards, so callers build a new
            // one through initialHYVODPlayer before using it again.
            mHYVODPlayer.release();
        } catch (Exception e) {
            KLog.error(TAG, e);
        }

    }


    @Override
    public void reset() {
        resetInner(true);
    }

    /**
     * The public reset passes true and forgets the URL. The error retry passes false so startInner
     * can reuse the URL. The player is rebuilt, with its layout attached again, only when it is
     * not already at Stop.
     */
    private void resetInner(boolean clearUrl) {
        KLog.info(TAG, "reset mHYVODPlayer:%s,%s", mHYVODPlayer, this);
        try {
            if (clearUrl) {
                mUri = "";
                mKUri = new KUrl("");
            }
            if (mHYVODPlayer != null && mHYVODPlayer.getPlaybackState() != HYConstant.VodPlayState.Stop) {
                release();
                initialHYVODPlayer();
                if (mHYMVideoLayout != null) {
                    addVideoLayout(mContext, mHYMVideoLayout);
                }
            }
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    @Override
    public void mute(boolean isMute) {
        // Returns early when nothing changes. Otherwise the flag is stored before the SDK call, so
        // it survives a failed call and later rebuilds.
        if (mMute == isMute) {
            KLog.info(TAG, "mute state not change mMute[%s],[%s]", mMute, this);
            return;
        }
        mMute = isMute;
        try {
            mHYVODPlayer.setAudioMute(isMute);
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    public void setVideoScaleMode(HYMVideoLayout hyvVideoLayout, HYConstant.ScaleMode scaleMode) {
        try {
            mHYVODPlayer.setVideoScaleMode(hyvVideoLayout, scaleMode);
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    public void addVideoLayout(Context context, HYMVideoLayout hyvVideoLayout) {
        KLog.info(TAG, "addVideoLayout layout[%s],[%s]]", hyvVideoLayout, this);
        try {
            // Stored before posting, so later state changes and resets can attach the same layout
            // again.
            mHYMVideoLayout = hyvVideoLayout;
            addVideoLayoutOnUI(context, mHYMVideoLayout);
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    private void addVideoLayoutOnUI(Context context, HYMVideoLayout hyvVideoLayout) {
        KLog.info(TAG, "addVideoLayoutOnUI,layout[%s], [%s]", hyvVideoLayout, this);
        if (hyvVideoLayout != null) {
            // View work is posted to the main thread; a null layout is ignored.
            KHandlerThread.runOnMainThread(() -> {
                KLog.info(TAG, "addVideoLayoutOnUI [%s]", this);
                try {
                    if (mPreLayout != hyvVideoLayout) {
                        mPreLayout = hyvVideoLayout;
                    }
                    // Adds the SDK view only to an empty layout, so repeated attach calls do not
                    // stack views.
                    if (hyvVideoLayout.getChildCount() == 0) {
                        mHYVODPlayer.addVideoView(context, hyvVideoLayout);
                    }
                } catch (Exception e) {
                    KLog.error(TAG, e);
                }
            });
        }
    }

    public void removeVideoLayout(HYMVideoLayout hyvVideoLayout) {
        if (hyvVideoLayout != null) {
            try {
                // Captures the current player, so the posted removal targets the player that owns
                // the view even if a rebuild happens before it runs.
                final HYVODPlayer player = mHYVODPlayer;
                KHandlerThread.runOnMainThread(() -> {
                    KLog.info(TAG, "removeVideoLayout [%s]", this);
                    player.removeVideoView(hyvVideoLayout);
                    mPreLayout = null;
                });
            } catch (Exception e) {
                KLog.error(TAG, e);
            }
        }
    }

    @Override
    public void enableVideoRender(boolean isEnable) {
        // Stored so a rebuilt player gets the same render setting.
        mEnableVideoRender = isEnable;
        try {
            mHYVODPlayer.enableVideoRender(isEnable);
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    public void setTrickPlaySpeed(double speed) {
        KLog.debug(TAG, "setTrickPlaySpeed [%s],[%s]", speed, this);
        mTrickPlaySpeed = speed;
        int trickPlaySpeed = getPlaySpeed(mTrickPlaySpeed);
        mHYVODPlayer.setTrickPlaySpeed(trickPlaySpeed);
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onNetworkAvailable(ArkProperties.NetworkAvailableSet<Boolean> event){
        KLog.info(TAG,"on network available change, current %b", event.newValue);
        if(event.newValue){
            updateMaxCacheRomTime((int)updateCacheConfig(getDuration()));
        }
    }

    private void updateMaxCacheRomTime(int cacheRomTime){
        // With no network nothing changes. On Wi-Fi the computed length is used; on other networks
        // it is capped at 30000 ms.
        if(NetworkUtils.isNetworkAvailable()){
            if(NetworkUtils.isWifiActive()){
                mHYVODPlayer.setMaxCacheRomTime(cacheRomTime);
            }else{
                mHYVODPlayer.setMaxCacheRomTime(30 * 1000);//最多缓存30秒
            }
        }
    }

    public boolean isComplete() {
        return (mHYVODPlayer != null) && (mHYVODPlayer.getPlaybackState() == HYConstant.VodPlayState.Ended);
    }

    public void updateLiveVodUrl(String vodPlayUrl, String cdn) {
        // An empty URL or a missing player is logged and ignored.
        if (TextUtils.isEmpty(vodPlayUrl)) {
            KLog.warn(TAG, "updateLiveVodUrl url is null!");
            return;
        }
        if (mHYVODPlayer == null) {
            KLog.warn(TAG, "updateLiveVodUrl mHYVODPlayer is null!");
            return;
        }
        mHYVODPlayer.updateLiveVodUrl(vodPlayUrl);
    }

    private int getPlaySpeed(double playSpeed) {
        // Compares exact doubles. Only 2, 1.5 and 1.25 map to 200, 150 and 125; any other value,
        // such as 0.5 or 3, gives 100.
        if (playSpeed == 2) {
            return 200;
        }
        if (playSpeed == 1.5) {
            return 150;
        }
        if (playSpeed == 1.25) {
            return 125;
        }
        return 100;
    }

}
