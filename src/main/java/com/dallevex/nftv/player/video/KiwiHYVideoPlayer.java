/*
 * Wraps one HYVODPlayer from the SDK behind the AbstractKiwiVideoPlayer contract, translating its
 * callbacks into the base class's notify and statistics calls. The constructor reads dynamic
 * config and then builds the SDK player. Each fresh start runs startInner: it rebuilds the player
 * if the soft-decode flag changed, writes TLS, DNS and loop settings into the player config, then
 * starts or resumes. Errors pass through preNotifyError, which may post a switch-to-H264 event,
 * retry over https, or report the failure. A static flag set on decode errors makes every player
 * built later in the process use software decoding. The cache limit is derived from the video
 * duration through a minute-based table.
 */
package com.dallevex.nftv.player.video;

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
import com.dallevex.nftv.player.video.dns.VodHttpDns;
import com.dallevex.nftv.player.video.event.VideoEvent;
import com.dallevex.nftv.player.video.monitor.VodStatHelper;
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
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class KiwiHYVideoPlayer extends AbstractKiwiVideoPlayer {

    private static final String TAG = "KiwiHYVideoPlayer";
    /**
     * Returned by getCurrentPosition when the SDK call throws.
     */
    private static final int INVALIDATE_SEEK_POSITION = 0;
    /**
     * Shared by all instances. onError sets it on codec errors, and initialHYVODPlayer reads it,
     * so every player created afterwards disables hardware decoding. Nothing shown resets it.
     */
    private static boolean sHasHardCodeFail = false;
    /**
     * Default duration-to-cache table, filled lazily by tryInitialDefaultConfigMap. The key is the
     * cache length in minutes, or -1 meaning "cache the whole video". The value is the inclusive
     * (min, max) duration range in minutes.
     */
    private SparseArray<Pair<Integer,Integer>> mConfigSparseArray = new SparseArray<>();

    private HYVODPlayer mHYVODPlayer;
    private Context mContext;

    private HYMVideoLayout mHYMVideoLayout;
    private boolean mEnableVideoRender = true;
    private boolean mLooper;
    private int mVideoWith = 0;
    private int mVideoHeight = 0;
    private double mTrickPlaySpeed = 1.0;
    /**
     * Holds the soft-decode flag the current SDK player was built with. startInner compares it
     * with mForceSoft and rebuilds the player when they differ.
     */
    private boolean mPreForceSoft;
    private boolean mForceSoft;
    /**
     * Layout last seen by the main-thread attach task; the removal task clears it.
     */
    private HYMVideoLayout mPreLayout;


    /**
     * Copied into each new player config. updateConfig overwrites it from "vod_cache_time", so the
     * 150 here only stands until the constructor runs.
     */
    private int mMinCacheTimeInMs = 150;


    /**
     * True once updateDns has pushed HTTP-DNS addresses into the config. It is reset to false only
     * when the lookup returns null, so an empty result or a disabled switch keeps the earlier
     * value.
     */
    private boolean mBingoDns = false;
    private boolean mMute;

    //流使用https
    private boolean mForceUseHttps;
    //流使用https，可以重试的次数，下次重试时才生效
    private int mRetryHttpsCount;
    /**
     * Chooses TextureView or SurfaceView each time a player is created, rebuilds included.
     */
    private final boolean mUserTextureView;
    /**
     * Together with mLiveVodSeekPos, copied into every new player config, so a rebuilt player
     * keeps the live-VOD mode and the initial seek position.
     */
    private boolean isLiveVodMode = false;
    private long mLiveVodSeekPos = 0;

    private boolean isH265 = false;
    private boolean supportH265 = false;

    /**
     * Config is read before initialHYVODPlayer so the cache time is already in place for the first
     * player. Both soft flags start equal, so the first start does not rebuild the player.
     */
    public KiwiHYVideoPlayer(Context context, boolean useTextureView, boolean forceSoft, boolean looper, boolean isLiveVodMode, long seekPos) {
        mContext = context;
        mPreForceSoft = forceSoft;
        mForceSoft = forceSoft;
        mUserTextureView = useTextureView;
        mLooper = looper;
        this.isLiveVodMode = isLiveVodMode;
        mLiveVodSeekPos = seekPos;
        updateConfig();
        initialHYVODPlayer();
    }

    public void setMaxCacheTime(long cacheTimeMs) {
    }

    /**
     * Records the flag currently in force, then sets the new one. Nothing changes until the next
     * startInner, which rebuilds the SDK player whenever the two fields differ.
     */
    public void setForceSoft(boolean forceSoft) {
        mPreForceSoft = mForceSoft;
        mForceSoft = forceSoft;
    }

    public void updatePlayerConfig(Map<String, Object> config) {
    }

    @Override
    public void updateCodec(boolean isHevcSupport, boolean forceH265) {
        if (mHYVODPlayer != null) {
            HYVODPlayerConfig hyPlayerConfig = mHYVODPlayer.getConfig();
            if (hyPlayerConfig != null) {
                hyPlayerConfig.setBitrateHevcSupport(isHevcSupport);
                hyPlayerConfig.setCodecType(forceH265 ? HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265 : HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);
            }
        }
    }

    /**
     * The bitmap arrives asynchronously through the SDK listener. Without a player the callback is
     * invoked at once with null.
     */
    public void captureFrame(final ICaptureFrameCallback captureFrameCallback) {
        if (mHYVODPlayer != null) {
            final HYMediaPlayer.OnScreenshotListener onScreenshotListener = new HYMediaPlayer.OnScreenshotListener() {
                @Override
                public void onScreenshot(Bitmap bitmap) {
                    if (captureFrameCallback != null) {
                        captureFrameCallback.onCaptureFrame(bitmap);
                    }
                }
            };
            mHYVODPlayer.getScreenshot(onScreenshotListener);
        } else if (captureFrameCallback != null) {
            captureFrameCallback.onCaptureFrame(null);
        }
    }

    /**
     * Branch order matters. When offline, the error is reported directly. H265 decode errors post
     * SwitchTo264 instead of reporting. If https is not forced, retries remain and the URL is
     * http(s), the player is reset while keeping the URL and restarted with the https rewrite.
     * Otherwise the error is reported. The statistics report at the end runs in every branch.
     */
    private void preNotifyError(int errorCode, int extra) {
        KLog.info(TAG, "preNotifyError  mForceUseHttps=%s,mRetryHttpsCount=%s", mForceUseHttps, mRetryHttpsCount);
        long errorCodeL = errorCode;
        long extraL = extra;
        boolean isNetwork = NetworkUtils.isNetworkAvailable();
        if (!isNetwork) {
            notifyError(errorCode, extra);
            notifyHyStaticErrorState();
        } else if (errorCode == HYConstant.VodErrorCode.H265HardwareDecode.ordinal() || errorCode == HYConstant.VodErrorCode.H265SoftwareDecode.ordinal()) {
            ArkUtils.send(new VideoEvent.SwitchTo264());
        } else if (!mForceUseHttps && mRetryHttpsCount > 0 && isHttpOrHttps()) {
            KLog.info(TAG, "go retry");
            // Passing false keeps mKUri so the retry can replay the same URL.
            resetInner(false);
            startInner(true);
        } else {
            notifyError(errorCode, extra);
            notifyHyStaticErrorState();
        }
        reportError(errorCodeL, extraL);
    }


    /**
     * Sent under the same VodRending key as reportRender, with the Error state's ordinal as
     * playState.
     */
    private void notifyHyStaticErrorState() {
        HashMap<String, Long> map = new HashMap<>();
        MapEx.put(map, "playState", Long.valueOf(HYConstant.VodPlayState.Error.ordinal()));
        notifyHyStatic(null, IKiwiVideoPlayer.VodBsStatisticsKey.VodRending, map);
    }

    /**
     * Sent under the VodError key, carrying the error ordinal and the extra value.
     */
    private void reportError(long errorCode, long stausCode) {
        HashMap<String, Long> map = new HashMap<>();
        MapEx.put(map, "errorCode", errorCode);
        MapEx.put(map, "stausCode", stausCode);
        notifyHyStatic(null, IKiwiVideoPlayer.VodBsStatisticsKey.VodError, map);

    }

    /**
     * A malformed or null play URL is logged and treated as not http(s); any scheme other than
     * http or https also returns false.
     */
    private boolean isHttpOrHttps() {
        try {
            URL url = new URL(mKUri.getPlayUrl());
            if (!FP.empty(url.getProtocol())) {
                if (url.getProtocol().equals("http") || url.getProtocol().equals("https")) {
                    return true;
                }
            }
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
        return false;
    }

    /**
     * Called from the constructor and again on every Playing state, so a config change made
     * mid-session affects the next retry, rebuild or cache calculation.
     */
    private void updateConfig() {
        mForceUseHttps = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("vod_stream_use_https", false);
        mRetryHttpsCount = ServiceCenter.getService(IDynamicConfigModule.class).getInt("vod_stream_retry_https", 0);
        mMinCacheTimeInMs = ServiceCenter.getService(IDynamicConfigModule.class).getInt("vod_cache_time", 150);
        KLog.debug(TAG, "updateConfig mForceUseHttps=%s,mRetryHttpsCount=%s,mMinCacheTimeInMs=%s", mForceUseHttps, mRetryHttpsCount, mMinCacheTimeInMs);
    }

    /**
     * Applied at once if a player exists, and reapplied before every fresh start by
     * updateConfigPreStart.
     */
    public void updateLooper(boolean looper) {
        mLooper = looper;
        updateLooperInner();
    }

    /**
     * Builds a new SDK player and replaces the reference. Hardware decoding is on only when
     * neither mForceSoft nor the static failure flag is set. The render flag, listener and mute
     * state are reapplied so a rebuilt player keeps them. The view is not attached here; callers
     * re-add mHYMVODLayout afterwards.
     */
    private void initialHYVODPlayer() {
        boolean enableHardwareDecode = !sHasHardCodeFail && !mForceSoft;
        KLog.info(TAG, "new KiwiHYVideoPlayer hardCode=%b,  %s", enableHardwareDecode, this);
        HYVODPlayerConfig config = new HYVODPlayerConfig();
        config.minCacheTimeInMs = mMinCacheTimeInMs;
        config.setForceIpv6(isForceIpv6());
        config.setLiveVodMode(isLiveVodMode);
        config.setSeekPosition(mLiveVodSeekPos);
        // On a rebuild this still holds the old player, whose codec settings are carried over.
        if (mHYVODPlayer != null) {
            HYVODPlayerConfig preConfig = mHYVODPlayer.getConfig();
            if (preConfig != null) {
                config.setCodecType(preConfig.getCodecType());
                config.setBitrateHevcSupport(preConfig.isBitrateHevcSupport());
            }
        }
        KLog.info(TAG, "VodStat config cacheTime %s forceIpv6:%s",mMinCacheTimeInMs,config.isForceIpv6());
        KLog.info(TAG, "VodStat config %s",config);

        HYPlayerInitParam param = new HYPlayerInitParam();
        param.enableDirectSurface = true;
        param.enableHardwareDecoder = enableHardwareDecode;
        param.enableHevcHardwareDecoder = enableHardwareDecode;
        param.viewType = mUserTextureView ? HYConstant.PlayerViewType.TextureView : HYConstant.PlayerViewType.SurfaceView;
        mHYVODPlayer = HYVODPlayer.create(param);
        mHYVODPlayer.setConfig(config);
        mHYVODPlayer.enableVideoRender(mEnableVideoRender);
        mHYVODPlayer.setPlayerListener(mPlayerListener);
        mHYVODPlayer.setAudioMute(mMute);
        KLog.info(TAG, "create HYMVODPlayer %s, %s, %s", mUserTextureView, mHYVODPlayer, this);
    }

    /**
     * 是否需要Ipv6地址
     *
     * @return boolean
     */
    private boolean isForceIpv6() {
        // Ipv6 is forced only when the remote switch is on and the SDK reports a specific IP stack
        // type.
        boolean isIpv6 = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_media_config_ipv6", false);
        //外配置开了，且客户端也支持才返回true
        return isIpv6 && HYSDK.getInstance().getIpStackType() == 3;
    }


    /**
     * One listener instance is reused by every rebuilt player, and its callbacks read
     * mHYVODPlayer, meaning whichever player is current.
     */
    private HYVodPlayerListenerAdapter mPlayerListener = new HYVodPlayerListenerAdapter() {
        @Override
        public void onStateChanged(HYVODPlayer player, HYConstant.VodPlayState state) {
            KLog.info(TAG, "onStateChanged [%s],[%s],[%s]", state, mHYVODPlayer, this);
            switch (state) {
                // Ready and Start share the same handling apart from the statistics call. Both
                // reapply the stored speed, attach the stored layout, and register this object on
                // the event bus so onNetworkAvailable starts receiving.
                case Ready:
                case Start:
                    if (state == HYConstant.VodPlayState.Ready) {
                        VodStatHelper.getInstance().onReady();
                    } else {
                        VodStatHelper.getInstance().onStart();
                    }
                    notifyInfo(701, 1);
                    setTrickPlaySpeed(mTrickPlaySpeed);
                    if (mHYMVideoLayout != null && mContext != null) {
                        addVideoLayout(mContext, mHYMVideoLayout);
                    }
                    ArkUtils.register(KiwiHYVideoPlayer.this);
                    break;
                case Playing:
                    VodStatHelper.getInstance().onPlaying();
                    notifyInfo(-18, 0);
                    // Re-reads dynamic config on each transition to Playing.
                    updateConfig();
                    // Reports a fixed render count together with the Playing ordinal.
                    reportRender(25L, state.ordinal());
                    break;
                case Buffering:
                    VodStatHelper.getInstance().onBuffering();
                    notifyInfo(701, 0);
                    break;
                case Paused:
                    notifyInfo(-17, 0);
                    break;
                case Ended:
                    notifyCompletion();
                    break;
            }
        }

        @Override
        public void onPlaybackTimeChanged(HYVODPlayer player, long duration) {
            // Forwards the player's total time together with the reported value.
            notifyPlaybackTimeChanged(mHYVODPlayer.getTotalTime(), duration);
        }

        @Override
        public void onPlaybackTotalTime(HYVODPlayer player, long totalTime) {
            // Recomputes the disk cache limit from the new total before forwarding it. The cast is
            // safe because findCacheTime returns at most a few minutes in milliseconds for the
            // default table.
            updateMaxCacheRomTime((int) updateCacheConfig(totalTime));
            notifyPlaybackTotalTime(totalTime);
        }

        @Override
        public void onBufferingChanged(HYVODPlayer player, int percent) {
            notifyBufferingUpdate(percent);
        }


        @Override
        public void onError(HYVODPlayer player, HYConstant.VodErrorCode errCode, int extra) {
            KLog.info(TAG, "onError [%s],[%s],[%s]", errCode, extra, mHYVODPlayer);
            // Any hardware, software or general codec failure marks the static flag, so later
            // players use software decoding.
            if (errCode.equals(HYConstant.VodErrorCode.H264HardwareDecode) || errCode.equals(HYConstant.VodErrorCode.H265HardwareDecode) ||
                    errCode.equals(HYConstant.VodErrorCode.H264SoftwareDecode) || errCode.equals(HYConstant.VodErrorCode.H265SoftwareDecode) ||
                    errCode.equals(HYConstant.VodErrorCode.CodecException)) {
                //解码出错后，之后新建的播放器改用软解
                sHasHardCodeFail = true;
            }
            preNotifyError(errCode.ordinal(), extra);
        }

        @Override
        public void onStatistic(HYConstant.VodStatisticsKey key, HashMap<String, Long> map) {
            notifyHyStatic(key, null, map);
        }

        @Override
        public void onPlayRenderInfo(HYVODPlayer player, int frames) {
            super.onPlayRenderInfo(player, frames);
            // A play state of -1 is reported when there is no player.
            int playState = mHYVODPlayer != null ? mHYVODPlayer.getPlaybackState().ordinal() : -1;
            reportRender(frames, playState);

        }

        @Override
        public void onCacheRomTime(int time) {
            super.onCacheRomTime(time);
            KLog.debug(TAG, "onCacheRomTime %s", time);
            notifyCacheTimeChange(time, mHYVODPlayer.getPlaybackTime(), mHYVODPlayer.getTotalTime());
        }

        @Override
        public void onPlayerExitInfo(HYVODPlayer player, long playedTime, String errorInfo) {
            KLog.debug(TAG, "onPlayerExitInfo playedTime %s info %s", playedTime, errorInfo);
        }

        @Override
        public void onPlayerFirstRenderTime(HYVODPlayer player, long renderTime) {
            KLog.debug(TAG, "onPlayerFirstRenderTime renderTime %s currentTime= %s", renderTime, System.currentTimeMillis());
        }


        @Override
        public void onRenderStart(HYVODPlayer player) {
            KLog.debug(TAG, "onRenderStart time = %s", System.currentTimeMillis());
            notifyRenderStart();
        }

        @Override
        public void onNeedUpdateM3u8(HYVODPlayer player, HYConstant.VodLiveM3u8UpdateDuration updateType) {
            KLog.info(TAG, "onNeedUpdateM3u8 %s", updateType.toString());
            // Defaults to APPEND; only the SDK's FULL update type maps to FULL.
            IVideoPlayerConstance.LiveVodUpdateDurationType type = IVideoPlayerConstance.LiveVodUpdateDurationType.APPEND;
            HYConstant.VodLiveM3u8UpdateDuration full = HYConstant.VodLiveM3u8UpdateDuration.VODLIVE_UPDATE_FULL;
            if (updateType == full) {
                type = IVideoPlayerConstance.LiveVodUpdateDurationType.FULL;
            }
            notifyHyUpdateM3u8(type);
        }

        @Override
        public void onVideoSizeChanged(HYVODPlayer hyvodPlayer, int width, int height) {
            // Cached so getVideoWidth and getVideoHeight answer without querying the SDK.
            mVideoWith = width;
            mVideoHeight = height;
            notifyVideoSizeChanged(width, height);
        }

        @Override
        public void onCacheTimeChanged(HYVODPlayer player, long cacheTime) {
        }

    };

    /**
     * Zero-frame reports are also logged at info level, so render stalls show in the log.
     */
    private void reportRender(long renderCount, long playState) {
        if (renderCount == 0) {
            KLog.info(TAG, "onPlayRenderInfo renderCount%s,%s", renderCount, playState);
        }
        HashMap<String, Long> map = new HashMap<>();
        MapEx.put(map, "renderCount", renderCount);
        MapEx.put(map, "playState", playState);
        notifyHyStatic(null, IKiwiVideoPlayer.VodBsStatisticsKey.VodRending, map);
    }

    /**
     * A non-empty remote string overrides the built-in table; the remote key's absence or an empty
     * value falls back to the defaults.
     */
    private long updateCacheConfig(long duration) {
        String config = ServiceCenter.getService(IDynamicConfigModule.class).getString("key_vod_cache_time_setting", null);
        //线上配置不为空，用外配置
        if (!FP.empty(config)) {
            return parseConfig(config, duration);
        } else {
            return parseDefault(duration);
        }
    }

    /**
     * Milliseconds are truncated to whole seconds before the lookup; for example, 59999 ms becomes
     * 59 s.
     */
    private long parseDefault(long duration) {
        tryInitialDefaultConfigMap();
        long second = duration / (1000);
        long cacheTimeConfig = findCacheTime(second, mConfigSparseArray);
        KLog.debug(TAG, "cacheTimeConfig :%s,%s", cacheTimeConfig, duration);
        return cacheTimeConfig;
    }

    /**
     * Parses entries of the form "min,max:cache" separated by ";". For example, "0,1:-1;2,5:1"
     * yields key -1 mapped to (0,1) and key 1 mapped to (2,5). Missing or unparsable parts become
     * 0, and a repeated cache key keeps the last entry. An exception stops parsing but keeps the
     * entries already added.
     */
    private SparseArray<Pair<Integer,Integer>> Match(String config) {
        SparseArray<Pair<Integer,Integer>> configSparseArray = new SparseArray<>();
        try {
            String[] cacheTimes = Pattern.compile("\\;").split(config.trim());
            for (int i = 0; i < cacheTimes.length; i++) {
                String cacheTimeStr = ArrayEx.get(cacheTimes, i, "").trim();
                String[] keyValues = Pattern.compile("\\:").split(cacheTimeStr);
                if (!FP.empty(keyValues)){
                    String[] minMax = Pattern.compile("\\,").split(ArrayEx.get(keyValues, 0, "0"));
                    int maxCacheTime = NumberEx.parseInt(ArrayEx.get(keyValues, 1, "0"), 0);
                    Integer minCache = NumberEx.parseInt(ArrayEx.get(minMax, 0, "0"), 0);
                    Integer maxCache = NumberEx.parseInt(ArrayEx.get(minMax, 1, "0"), 0);
                    configSparseArray.put(maxCacheTime, new Pair<>(minCache, maxCache));
                }
            }
        } catch (Exception e) {
            //ignore
        }
        return configSparseArray;
    }

    /**
     * Walks the entries in SparseArray key order and returns the first whose inclusive minute
     * range, converted to seconds, contains the duration. Key -1 caches the whole duration; other
     * keys give minutes of cache. With the defaults, 45 s gives 45000, 200 s gives 60000 and 600 s
     * gives 120000. 90 s matches no range, so it falls to the 30000 fallback.
     */
    private long findCacheTime(long second, SparseArray<Pair<Integer,Integer>> configSparseArray) {
        for (int i = 0; i < configSparseArray.size(); i++) {
            int maxCache = configSparseArray.keyAt(i);
            Pair<Integer,Integer> minMaxCache = configSparseArray.get(maxCache);
            if (minMaxCache != null && second <= minMaxCache.second * 60 && second >= minMaxCache.first * 60) {
                if (maxCache == -1) {
                    return second * 1000;
                } else {
                    return maxCache * 60 * 1000;
                }
            }
        }
        return 30 * 1000;
    }

    /**
     * Fills the table once per instance, on first use.
     */
    private void tryInitialDefaultConfigMap() {
        if (mConfigSparseArray.size() == 0) {
            mConfigSparseArray.put(-1, new Pair<>(0,1));
            mConfigSparseArray.put(1, new Pair<>(2,5));
            mConfigSparseArray.put(2, new Pair<>(6,10000));
        }
    }

    /**
     * If the remote string yields no entries, the built-in table is used instead.
     */
    private long parseConfig(String config, long duration) {
        SparseArray<Pair<Integer,Integer>> sparseArray = Match(config);
        if (FP.empty(sparseArray)) {
            return parseDefault(duration);
        }
        long second = duration / (1000);
        long cacheTimeConfig = findCacheTime(second, sparseArray);
        KLog.debug(TAG, "cacheTimeConfig parseConfig:%s,%s", cacheTimeConfig, duration);
        return cacheTimeConfig;
    }

    @Override
    public void setStringDataSource(String path) {

    }

    @Override
    public void setVolume(int value) {
        if (mHYVODPlayer != null) {
            mHYVODPlayer.setVoiceVolume(value);
        }
    }

    @Override
    public KUrl getDataSource() {
        return mKUri;
    }

    @Override
    public String getStringDataSource() {
        return mKUri.getPlayUrl();
    }

    private String getRealPlayUrl(boolean isRetry) {
        return getHttpsUrl(isRetry, mKUri.getPlayUrl());
    }

    private String getHttpsUrl(boolean isRetry, String oldUrl) {
        String url = oldUrl;
        if (isStreamUseHttps(isRetry)) {
            try {
                URL httpUrl = new URL(url);
                if (!FP.empty(httpUrl.getProtocol())) {
                    url = url.replaceFirst(httpUrl.getProtocol(), "https");
                }
            } catch (Exception e) {
                KLog.error(TAG, e);
            }
        }

        KLog.debug(TAG, "getRealPlayUrl=%s", url);
        return url;
    }

    /**
     * Forced https applies to every start; the retry-only path applies only while retries remain.
     * Example: not forced, count 2 and isRetry false gives false.
     */
    private boolean isStreamUseHttps(boolean isRetry) {
        return mForceUseHttps || (isRetry && mRetryHttpsCount > 0);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        KLog.info(TAG, "prepareAsync");
        start();
    }

    @Override
    public void start() throws IllegalStateException {
        startInner(false);
    }

    /**
     * Only a player in Ended or Stop gets a fresh startPlay with refreshed config; any other state
     * just resumes. The retry counter is decremented after either call succeeds. Exceptions are
     * logged and not rethrown.
     */
    private void startInner(boolean isRetry) {
        KLog.info(TAG, "startInner %s, %s, %s,%s", mPreForceSoft, mForceSoft, mHYVODPlayer, this);
        // A soft/hard decode change cannot be applied to a live SDK player, so it is released and
        // recreated, and the stored layout is reattached.
        if (mPreForceSoft != mForceSoft) {
            //硬解改为软解,和软解改为硬解进行处理
            mPreForceSoft = mForceSoft;
            if (mHYVODPlayer != null) {
                release();
            }
            initialHYVODPlayer();
            if (mHYMVideoLayout != null) {
                addVideoLayout(mContext, mHYMVideoLayout);
            }
        }
        try {
            if (mHYVODPlayer.getPlaybackState() == HYConstant.VodPlayState.Ended || mHYVODPlayer.getPlaybackState() == HYConstant.VodPlayState.Stop) {
                // TLS, DNS and loop settings must be in the config before startPlay reads it.
                updateConfigPreStart(isRetry);
                // Only an Ended player is stopped first; one already in Stop goes straight to
                // startPlay.
                if (mHYVODPlayer.getPlaybackState() != HYConstant.VodPlayState.Stop) {
                    mHYVODPlayer.stopPlay();
                }
                VodStatHelper.getInstance().onSend();
                mHYVODPlayer.startPlay(getRealPlayUrl(isRetry), HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM);
                // Mute is reapplied after startPlay so the new stream follows mMute.
                mHYVODPlayer.setAudioMute(mMute);
            } else {
                mHYVODPlayer.resume();
            }
            if (isRetry) {
                mRetryHttpsCount--;
            }
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    /**
     * Resolves the play URL's host through VodHttpDns. The addresses go into the config only when
     * the lookup returns some and the "enable_video_dns" switch is on. Otherwise the list is
     * cleared so addresses from an earlier URL are not reused. On an exception the config is left
     * as is and only the statistics flag is cleared.
     */
    private void updateDns() {
        try {
            URL url = new URL(mKUri.getPlayUrl());
            String[] dns = VodHttpDns.getInstance().getIpsSync(url.getHost());
            boolean enableDns = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("enable_video_dns", true);
            KLog.debug(TAG, "enableDns=%s,host=%s", enableDns, url.getHost());
            if (dns != null && dns.length > 0 && enableDns) {
                List<String> dnsList = Arrays.asList(dns);
                KLog.info(TAG, "mBingoDns,host=%s,ips=%s", url.getHost(), dnsList);
                mBingoDns = true;
                mHYVODPlayer.getConfig().setIpList(dnsList);
                VodStatHelper.getInstance().useIpList(true);
            } else {
                if (dns == null) {
                    mBingoDns = false;
                }
                KLog.info(TAG, "BingoDns is false ,host=%s", url.getHost());
                mHYVODPlayer.getConfig().setIpList(new ArrayList<String>());
                VodStatHelper.getInstance().useIpList(false);
            }
        } catch (Exception e) {
            KLog.error(TAG, e);
            VodStatHelper.getInstance().useIpList(false);
        }
    }

    public boolean isBingoDns() {
        return mBingoDns;
    }

    @Override
    public void start(long startPos) throws IllegalStateException {
        KLog.info(TAG, "start position[%s],%s,%s", startPos, mHYVODPlayer.getPlaybackState(), this);
        KLog.info("TestVideoPlayer", "rePlay , url=%s , pos=%s", mKUri.getPlayUrl(), startPos);
        updateConfigPreStart(false);
        mHYVODPlayer.rePlay(mKUri.getPlayUrl(), startPos, HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM);
    }

    /**
     * Order: TLS/start time, then DNS addresses, then looping. All three write to the current
     * player's config.
     */
    private void updateConfigPreStart(boolean isRetry) {
        updateTlsConfig(isRetry);
        updateDns();
        updateLooperInner();
        if (mHYVODPlayer != null) {
            KLog.info(TAG, "vod config : " + mHYVODPlayer.getConfig().toString());
        }
    }

    /**
     * Saved last-TS info takes precedence over first-TS info. The first-TS URL gets the same https
     * rewrite as the play URL. The start time is set whenever the config is reachable. Exceptions
     * are handed to ArkUtils.crashIfDebug.
     */
    private void updateTlsConfig(boolean isRetry) {
        if (mHYVODPlayer == null || mKUri == null) {
            KLog.error(TAG, "updateTlsConfig mHYVODPlayer == null :%s", mHYVODPlayer == null);
            return;
        }
        try {
            HYVODPlayerConfig config = mHYVODPlayer.getConfig();
            if (mKUri.hasLastTls()) {
                KLog.info(TAG, "has last tls = %s", mKUri.getLastTsInfo());
                config.setFirstTSInfo(mKUri.getLastTsInfo());
            } else if (mKUri.hasTls()) {
                KLog.info(TAG, "has first tls");
                String url = getHttpsUrl(isRetry, mKUri.getTs1Url());
                String tsInfo = KUrl.parseTsInfo(mKUri.getTs1Offset(), url);
                VodStatHelper.getInstance().setFirstTsInfo(tsInfo);
                config.setFirstTSInfo(tsInfo);
            }
            KLog.debug(TAG, "updateTlsConfig startTime = %s", mKUri.getStartTime());
            config.setStartTime(mKUri.getStartTime());
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, new Object[]{"updateTlsConfig", e});
        }
    }

    private void updateLooperInner() {
        if (mHYVODPlayer != null) {
            try {
                mHYVODPlayer.setLoopPlay(mLooper);
            } catch (Exception e) {
                ArkUtils.crashIfDebug(TAG, e);
            }
        }
    }

    /**
     * Here, and in pause and play below, SDK exceptions are logged and not propagated.
     */
    @Override
    public void stop() throws IllegalStateException {
        try {
            KLog.info(TAG, "stop %s,%s", mHYVODPlayer, this);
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

    /**
     * Returns an empty string when there is no player, no player info, or the call throws.
     */
    @Override
    public String getTsInfo() {
        try {
            return mHYVODPlayer != null && mHYVODPlayer.getPlayerInfo() != null ? mHYVODPlayer.getPlayerInfo().info : "";
        } catch (Exception e) {
            return "";
        }


    }

    @Override
    public long getPlayedTime() {
        try {
            // Returns 0 under the same conditions.
            return mHYVODPlayer != null && mHYVODPlayer.getPlayerInfo() != null ? mHYVODPlayer.getPlayerInfo().playedTime : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public boolean isPlaying() {
        return mHYVODPlayer.getPlaybackState() == HYConstant.VodPlayState.Playing;
    }

    @Override
    public void seekTo(long position) throws IllegalStateException {
        if (position < 0 || mHYVODPlayer == null) {
            KLog.debug(TAG, "seekTo fail position[%s] invalidate,%s", position, this);
            return;
        }
        try {
            KLog.debug(TAG, "seekTo [%s],[%s],[%s]", position, mHYVODPlayer.getPlaybackState(), this);
            if (mHYVODPlayer.getPlaybackState() == HYConstant.VodPlayState.Stop || mHYVODPlayer.getPlaybackState() == HYConstant.VodPlayState.Error ||
                    mHYVODPlayer.getPlaybackState() == HYConstant.VodPlayState.Start) {
                //未在播放时，从该位置重新开始播放
                start(position);
            } else {
                mHYVODPlayer.seekTo(position);
            }
            KLog.debug(TAG, "seekTo [%s],total[%s],current[%s]", position, getDuration(), getCurrentPosition());
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    @Override
    public long getCurrentPosition() {
        // Falls back to INVALIDATE_SEEK_POSITION (0) if the SDK call throws.
        try {
            return mHYVODPlayer.getPlaybackTime();
        } catch (Exception e) {
        }
        return INVALIDATE_SEEK_POSITION;
    }

    @Override
    public long getDuration() {
        try {
            // Falls back to 0 if the SDK call throws.
            return mHYVODPlayer.getTotalTime();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Removal from the view is posted to the main thread. That lambda acts on the instance that
     * was current when the removal was posted.
     */
    @Override
    public void release() {
        KLog.info(TAG, "release mHYVODPlayer:%s,%s", mHYVODPlayer, this);
        // Unregistering first stops onNetworkAvailable from reaching a player being torn down.
        ArkUtils.unregister(this);
        removeVideoLayout(mHYMVideoLayout);
        try {
            // mHYVODPlayer is not cleared, so callers that continue must rebuild it through
            // initialHYVODPlayer, as startInner and resetInner do.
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
     * needReleaseUrl false keeps the URL for the https retry. A player not in Stop is released,
     * recreated and reattached to the stored layout; a stopped player is reused as is.
     */
    private void resetInner(boolean needReleaseUrl) {
        KLog.info(TAG, "reset mHYVODPlayer:%s, %s, %s", needReleaseUrl, mHYVODPlayer, this);
        try {
            if (needReleaseUrl) {
                mUri = "";
                mKUri = new KUrl("", 0L);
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
    public void mute(boolean audioMute) {
        // A repeated value is a no-op. mMute is stored before the SDK call, so even if that call
        // throws, the value is reapplied on rebuild and after each startPlay.
        if (mMute == audioMute) {
            KLog.info(TAG, "mute state not change mMute[%s],[%s]", mMute, this);
            return;
        }
        mMute = audioMute;
        try {
            mHYVODPlayer.setAudioMute(audioMute);
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    public void setVideoScaleMode(HYMVideoLayout layout, HYConstant.ScaleMode mode) {
        try {
            mHYVODPlayer.setVideoScaleMode(layout, mode);
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    /**
     * Stores the layout so later rebuilds and the Ready/Start callback can reattach it.
     */
    public void addVideoLayout(Context context, HYMVideoLayout layout) {
        KLog.info(TAG, "addVideoLayout layout[%s],[%s]]", layout, this);
        try {
            mHYMVideoLayout = layout;
            addVideoLayoutOnUI(context, layout);
        } catch (Exception e) {
            KLog.error(TAG, e);
        }

    }

    /**
     * Posts the attach to the main thread; the lambda reads mHYVODPlayer when it runs, not when it
     * was posted. The view is added only when the layout has no children, which keeps the repeated
     * Ready and Start calls from adding it twice. A null layout does nothing.
     */
    private void addVideoLayoutOnUI(Context context, HYMVideoLayout layout) {
        KLog.info(TAG, "addVideoLayoutOnUI,layout[%s], [%s]", layout, this);
        if (layout != null) {
            KHandlerThread.runOnMainThread(() -> {
                KLog.info(TAG, "addVideoLayoutOnUI [%s]", KiwiHYVideoPlayer.this);
                try {
                    if (mPreLayout != layout) {
                        mPreLayout = layout;
                    }
                    if (layout.getChildCount() == 0) {
                        mHYVODPlayer.addVideoView(context, layout);
                    }
                } catch (Exception e) {
                    KLog.error(TAG, e);
                }
            });
        }
    }

    /**
     * A null layout is a no-op; the lambda also clears mPreLayout on the main thread.
     */
    public void removeVideoLayout(HYMVideoLayout layout) {
        try {
            if (layout != null) {
                final HYVODPlayer player = mHYVODPlayer;
                KHandlerThread.runOnMainThread(() -> {
                    KLog.info(TAG, "removeVideoLayout [%s]", KiwiHYVideoPlayer.this);
                    player.removeVideoView(layout);
                    mPreLayout = null;
                });
            }
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    @Override
    public void enableVideoRender(boolean needRender) {
        // Stored so a rebuilt player inherits the same render flag.
        mEnableVideoRender = needRender;
        try {
            mHYVODPlayer.enableVideoRender(needRender);
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    @Override
    public void setVideoSizeListener(IVideoPlayer.IVideoSizeChangeListener videoSizeChangeListener) {
        super.setVideoSizeListener(videoSizeChangeListener);
        if (mHYVODPlayer != null) {
            // Forwarded only if a player exists at the time of the call.
            mHYVODPlayer.setVideoSizeListener(videoSizeChangeListener::onVideoSizeChanged);
        }
    }

    @Override
    public int[] getVideoPosition() {
        // Falls back to the base class when there is no player.
        if (mHYVODPlayer != null) {
            return mHYVODPlayer.getVideoPosition();
        }
        return super.getVideoPosition();
    }

    /**
     * Stored so the Ready/Start callback reapplies the speed to the player.
     */
    public void setTrickPlaySpeed(double speed) {
        KLog.debug(TAG, "setTrickPlaySpeed [%s],[%s]", speed, this);
        mTrickPlaySpeed = speed;
        int playSpeed = getPlaySpeed(speed);
        mHYVODPlayer.setTrickPlaySpeed(playSpeed);
    }

    /**
     * Maps the speed to hundredths by exact match only. 1.25 gives 125, 1.5 gives 150 and 2.0
     * gives 200; any other value, such as 0.75, gives 100.
     */
    private int getPlaySpeed(double speed) {
        int playSpeed = 100;
        if (speed == 1.25) {
            playSpeed = 125;
        } else if(speed == 1.5) {
            playSpeed = 150;
        } else if (speed == 2.0) {
            playSpeed = 200;
        }
        return playSpeed;
    }

    /**
     * Runs on a background thread, and only while registered, that is between a Ready/Start
     * callback and release. When the network returns, the cache limit is recomputed from the
     * current duration.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onNetworkAvailable(ArkProperties.NetworkAvailableSet<Boolean> event) {
        KLog.info(TAG, "on network available change, current %b", event.newValue);
        if (event.newValue) {
            updateMaxCacheRomTime((int) updateCacheConfig(getDuration()));
        }
    }

    /**
     * Does nothing while offline. On Wi-Fi the duration-based value is used.
     */
    private void updateMaxCacheRomTime(int cacheRomTime) {
        if (NetworkUtils.isNetworkAvailable()) {
            if (NetworkUtils.isWifiActive()) {
                mHYVODPlayer.setMaxCacheRomTime(cacheRomTime);
            } else {
                //使用默认4G缓存30秒
                mHYVODPlayer.setMaxCacheRomTime(30 * 1000);
            }
        }
    }

    public boolean isComplete() {
        // False when there is no player.
        return mHYVODPlayer != null && mHYVODPlayer.getPlaybackState() == HYConstant.VodPlayState.Ended;
    }

    /**
     * An empty URL or a missing player is logged and ignored.
     */
    public void updateLiveVodUrl(String liveVodUrl ,String liveTsDataKey){
        if (TextUtils.isEmpty(liveVodUrl)) {
            KLog.warn(TAG, "updateLiveVodUrl url is null!");
            return;
        }
        if (mHYVODPlayer == null) {
            KLog.warn(TAG, "updateLiveVodUrl mHYVODPlayer is null!");
            return;
        }
        mHYVODPlayer.updateLiveVodUrl(liveVodUrl);
    }
}
