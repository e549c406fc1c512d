/*
 * Wraps an HY SDK HYVODPlayer as a BaseKiwiPlayer for on-demand and live-VOD playback, turning SDK
 * callbacks received by the listener field into the base class's notify calls and statistics
 * reports. createPlayer builds the SDK player from values that updateConfig reads from dynamic
 * config. resetPlayer tears the player down and rebuilds it, after which the stored video layout
 * is reattached on the main thread. Starting goes through startInner, which writes TLS, DNS and
 * loop settings into the player config before startPlay. An error can trigger an HTTPS retry that
 * rewrites the URL and uses up one retry, and the SDK cache limit is chosen from the total
 * duration using a minute-range table.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.player.video.IKiwiVideoPlayer;
import com.dallevex.nftv.player.video.IVideoPlayer;
import com.dallevex.nftv.player.video.IVideoPlayerConstance;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYPlayerInitParam;
import com.dallevex.sdk.api.HYSDK;
import com.dallevex.sdk.api.HYVODPlayer;
import com.dallevex.sdk.api.HYVODPlayerConfig;
import com.dallevex.sdk.api.HYVodPlayerListenerAdapter;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class KiwiHYVideoPlayer extends BaseKiwiPlayer {
    private static final String TAG = "KiwiHYVideoPlayer";

    /**
     * Shared by every instance. It is set when any codec decode error is reported and is not
     * cleared in this class, so every player that createPlayer builds afterwards has both SDK
     * hardware decoder flags off.
     */
    public static boolean sHardDecodeFailed;

    public Context mContext;
    /**
     * Compared with mHardwareDecodeEnabled in startInner; when the two differ, the SDK player is
     * rebuilt before starting and this copy is brought back in line.
     */
    public boolean mPendingHardwareFlag;
    public boolean mHardwareDecodeEnabled;

    /**
     * Read from dynamic config in updateConfig. mForceUseHttps rewrites every play URL to https.
     * mRetryHttpsCount is the number of https retries left after an error, and each
     * startInner(true) decrements it.
     */
    public boolean mForceUseHttps;
    public int mRetryHttpsCount;

    public boolean mMute;
    public final boolean mUseTextureView;
    public int mVideoWidth;
    public int mVideoHeight;

    /**
     * Duration-to-cache table used when dynamic config supplies none. The key is the cache length
     * in minutes, or -1 for the whole video, and the pair is the inclusive duration range in
     * minutes. initCacheTimeTable fills it lazily.
     */
    public SparseArray<Pair<Integer, Integer>> mCacheTimeConfig = new SparseArray<>();

    public boolean mRenderEnabled = true;

    /**
     * Passed to the SDK config in createPlayer. updateConfig overwrites it from the vod_cache_time
     * key, and the constructor runs updateConfig before building the player.
     */
    public int mMinCacheTimeInMs = 150;

    /**
     * One listener is set on every SDK player this instance creates, so callbacks from a rebuilt
     * player still arrive here. Most callbacks read mVodPlayer, the current instance, rather than
     * the player argument.
     */
    public HYVodPlayerListenerAdapter mPlayerListener = new HYVodPlayerListenerAdapter() {
        @Override
        public void onBufferingChanged(HYVODPlayer hYVODPlayer, int percent) {
            notifyBufferingUpdate(percent);
        }

        @Override
        public void onCacheTimeChanged(HYVODPlayer hYVODPlayer, long cacheTime) {
        }

        @Override
        public void onCacheRomTime(int romTime) {
            super.onCacheRomTime(romTime);

            KLog.debug(TAG, "onCacheRomTime %s",romTime);
            notifyCacheTimeChanged(romTime, mVodPlayer.getPlaybackTime(),mVodPlayer.getTotalTime());

        }

        @Override
        public void onError(HYVODPlayer hyvodPlayer, HYConstant.VodErrorCode errCode, int extraCode) {
            KLog.info(TAG, "onError [%s],[%s],[%s]", errCode, extraCode, mVodPlayer);

            // Decode and codec failures mark hardware decoding as failed for all later players
            // before the error is routed on. The enum ordinal is passed on, and handlePlayerError
            // compares it with ordinals again.
            if (errCode.equals(HYConstant.VodErrorCode.H264HardwareDecode) ||
                    errCode.equals(HYConstant.VodErrorCode.H265HardwareDecode) ||
                    errCode.equals(HYConstant.VodErrorCode.H264SoftwareDecode) ||
                    errCode.equals(HYConstant.VodErrorCode.H265SoftwareDecode) ||
                    errCode.equals(HYConstant.VodErrorCode.CodecException)) {
                sHardDecodeFailed = true;
            }

            handlePlayerError(errCode.ordinal(), extraCode);
        }

        @Override
        public void onVideoSizeChanged(HYVODPlayer what, int width, int height) {
            mVideoWidth = width;
            mVideoHeight = height;

            notifyVideoSizeChanged(width, height);
        }

        @Override
        public void onPlaybackTimeChanged(HYVODPlayer vodPlayer, long time) {
            long totalTime = mVodPlayer.getTotalTime();

            notifyPlaybackProgress(totalTime, time);
        }

        @Override
        public void onPlaybackTotalTime(HYVODPlayer hyvodPlayer, long totalTime) {
            // The total duration drives the SDK cache limit. For example, with the default table a
            // 200 000 ms video gives 60 000 ms, which is applied only while a network is
            // available.
            long cacheTime = getCacheTimeFromConfig(totalTime);
            applyMaxCacheTime((int)cacheTime);
            notifyPlaybackPosition(totalTime);
        }

        @Override
        public void onRenderStart(HYVODPlayer vodPlayer) {
            KLog.debug(TAG, "onRenderStart time = %s", System.currentTimeMillis());
            notifyRenderStart();
        }

        @Override
        public void onNeedUpdateM3u8(HYVODPlayer hyvodPlayer, HYConstant.VodLiveM3u8UpdateDuration vodLiveM3u8UpdateDuration) {
            KLog.info(TAG, "onNeedUpdateM3u8 %s", vodLiveM3u8UpdateDuration.toString());
            IVideoPlayerConstance.LiveVodUpdateDurationType durationType = IVideoPlayerConstance.LiveVodUpdateDurationType.APPEND;
            // Any update kind other than the full one is mapped to APPEND.
            if(vodLiveM3u8UpdateDuration == HYConstant.VodLiveM3u8UpdateDuration.VODLIVE_UPDATE_FULL){
                durationType = IVideoPlayerConstance.LiveVodUpdateDurationType.FULL;
            }
            notifyHyUpdateM3u8(durationType);
        }
        //点播渲染回调
        @Override
        public void onPlayRenderInfo(HYVODPlayer vodPlayer, int playRenderCount) {
            super.onPlayRenderInfo(vodPlayer, playRenderCount);

            // -1 is reported as the play state when no player exists.
            reportRenderStatistics(playRenderCount, mVodPlayer != null ? mVodPlayer.getPlaybackState().ordinal() : -1L);
        }

        @Override
        public void onStateChanged( HYVODPlayer hyvodPlayer, HYConstant.VodPlayState vodPlayState) {
            KLog.info(TAG, "onStateChanged [%s],[%s],[%s]", vodPlayState, mVodPlayer, this);
            // Each handled state maps to a notifyInfo code and, for some states, a PlayerReporter
            // event; states without a case are ignored.
            switch (vodPlayState) {
                case Buffering:
                    PlayerReporter.getInstance().onBufferingStart();
                    notifyInfo(701, 0);
                    break;
                case Playing:
                    PlayerReporter.getInstance().onPlaying();
                    notifyInfo(-18, 0);
                    // Playing re-reads the https, retry and cache settings from dynamic config, so
                    // the https retry budget is restored each time playback reaches Playing.
                    updateConfig();
                    reportRenderStatistics(25L, vodPlayState.ordinal());
                    break;
                case Paused:
                    notifyInfo(-17, 0);
                    break;
                // Start has no break and falls through into Ready, so both states run the shared
                // block; only the reporter's onReady call is guarded to Ready.
                case Start:
                    PlayerReporter.getInstance().onStart();
                case Ready:
                    if (vodPlayState == HYConstant.VodPlayState.Ready) {
                        PlayerReporter.getInstance().onReady();
                    }
                    notifyInfo(701, 1);
                    // Speed, layout and event-bus registration are applied here because
                    // createPlayer sets none of them on a new player. Registering is what lets
                    // onNetworkAvailable receive events.
                    setTrickPlaySpeed(mTrickPlaySpeed);

                    if (mVideoLayout != null && mContext != null) {
                        // addVideoLayoutOnUi skips the add when the layout already has children,
                        // so running this for both Start and Ready does not attach the view twice.
                        addVideoLayout(mContext, mVideoLayout);
                    }

                    ArkUtils.register(KiwiHYVideoPlayer.this);
                    break;
                case Ended:
                    notifyCompletion();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerFirstRenderTime(HYVODPlayer player, long firstRenderTime){
            KLog.debug(TAG, "onPlayerFirstRenderTime renderTime %s currentTime= %s",firstRenderTime,System.currentTimeMillis());
        }

        @Override
        public void onStatistic(HYConstant.VodStatisticsKey bsStatisticsKey, HashMap<String, Long> statisticsData) {
            notifyHyStatic(bsStatisticsKey,null, statisticsData);
        }

        @Override
        public void onPlayerExitInfo( HYVODPlayer vodPlayer, long playerTime, String streamInfo) {
            KLog.debug(TAG, "onPlayerExitInfo playedTime %s info %s", playerTime,streamInfo);
        }
    };

    public HYVODPlayer mVodPlayer;
    public HYMVideoLayout mVideoLayout;
    public HYMVideoLayout mAttachedLayout;
    public boolean mLoopPlay;

    public double mTrickPlaySpeed = 1.0d;

    /**
     * Order matters: flags and modes are stored first, then updateConfig loads mMinCacheTimeInMs,
     * and only then does createPlayer build the SDK player from those values. Both hardware flags
     * start equal, so startInner rebuilds only if mHardwareDecodeEnabled is changed later.
     */
    public KiwiHYVideoPlayer(Context context, boolean useTextureView, boolean hwDecode, boolean loopPlay, boolean isLiveVodMode, long seekPosition) {
        mContext = context;
        mPendingHardwareFlag = hwDecode;
        mHardwareDecodeEnabled = hwDecode;
        mUseTextureView = useTextureView;
        mLoopPlay = loopPlay;
        mLiveVodMode = isLiveVodMode;
        mSeekPosition = seekPosition;
        updateConfig();
        createPlayer();
    }

    /**
     * Parses the cache-time config as ';'-separated entries, each written as "first,second:key",
     * into key -> (first, second). For example, "0,1:-1;2,5:1" yields -1 -> (0,1) and 1 -> (2,5).
     * 0 is the fallback for missing or unparsable pieces, and a repeated key keeps its last entry.
     * Any exception is swallowed, and the entries parsed so far are returned, possibly none.
     */
    private SparseArray<Pair<Integer, Integer>> Match(String config) {
        SparseArray<Pair<Integer, Integer>> cacheTimeConfig = new SparseArray<>();
        try {
            String[] spits = Pattern.compile("\\;").split(config.trim());
            for (int i = 0; i < spits.length; i++) {
                String[] keyValue = Pattern.compile("\\:").split(SafeArrays.getString(spits, i, "").trim());
                if (!FP.empty(keyValue)) {
                    String[] values = Pattern.compile("\\,").split(SafeArrays.getString(keyValue, 0, "0"));
                    int key = NumberParser.parseIntOr(SafeArrays.getString(keyValue, 1, "0"), 0);
                    int value1 = NumberParser.parseIntOr(SafeArrays.getString(values, 0, "0"), 0);
                    int value2 = NumberParser.parseIntOr(SafeArrays.getString(values, 1, "0"), 0);
                    cacheTimeConfig.put(key, new Pair<Integer, Integer>(value1, value2));
                }
            }
        } catch (Exception e) {

        }
        return cacheTimeConfig;
    }

    /**
     * Set by resolveDns when CDN IPs were handed to the SDK config. It is cleared there only when
     * the lookup returns null, so an empty result or a disabled switch leaves an earlier true in
     * place.
     */
    public boolean mBingoDns = false;


    /**
     * Remembers the layout in mVideoLayout so that resetPlayer and the Start/Ready callback can
     * reattach it to a rebuilt SDK player, then attaches it on the main thread.
     */
    public void addVideoLayout(Context context, HYMVideoLayout surfaceView) {
        KLog.info(TAG, "addVideoLayout layout[%s],[%s]]", surfaceView, this);

        try {
            mVideoLayout = surfaceView;

            addVideoLayoutOnUi(context, surfaceView);

        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    public final void addVideoLayoutOnUi(Context context, HYMVideoLayout layout) {
        KLog.info(TAG, "addVideoLayoutOnUI,layout[%s], [%s]", layout, this);
        if (layout != null) {
            // The task reads mVodPlayer when it runs, not when it is posted, so it attaches to
            // whichever player is current at that moment. A null layout is skipped.
            KHandlerThread.runOnMainThread(() -> {
                KLog.info(TAG, "addVideoLayoutOnUI [%s]", this);
                try {
                    if(mAttachedLayout != layout) {
                        mAttachedLayout = layout;
                    }

                    // Adding only into an empty layout keeps repeated calls from stacking a second
                    // video view; a layout that still has a child is left untouched.
                    if (layout.getChildCount() == 0) {
                        mVodPlayer.addVideoView(context, layout);
                    }
                } catch (Exception e) {
                    KLog.error(TAG, e);
                }
            });
        }
    }

    /**
     * Field initializers run before the constructor body, so the values the constructor assigns to
     * these fields are the ones createPlayer reads.
     */
    public boolean mLiveVodMode = false;
    public long mSeekPosition = 0;

    public final void createPlayer() {
        // True only when no instance has recorded a decode failure and mHardwareDecodeEnabled is
        // false. The result feeds both the H.264 and HEVC hardware decoder flags.
        boolean hardCodecSupport = !sHardDecodeFailed && !mHardwareDecodeEnabled;

        KLog.info(TAG, "new KiwiHYVideoPlayer hardCode=%b,  %s", hardCodecSupport, this);

        HYVODPlayerConfig vodPlayerConfig = new HYVODPlayerConfig();
        vodPlayerConfig.minCacheTimeInMs = mMinCacheTimeInMs;
        vodPlayerConfig.setForceIpv6(isForceIpv6());
        vodPlayerConfig.setLiveVodMode(mLiveVodMode);
        vodPlayerConfig.setSeekPosition(mSeekPosition);
        // On a rebuild, the codec type and HEVC bitrate flag set on the old config through
        // setVideoFlags carry over. The first build leaves them at the new config's own values.
        if (mVodPlayer != null) {
            HYVODPlayerConfig lastConfig = mVodPlayer.getConfig();
            if (lastConfig != null) {
                vodPlayerConfig.setCodecType(lastConfig.getCodecType());
                vodPlayerConfig.setBitrateHevcSupport(lastConfig.isBitrateHevcSupport());
            }
        }

        KLog.info(TAG,"VodStat config cacheTime %s forceIpv6:%s",mMinCacheTimeInMs,vodPlayerConfig.isForceIpv6());
        KLog.info(TAG,"VodStat config %s",vodPlayerConfig);

        HYPlayerInitParam initParam = new HYPlayerInitParam();
        initParam.enableDirectSurface = true;
        initParam.enableHardwareDecoder = hardCodecSupport;
        initParam.enableHevcHardwareDecoder = hardCodecSupport;
        initParam.viewType = mUseTextureView ? HYConstant.PlayerViewType.TextureView : HYConstant.PlayerViewType.SurfaceView;
        // The shared listener, render switch and mute state are set on each new player, so a
        // rebuild keeps them. Trick speed, view and loop play are applied later by the Start/Ready
        // callback and applyConfig.
        mVodPlayer = HYVODPlayer.create(initParam);
        mVodPlayer.setConfig(vodPlayerConfig);
        mVodPlayer.enableVideoRender(mRenderEnabled);
        mVodPlayer.setPlayerListener(mPlayerListener);
        mVodPlayer.setAudioMute(mMute);

        KLog.info(TAG, "create HYMVODPlayer mUserTextureView=%s, %s, %s", mUseTextureView, mVodPlayer, this);
    }

    public void updatePlayerConfig(Map<String, Object> map) {
    }

    public boolean isDnsResolved() {
        return mBingoDns;
    }

    public boolean isPlaybackEnded() {
        return mVodPlayer != null && mVodPlayer.getPlaybackState() == HYConstant.VodPlayState.Ended;
    }

    /**
     * Forces IPv6 only when the key_media_config_ipv6 switch is on and the SDK reports IP stack
     * type 3; the check runs on each player build.
     */
    public final boolean isForceIpv6() {
        return ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_media_config_ipv6", false)
                && HYSDK.getInstance().getIpStackType() == 3;
    }

    @Override
    public long getCurrentPosition() {
        // Any failure, including a null player, reports 0 instead of throwing.
        try {
            return mVodPlayer.getPlaybackTime();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * True only for URLs whose scheme is http or https; a malformed source URL is logged and
     * treated as false. handlePlayerError uses this to decide whether an https retry applies.
     */
    public final boolean isHttpUrl() {

        try {
            URL url = new URL(source.getUrl());
            String protocol = url.getProtocol();
            if(FP.empty(protocol)) {
                return false;
            }

            if (url.getProtocol().equals("http") || url.getProtocol().equals("https")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
        return false;
    }

    @Override
    public long getDuration() {
        // Any failure, including a null player, reports 0 instead of throwing.
        try {
            return mVodPlayer.getTotalTime();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * HTTPS is used when config forces it, or when the caller asks for it and at least one retry
     * remains. For example, useHttps true with mRetryHttpsCount 0 and no force gives false.
     */
    public final boolean shouldUseHttps(boolean useHttps) {
        return (mForceUseHttps || (useHttps && (mRetryHttpsCount > 0)));
    }

    public final String getPlayUrl(boolean useHttps) {

        String url = source.getUrl();

        return getRealPlayUrl(useHttps, url);
    }

    public final String getRealPlayUrl(boolean useHttps, String url) {
        if (shouldUseHttps(useHttps)) {
            try {
                URL realUrl = new URL(url);
                if (!FP.empty(realUrl.getProtocol())) {
                    url = url.replaceFirst(realUrl.getProtocol(), "https");
                }
            } catch (Exception e) {
                KLog.error(TAG, e);
            }
        }

        KLog.debug(TAG, "getRealPlayUrl=%s", url);
        return url;
    }

    /**
     * Sent under the rendering statistics key with the Error state's ordinal, so it has the same
     * shape as reportRenderStatistics.
     */
    public final void reportPlayingError() {
        HashMap<String, Long> map = new HashMap<>();
        SafeMaps.put(map, "playState", (long) HYConstant.VodPlayState.Error.ordinal());
        notifyHyStatic(null, IKiwiVideoPlayer.VodBsStatisticsKey.VodRending, map);
    }

    // Looks up the cache time in the configured table, or in the default table if the config can't be parsed
    public final long resolveCacheTime(String config, long currentTime) {
        SparseArray<Pair<Integer, Integer>> cacheTimeTable = Match(config);
        long defaultCacheTime = 0;
        if (FP.empty(cacheTimeTable)) {
            defaultCacheTime = getDefaultCacheTime(currentTime);
        } else {
            // Config ranges are compared in seconds, hence the division; the default path does the
            // same division inside getDefaultCacheTime.
            defaultCacheTime = findCacheTime(currentTime / 1000, cacheTimeTable);

            KLog.debug(TAG, "cacheTimeConfig parseConfig:%s,%s", defaultCacheTime, currentTime);
        }

        return defaultCacheTime;
    }

    /**
     * Scans entries in ascending key order, since SparseArray keeps keys sorted, and returns the
     * first whose range, converted from minutes to seconds, contains currentTime. A matching key
     * of -1 caches the whole video; any other key is minutes of cache. With the default table, 45
     * s gives 45 000 ms, 200 s gives 60 000 ms, 600 s gives 120 000 ms, and 90 s falls between the
     * ranges and gets the 30 000 ms fallback.
     */
    private long findCacheTime(long currentTime, SparseArray<Pair<Integer, Integer>> cacheTimeConfig) {
        for (int i = 0; i < cacheTimeConfig.size(); i++) {
            int key = cacheTimeConfig.keyAt(i);
            Pair<Integer, Integer> value = cacheTimeConfig.get(key);
            if (value != null && currentTime <= value.second * 60 && currentTime >= value.first * 60) {
                if (key == -1) { //-1 为视频总长，单位秒
                    return currentTime * 1000;
                } else {
                    return key * 60 * 1000L;
                }
            }
        }
        return 30000;
    }

    @Override
    public void setMuted(boolean muted) {
        // An unchanged state returns early. The new value is stored before the SDK call, so
        // createPlayer and startInner reapply it even if this call fails.
        if (mMute == muted) {
            KLog.info(TAG, "mute state not change mMute[%s],[%s]", mMute, this);
            return;
        }

        mMute = muted;
        try {
            mVodPlayer.setAudioMute(muted);
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    /**
     * Uses the built-in table, filling it on first use; currentTime is expected in milliseconds.
     */
    public final long getDefaultCacheTime(long currentTime) {
        initCacheTimeTable();

        long defaultCacheTime = findCacheTime(currentTime / 1000, mCacheTimeConfig);

        KLog.debug(TAG, "cacheTimeConfig :%s,%s", defaultCacheTime, currentTime);

        return defaultCacheTime;
    }

    @Override
    public MediaSource getDataSource() {
        return source;
    }

    @Override
    public int[] getVideoPosition() {
        // Falls back to the base class only when no SDK player exists.
        if (mVodPlayer != null ) {
            return mVodPlayer.getVideoPosition();
        } else {
            return super.getVideoPosition();
        }
    }

    /**
     * Routes an error by network state and code. With a network, HEVC decode errors post
     * RetryPlayEvent instead of notifying listeners. Other errors on an http(s) URL rebuild the
     * player and restart over https, provided https is not already forced and retries remain.
     * Everything else, and every error while offline, is reported to listeners. The VOD error
     * statistic is sent in all cases.
     */
    public final void handlePlayerError(int errCode, int extraCode) {
        KLog.info(TAG, "preNotifyError  mForceUseHttps=%s,mRetryHttpsCount=%s", mForceUseHttps, mRetryHttpsCount);

        if (NetworkUtils.isNetworkAvailable()) {
            if (errCode == HYConstant.VodErrorCode.H265HardwareDecode.ordinal() || errCode == HYConstant.VodErrorCode.H265SoftwareDecode.ordinal()) {
                ArkUtils.send(new RetryPlayEvent());
            } else if (!mForceUseHttps && mRetryHttpsCount > 0 && isHttpUrl() )  {
                KLog.info(TAG, "go retry");
                // resetPlayer(false) keeps the current source, so startInner(true) replays the
                // same URL over https and uses up one retry.
                resetPlayer(false);
                startInner(true);
            } else {
                notifyError(errCode, extraCode);
                reportPlayingError();
            }
        } else {
            notifyError(errCode, extraCode);
            reportPlayingError();
        }
        reportVodError(errCode, extraCode);
    }

    @Override
    public void setVideoFlags(boolean bitrateHevcSupport, boolean useH265) {
        if (mVodPlayer != null) {
            HYVODPlayerConfig config = mVodPlayer.getConfig();
            if (config != null) {
                config.setBitrateHevcSupport(bitrateHevcSupport);
                config.setCodecType(useH265 ? HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265 : HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);
            }
        }
    }

    /**
     * The player is captured now rather than read inside the task. When release runs from
     * resetPlayer, the view is therefore still removed from the old instance even though
     * mVodPlayer has already been replaced. mAttachedLayout is cleared in the same main-thread
     * task.
     */
    public void removeVideoLayout(HYMVideoLayout layout) {
        if (layout != null) {
            try {
                final HYVODPlayer player = mVodPlayer;
                KHandlerThread.runOnMainThread(() -> {
                    KLog.info(TAG, "removeVideoLayout [%s]", this);

                    player.removeVideoView(layout);

                    mAttachedLayout = null;
                });
            } catch (Exception e) {
                KLog.error(TAG, e);
            }
        }
    }

    /**
     * Fills the table only while it is empty, so it is built once and reused. Ranges are in
     * minutes: 0–1 caches the whole video, 2–5 caches 1 minute, and 6–10000 caches 2 minutes.
     */
    public final void initCacheTimeTable() {
        if (mCacheTimeConfig.size() == 0) {
            mCacheTimeConfig.put(-1, new Pair<Integer, Integer>(0, 1));
            mCacheTimeConfig.put(1, new Pair<Integer, Integer>(2, 5));
            mCacheTimeConfig.put(2, new Pair<Integer, Integer>(6, 10000));
        }
    }

    public final void reportVodError(long errCode, long statusCode) {
        HashMap<String, Long> map = new HashMap<>();
        SafeMaps.put(map, "errorCode", errCode);
        SafeMaps.put(map, "stausCode", statusCode);
        notifyHyStatic(null, IKiwiVideoPlayer.VodBsStatisticsKey.VodError, map);
    }

    public final void reportRenderStatistics(long playRenderCount, long playState) {

        // A zero render count is logged at info level; every count is still reported.
        if(playRenderCount == 0) {
            KLog.info(TAG, "onPlayRenderInfo renderCount%s,%s", playRenderCount, playState);
        }

        HashMap<String, Long> map = new HashMap<>();
        SafeMaps.put(map, "renderCount", playRenderCount);
        SafeMaps.put(map, "playState", playState);
        notifyHyStatic(null, IKiwiVideoPlayer.VodBsStatisticsKey.VodRending, map);
    }

    /**
     * Rebuilds only when a player exists and is not in Stop; a stopped player is kept as it is.
     * With resetSource, the source first becomes an empty MediaSource. The rebuild releases the
     * old player, creates a new one with the same listener and flags, and reattaches the
     * remembered layout.
     */
    public final void resetPlayer(boolean resetSource) {
        KLog.info(TAG, "reset mHYVODPlayer:%s, %s, %s", resetSource, mVodPlayer, this);
        try {
            if(resetSource) {
                source = new MediaSource("", 0L);
            }

            if (mVodPlayer != null && mVodPlayer.getPlaybackState() != HYConstant.VodPlayState.Stop) {
                release();

                createPlayer();

                if (mVideoLayout != null) {
                    addVideoLayout(mContext, mVideoLayout);
                }
            }
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    /**
     * The speed is stored first so that the Start/Ready callback can reapply it to a rebuilt
     * player.
     */
    public void setTrickPlaySpeed(double speed) {
        KLog.debug(TAG, "setTrickPlaySpeed [%s],[%s]", speed, this);
        mTrickPlaySpeed = speed;

        int arg = speedToTrickValue(speed);

        mVodPlayer.setTrickPlaySpeed(arg);
    }

    /**
     * Maps exactly 2, 1.25 and 1.5 to 200, 125 and 150; any other speed, such as 0.5 or 1.75, is
     * sent as 100. The doubles are compared for exact equality.
     */
    public final int speedToTrickValue(double speed) {
        if (speed == 2) {
            return 200;
        } else if (speed == 1.25) {
            return 125;
        } else if(speed == 1.5){
            return 150;
        }else {
            return 100;
        }
    }

    public void setVideoScaleMode(HYMVideoLayout videoLayout, HYConstant.ScaleMode scaleMode) {
        try {
            mVodPlayer.setVideoScaleMode(videoLayout, scaleMode);
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    /**
     * Rebuilds the player first if the hardware flag changed since the last build. From Ended or
     * Stop, it applies the config, stops the player if needed, and starts from the play URL, which
     * may be rewritten to https, then reapplies mute. Any other state just resumes. A retry uses
     * up one https retry only if no exception occurs before the decrement.
     */
    public final void startInner(boolean retry) {
        KLog.info(TAG, "startInner %s, %s, %s,%s", mPendingHardwareFlag, mHardwareDecodeEnabled, mVodPlayer, this);

        if (mPendingHardwareFlag != mHardwareDecodeEnabled) {
            mPendingHardwareFlag = mHardwareDecodeEnabled;

            createPlayer();
        }

        try {

            if (mVodPlayer.getPlaybackState() == HYConstant.VodPlayState.Ended || mVodPlayer.getPlaybackState() == HYConstant.VodPlayState.Stop) {

                applyConfig(retry);

                // Stop is already excluded here, so only the Ended case calls stopPlay before
                // startPlay.
                if (mVodPlayer.getPlaybackState() != HYConstant.VodPlayState.Stop) {
                    mVodPlayer.stopPlay();
                }
                PlayerReporter.getInstance().onStartPlay();

                mVodPlayer.startPlay(getPlayUrl(retry), HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM);

                mVodPlayer.setAudioMute(mMute);
            } else {

                mVodPlayer.resume();
            }
            if (retry) {
                mRetryHttpsCount--;
            }
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onNetworkAvailable(ArkProperties.NetworkAvailableSet<Boolean> isAvailable) {
        KLog.info(TAG, "on network available change, current %b", isAvailable.newValue);
        if (isAvailable.newValue) {
            long cacheTime = getCacheTimeFromConfig(getDuration());
            applyMaxCacheTime((int)cacheTime);
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        try {
            KLog.info(TAG, "pause %s,%s", mVodPlayer, this);
            mVodPlayer.pause();
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    @Override
    public void play(){
        try {
            KLog.info(TAG, "play %s,%s", mVodPlayer, this);
            mVodPlayer.resume();
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        KLog.info(TAG, "prepareAsync");
        // Preparing is the same as starting: this takes the non-retry path of startInner.
        start();
    }

    /**
     * A non-empty key_vod_cache_time_setting value is parsed; an absent or empty value uses the
     * built-in table. Both paths expect currentTime in milliseconds.
     */
    public final long getCacheTimeFromConfig(long currentTime) {
        String config = ServiceCenter.getService(IDynamicConfigModule.class).getString("key_vod_cache_time_setting", null);

        if (FP.empty(config)) {
            return getDefaultCacheTime(currentTime);
        } else {
            return resolveCacheTime(config, currentTime);
        }
    }

    /**
     * When keys are absent the defaults are: https not forced, 0 retries, and a 150 ms minimum
     * cache. mMinCacheTimeInMs reaches the SDK only on the next createPlayer.
     */
    public final void updateConfig() {
        mForceUseHttps = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("vod_stream_use_https", false);
        mRetryHttpsCount = ServiceCenter.getService(IDynamicConfigModule.class).getInt("vod_stream_retry_https", 0);
        mMinCacheTimeInMs = ServiceCenter.getService(IDynamicConfigModule.class).getInt("vod_cache_time", 150);

        KLog.debug(TAG, "updateConfig mForceUseHttps=%s,mRetryHttpsCount=%s,mMinCacheTimeInMs=%s", mForceUseHttps, mRetryHttpsCount, mMinCacheTimeInMs);
    }

    @Override
    public void release() {
        KLog.info(TAG, "release mHYVODPlayer:%s,%s", mVodPlayer, this);
        // Unregistering first stops network events from reaching a player that is about to be
        // released. mVodPlayer still points to the released player until createPlayer replaces it.
        ArkUtils.unregister(this);

        removeVideoLayout(mVideoLayout);

        try {
            mVodPlayer.release();
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    @Override
    public void reset() {

        // Unlike the error retry path, this also clears the source.
        resetPlayer(true);
    }

    /**
     * All three steps write into the current player's config, and both callers run this before
     * startPlay or rePlay. The retry flag only decides whether the first TS URL is rewritten to
     * https.
     */
    public final void applyConfig(boolean retry) {
        updateTlsConfig(retry);
        resolveDns();

        applyLoopPlay();
        if (mVodPlayer != null) {
            KLog.info(TAG, "vod config : "+mVodPlayer.getConfig().toString());
        }
    }

    @Override
    public void seekTo(long msc) throws IllegalStateException {
        // Negative positions and a missing player are ignored. In Stop, Error or Start, the seek
        // becomes a replay from that position through start(long); in other states the SDK seeks
        // directly.
        if (msc < 0 || mVodPlayer == null) {
            KLog.debug(TAG, "seekTo fail position[%s] invalidate,%s", msc, this);
            return;
        }

        try {
            KLog.debug(TAG, "seekTo [%s],[%s],[%s]", msc, mVodPlayer.getPlaybackState(), this);
            if (mVodPlayer.getPlaybackState() == HYConstant.VodPlayState.Stop ||
                    mVodPlayer.getPlaybackState() == HYConstant.VodPlayState.Error ||
                    mVodPlayer.getPlaybackState() == HYConstant.VodPlayState.Start) {
                start(msc);
            } else {
                mVodPlayer.seekTo(msc);
            }

            KLog.debug(TAG, "seekTo [%s],total[%s],current[%s]", msc, getDuration(), getCurrentPosition());

        } catch (Exception e) {
            KLog.error(TAG, e);
        }

    }

    @Override
    public void setVideoSizeListener(@NonNull IVideoPlayer.IVideoSizeChangeListener l) {
        super.setVideoSizeListener(l);

        // Forwarded only to the current SDK player; a player built later by createPlayer is not
        // given this listener here.
        if (mVodPlayer != null) {
            mVodPlayer.setVideoSizeListener(l::onVideoSizeChanged);
        }
    }

    @Override
    public void start() throws IllegalStateException {

        startInner(false);
    }

    @Override
    public void stop() throws IllegalStateException {
        try {
            KLog.info(TAG, "stop %s,%s", mVodPlayer, this);
            mVodPlayer.stopPlay();
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    /**
     * Looks up CDN IPs for the source host. When some are found and enable_video_dns (default on)
     * is set, they go into the player config and the lookup is reported as resolved; otherwise the
     * IP list is emptied. A malformed URL or a missing player lands in the catch and is reported
     * as not resolved.
     */
    public final void resolveDns() {
        try {
            URL url = new URL(source.getUrl());

            String[] ips = CdnManager.getInstance().getIps(url.getHost());

            boolean enableDns = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("enable_video_dns", true);

            KLog.debug(TAG, "enableDns=%s,host=%s", enableDns, url.getHost());

            if (ips != null && ips.length > 0 && enableDns) {
                List<String> usedIps = Arrays.asList(ips);
                KLog.info(TAG, "mBingoDns,host=%s,ips=%s", url.getHost(), usedIps);
                mBingoDns = true;
                mVodPlayer.getConfig().setIpList(usedIps);
                PlayerReporter.getInstance().setDnsResolved(true);
            } else {
                if (ips == null) {
                   mBingoDns = false;
                }

                KLog.info(TAG, "BingoDns is false ,host=%s", url.getHost());
                mVodPlayer.getConfig().setIpList(new ArrayList<>());
                PlayerReporter.getInstance().setDnsResolved(false);
            }
        } catch (Exception e) {
            KLog.error(TAG, e);
            PlayerReporter.getInstance().setDnsResolved(false);
        }
    }


    /**
     * Empty URLs and a missing player are ignored with a warning; the referer argument is not
     * passed on.
     */
    public void updateLiveVodUrl(String realUrl, String referer) {
        if (TextUtils.isEmpty(realUrl)) {
            KLog.warn(TAG, "updateLiveVodUrl url is null!");
            return;
        }

        if (mVodPlayer == null) {
            KLog.warn(TAG, "updateLiveVodUrl mHYVODPlayer is null!");
            return;
        }

        mVodPlayer.updateLiveVodUrl(realUrl);
    }

    public void setLoopPlay(boolean b) {
        mLoopPlay = b;
        applyLoopPlay();
    }

    /**
     * setLoopPlay and applyConfig both call this, so mLoopPlay is reapplied to a rebuilt player
     * before it starts.
     */
    public final void applyLoopPlay() {
        if (mVodPlayer != null) {
            try {
                mVodPlayer.setLoopPlay(mLoopPlay);
            } catch (Exception e) {
                ArkUtils.crashIfDebug(TAG, e);
            }
        }
    }

    /**
     * Does nothing while offline. On Wi-Fi the computed cache time is used; on any other network
     * the limit is fixed at 30 000 ms.
     */
    public final void applyMaxCacheTime(int cacheTime) {

        if (NetworkUtils.isNetworkAvailable()) {
            if (NetworkUtils.isWifiActive()) {
                mVodPlayer.setMaxCacheRomTime(cacheTime);
            } else {
                mVodPlayer.setMaxCacheRomTime(30000);
            }
        }
    }

    /**
     * The stream token wins when the source is valid. Otherwise a TS URL is combined with its
     * offset into a key, and that URL is rewritten to https under the same rule as the play URL.
     * The line id is then set as the start time, and all changes go into the config object the
     * player returns.
     */
    public final void updateTlsConfig(boolean switchRealUrl) {
        if (mVodPlayer == null || source == null) {
            KLog.error(TAG, "updateTlsConfig mHYVODPlayer == null :%s", mVodPlayer == null);
            return;
        }

        try {
            HYVODPlayerConfig config = mVodPlayer.getConfig();
            if (source.isValid()) {
                KLog.info(TAG, "has last tls = %s", source.getStreamToken());
                config.setFirstTSInfo(source.getStreamToken());
            } else if (source.hasTsUrl()) {
                KLog.info(TAG, "has first tls");
                String tlsInfo = MediaSource.buildKey(source.getTsOffset(), getRealPlayUrl(switchRealUrl, source.getTsUrl()));
                PlayerReporter.getInstance().setFirstTsInfo(tlsInfo);
                config.setFirstTSInfo(tlsInfo);
            }

            KLog.debug(TAG, "updateTlsConfig startTime = %s", source.getLineId());
            config.setStartTime(source.getLineId());
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, "updateTlsConfig", e);
        }
    }

    @Override
    public void start(long position) throws IllegalStateException {
        KLog.info(TAG, "start position[%s],%s,%s", position, mVodPlayer.getPlaybackState(), this);

        KLog.info("TestVideoPlayer", "rePlay , url=%s , pos=%s", source.getUrl(), position);

        applyConfig(false);
        mVodPlayer.rePlay(source.getUrl(), position, HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM);
    }
}
