/*
 * Wraps a video view in a TV player frame that picks a stream for a video-on-demand item and plays
 * it, saving and restoring the playback position. playVideo(VideoInfo) picks a definition and URL,
 * then plays that URL, seeking to any position cached for it. onPause, onResume, onStop and
 * onDestroy must be forwarded from the host, because they save positions, stop or restart playback
 * and cancel the slow and timeout tasks. Player callbacks arrive through mPlayerListener and are
 * passed on to one PlayerViewListener. They also drive the media controller and the slow-buffering
 * flag. The position cache and last-used player settings are static, so all instances share them.
 */
package com.duowan.kiwitv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.DecimalUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.util.CommonUtils;
import com.dallevex.nftv.video.VideoMaskDecorate;
import com.duowan.multiline.module.lineinfo.MultiLineConfig;
import com.duowan.player.TvPlayerComponentListener;
import com.duowan.player.TvPlayerConfig;
import com.google.android.exoplayer2.util.Util;
import com.dallevex.nftv.R;
import com.dallevex.okplayer.OkPlayer;
import com.dallevex.okplayer.OkVideoView;

import java.util.Collections;
import java.util.Comparator;
import java.util.Formatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class TvPlayerView extends FrameLayout {

    /**
     * Suffixed with hashCode() in init so log lines from several player views can be told apart.
     */
    private String mTag = "TvPlayerView";

    private MediaController mMediaController;
    private OkVideoView mVideoView;
    private FrameLayout.LayoutParams mVideoLp;

    private String mCurrVideoUrl;
    private long mCurrVideoId;
    private PlayerViewListener mPlayerViewListener;
    /**
     * Set by onStop and onDestroy and cleared by onStart; while set, the media controller is
     * neither shown nor given key events.
     */
    private boolean mIsDestroy = false;

    /**
     * Maps a stream URL to its last playback position, in the units returned by getCurrentPosition
     * and passed to seekTo. It is static, so a position saved by one view is used by any view that
     * later plays the same URL.
     */
    private static Map<String, Integer> mSeekPositionCache = new HashMap<>();

    /**
     * True from the first buffering event until the slow tip is cleared; it keeps repeated
     * buffering events from posting the tip again.
     */
    private boolean mIsSlow = false;

    /**
     * True when the lower-cased Build.MODEL exactly matches one of the listed models; setupPlayer
     * then forces decode mode 1 whatever the caller or server asks for.
     */
    private static final boolean FORCE_SOFTWARE_DECODE;

    static {
        Set<String> forceSystemDecodeModels = new HashSet<>();
        forceSystemDecodeModels.add("magicbox_m13");
        forceSystemDecodeModels.add("magicbox_m17");
        forceSystemDecodeModels.add("meizubox");
        forceSystemDecodeModels.add("10moons_gt7");
        forceSystemDecodeModels.add("bs_32m");
        forceSystemDecodeModels.add("h2901");
        forceSystemDecodeModels.add("h2902");
        forceSystemDecodeModels.add("h2903");
        forceSystemDecodeModels.add("va_3218");
        forceSystemDecodeModels.add("q+");
        forceSystemDecodeModels.add("jt1_h2");
        forceSystemDecodeModels.add("邦华 a7");
        forceSystemDecodeModels.add("oppo a11");
        forceSystemDecodeModels.add("b860av1.1_3");
        forceSystemDecodeModels.add("shafa");
        forceSystemDecodeModels.add("10moons_d6u");
        forceSystemDecodeModels.add("k9");
        forceSystemDecodeModels.add("inphic_i10m");
        forceSystemDecodeModels.add("haiert868_1g5");
        forceSystemDecodeModels.add("rk312x");
        forceSystemDecodeModels.add("ipbs84004_yn");
        forceSystemDecodeModels.add("ipbs8400");
        forceSystemDecodeModels.add("chd3700i_512m");
        FORCE_SOFTWARE_DECODE = Build.MODEL != null && forceSystemDecodeModels.contains(Build.MODEL.toLowerCase());
    }


    public TvPlayerView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public TvPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TvPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private String mPlayerType;
    private VideoMaskDecorate mWatermask;
    private void init(Context context, AttributeSet attrs) {
        // Runs once per constructor; the 0/1 encodings set up here are the same ones setupPlayer
        // and the static getters read.
        mTag = mTag + "_" + hashCode();

        setKeepScreenOn(true);
        // Used when no attributes are given, or when the styled attribute is not set.
        int scaleMode = 1;

        if (attrs != null) {
            TypedArray a = null;
            try {
                a = context.obtainStyledAttributes(attrs, R.styleable.TvPlayerView);
                scaleMode = a.getInt(2, 1);
            } finally {
                if (a != null) {
                    a.recycle();
                }
            }
        }

        mVideoView = new OkVideoView(getContext());

        // Player type is 1 unless mPlayerType is "sys". Decode mode is 0 when
        // TvPlayerConfig.getDecodeMode() is true and 1 otherwise; isLastDecodeModeHard reads 0 as
        // hard decoding.
        setupPlayer(!"sys".equals(mPlayerType) ? 1 : 0, !TvPlayerConfig.getDecodeMode() ? 1 : 0);

        mVideoView.setScaleMode(scaleMode);
        mVideoView.stop();
        mVideoLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mVideoLp.gravity = Gravity.CENTER;
        // Index 0 keeps the video surface beneath any overlay children, such as the watermark
        // added next.
        addView(mVideoView, 0, mVideoLp);

        mWatermask = new VideoMaskDecorate(this);
        // The watermark gets the inverse mode: scale mode 0 maps to 1, and any other value maps to
        // 0.
        mWatermask.updateScaleMode(scaleMode != 0 ? 0 : 1);
    }

    public void playVideo(@NonNull VideoInfo videoInfo) {
        // Returns null when the item has no definitions or both URLs of the chosen definition are
        // empty, so nothing is played and the current id stays unchanged.
        String url = selectVodUrl(videoInfo);
        if (TextUtils.isEmpty(url)) {
            KLog.error(this, "点播信息不完整，不可播放");
            return;
        }
        mCurrVideoId = videoInfo.lVid;
        playVideo(url);
        if (mShowWaterMark) {
            mWatermask.showMask(videoInfo);
        }
    }

    /**
     * Formats the cached position for the URL this item would play now. An unplayed item, or one
     * whose position was cleared on completion, gives null. A cached 65000 is formatted as
     * "01:05", since Util.getStringForTime takes milliseconds.
     */
    public String getHistorySeekPosition(VideoInfo videoInfo) {
        String url = selectVodUrl(videoInfo);
        Integer seekDurationSeconds = mSeekPositionCache.get(url);
        if (seekDurationSeconds != null && seekDurationSeconds > 0) {
            StringBuilder builder = new StringBuilder();
            Formatter formatter = new Formatter(builder, Locale.getDefault());
            return Util.getStringForTime(builder, formatter, seekDurationSeconds);
        }
        return null;
    }


    private VideoDefinition getFitVideoDefinition(VideoInfo videoInfo) {
        if (videoInfo == null || videoInfo.vDefinitions == null || videoInfo.vDefinitions.size() == 0) {
            KLog.error(this, "点播信息不完整，不可播放");
            return null;
        }
        return getFitDefinition(videoInfo.vDefinitions);
    }

    /**
     * For long videos on Lollipop or later with player type 1, the m3u8 URL is preferred and sUrl
     * is the fallback. In every other case sUrl is preferred and m3u8 is the fallback. Null is
     * returned if both are empty.
     */
    private String selectVodUrl(VideoInfo videoInfo) {

        VideoDefinition definition = getFitVideoDefinition(videoInfo);
        if (definition == null) {
            KLog.error(this, "点播信息不完整，不可播放");
            return null;
        }

        boolean isBigVideo = CommonUtils.isLargeVideo(videoInfo.sVideoDuration);

        KLog.info(mTag, "[selectVodUrl] selected definition:" + definition);

        String playUrl = definition.sUrl;
        String m3u8Url = definition.sM3u8;


        // Read from the view after setupPlayer, so it reflects any server override rather than the
        // type passed in.
        int playerType = mVideoView.getPlayerType();
        if (isBigVideo && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && playerType == 1) {
            if (!TextUtils.isEmpty(m3u8Url)) {
                return m3u8Url;
            }
            return TextUtils.isEmpty(playUrl) ? null : playUrl;
        } else {
            if (!TextUtils.isEmpty(playUrl)) {
                return playUrl;
            }
            //代码到这里说明playUrl为空
            return !TextUtils.isEmpty(m3u8Url) ? m3u8Url : null;
        }
    }

    /**
     * Sorts the caller's list in place: numeric definitions run in descending order and "yuanhua"
     * entries go last. Returns the first one below the bitrate cap for the current decode mode.
     * With "2000", "1200" and "500" and a cap of 1500, it returns "1200". With a cap of 400 it
     * falls through and returns the last element.
     */
    private VideoDefinition getFitDefinition(List<VideoDefinition> definitions) {
        Collections.sort(definitions, new Comparator<VideoDefinition>() {
            @Override
            public int compare(VideoDefinition v0, VideoDefinition v1) {
                if ("yuanhua".equals(v0.sDefinition)) {
                    return 1;
                }
                if ("yuanhua".equals(v1.sDefinition)) {
                    return -1;
                }
                // Non-numeric definitions parse as Integer.MAX_VALUE, so they sort first and can
                // never pass the rate < bitrate check.
                int rate0 = DecimalUtils.safelyParseInt(v0.sDefinition, Integer.MAX_VALUE);
                int rate1 = DecimalUtils.safelyParseInt(v1.sDefinition, Integer.MAX_VALUE);
                return rate1 - rate0;
            }
        });

        int bitrate;
        if (TvPlayerConfig.getDecodeMode()) {
            bitrate = MultiLineConfig.getInstance().getMaxHardDecodeBitrate();
        } else{
            bitrate = MultiLineConfig.getInstance().getMaxSoftDecodeBitrate();
        }
        for (VideoDefinition definition : definitions) {
            int rate = DecimalUtils.safelyParseInt(definition.sDefinition, Integer.MAX_VALUE);
            if (rate < bitrate) {
                return definition;
            }
        }
        //到这里说明全部都不小于给定的值
        return definitions.get(definitions.size() - 1);
    }

    /**
     * 需要先调用 {@link #setupPlayer(int, int)} 来初始化播放器参数
     */
    private void playVideo(String url) {
        if (TextUtils.isEmpty(url)) {
            KLog.error(this, "点播地址为空");
            return;
        }
        if (!TextUtils.isEmpty(mCurrVideoUrl) && mVideoView.isPlaying()) {
            int currentPosition = mVideoView.getCurrentPosition();
            int duration = mVideoView.getDuration();
            // A position at or past the duration is not saved, so a finished video is not resumed
            // at its end.
            if (currentPosition >= 0 && currentPosition < duration) {
                mSeekPositionCache.put(mCurrVideoUrl, currentPosition);
            }
        }

        hideMediaControllerView();
        mCurrVideoUrl = url;
        // The seek is issued right after start, using whatever the cache holds for the new URL,
        // including a position saved just above when the same URL is replayed.
        mVideoView.start(url);

        Integer seekDurationSeconds = mSeekPositionCache.get(url);
        if (seekDurationSeconds != null && seekDurationSeconds > 0) {
            mVideoView.seekTo(seekDurationSeconds);
        }

    }

    public void setMediaController(MediaController mediaController) {
        if (mMediaController != null) {
            //如果之前已经设置过一次MediaController，先解除旧的MediaController的Provider，
            // 避免此前的MediaController仍然控制当前播放器
            mMediaController.setMediaPlayerProvider(null);
        }
        mMediaController = mediaController;
        // The provider hands this view to the controller, which reaches playback through it.
        mMediaController.setMediaPlayerProvider(new MediaController.MediaPlayerProvider() {
            @Override
            public TvPlayerView getPlayer() {
                return TvPlayerView.this;
            }
        });
    }

    public void setPlayViewListener(PlayerViewListener playViewListener) {
        mPlayerViewListener = playViewListener;
    }

    public OkVideoView getPlayerView() {
        return mVideoView;
    }

    public void onStart() {
        mIsDestroy = false;
    }

    /**
     * Marking the view as destroyed here stops the controller from appearing while it is not
     * visible; onStart reverses it.
     */
    public void onStop() {
        mIsDestroy = true;
        stopTask();
    }

    /**
     * Listeners are attached here rather than in init, so callbacks are only received once
     * onResume has been called. Replaying the current URL seeks to the position onPause saved.
     * Returns true only when there was a URL to replay.
     */
    public boolean onResume() {
        if (mVideoView != null) {
            mVideoView.onResume();
        }
        initVideoViewListener();
        if (!TextUtils.isEmpty(mCurrVideoUrl)) {
            playVideo(mCurrVideoUrl);
            return true;
        }
        return false;
    }

    /**
     * Saves the position before stopping, because stop would lose it; onResume depends on this
     * entry to continue where playback left off.
     */
    public void onPause() {
        if (mVideoView != null) {
            mVideoView.onPause();
        }
        hideMediaControllerView();
        if (mVideoView != null) {
            if (!TextUtils.isEmpty(mCurrVideoUrl)) {
                int currentPosition = mVideoView.getCurrentPosition();
                if (currentPosition >= 0 && currentPosition < mVideoView.getDuration()) {
                    mSeekPositionCache.put(mCurrVideoUrl, currentPosition);
                }
            }
            KLog.info(mTag, "mVideoView stop");
            mVideoView.stop();
        }
        stopTask();
    }

    /**
     * Treats hiding as a pause and showing as a resume, so the same save and restore path runs.
     */
    public void onHiddenChanged(boolean hidden) {
        if (mVideoView == null) {
            return;
        }
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    /**
     * Clearing the URL also makes a later onResume return false without replaying.
     */
    public void onDestroy() {
        mIsDestroy = true;
        if (mVideoView != null) {
            mVideoView.release();
        }
        stopTask();
        mCurrVideoUrl = null;
        mCurrVideoId = 0;
        mPlayerViewListener = null;
    }

    /**
     * Cancels both delayed tasks and resets the slow flag, so no slow or timeout callback fires
     * after the view stops.
     */
    private void stopTask() {
        BaseApp.gMainHandler.removeCallbacks(mPlayTimeOutTask);
        BaseApp.gMainHandler.removeCallbacks(mPlaySlowTipsTask);
        mIsSlow = false;
    }

    private void hideMediaControllerView() {
        if (mMediaController != null) {
            mMediaController.hide();
        }
    }

    private void showMediaControllerView() {
        if (mMediaController != null && !mIsDestroy && !TextUtils.isEmpty(mCurrVideoUrl)) {
            mMediaController.show();
        }
    }

    /**
     * Returns false when there is no controller or the view is stopped, so the caller can handle
     * the key itself.
     */
    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        return mMediaController != null && !mIsDestroy && mMediaController.dispatchMediaKeyEvent(event);
    }

    /**
     * Affects every instance, since the cache is static.
     */
    public static void clearSeekPositionCache() {
        mSeekPositionCache.clear();
    }

    private TvPlayerComponentListener mPlayerListener = new TvPlayerComponentListener() {
        @Override
        public void onInfo(OkPlayer mp, int what, int extra) {
            KLog.info(mTag, "onInfo what=" + what + " extra=" + extra);
            // 1: 开始渲染, 2: 开始缓冲
            if (what == 1) {
                BaseApp.gMainHandler.removeCallbacks(mPlaySlowTipsTask);
                if (mIsSlow) {
                    mPlaySlowTipsTask.run();
                }
                BaseApp.gMainHandler.removeCallbacks(mPlayTimeOutTask);

                if (mPlayerViewListener != null) {
                    mPlayerViewListener.onRenderStart();
                }
                showMediaControllerView();
            } else if (what == 2) {
                // mIsSlow stops repeated buffering events from re-posting the tip. The flag is
                // cleared by mPlaySlowTipsTask 3000 ms after the first event, on render start, or
                // when the tasks are stopped.
                if (mIsSlow) {
                    return;
                }
                mIsSlow = true;

                BaseApp.gMainHandler.removeCallbacks(mPlaySlowTipsTask);
                BaseApp.gMainHandler.postDelayed(mPlaySlowTipsTask, 3000);

                onStateSlow();

                if (mPlayerViewListener != null) {
                    mPlayerViewListener.onPlaySlow(true);
                }
            }
        }

        @Override
        public void onError(OkPlayer mp, int framework_err, int impl_err) {
            KLog.error(mTag, "onError what=" + framework_err + " extra=" + impl_err);
            if (mPlayerViewListener != null) {
                mPlayerViewListener.onPlayError(framework_err);
            }
        }

        @Override
        public void onCompletion(OkPlayer mp) {
            KLog.error(mTag, "onCompletion");
            if (mPlayerViewListener != null) {
                mPlayerViewListener.onPlayFinish();
            }
            if (!TextUtils.isEmpty(mCurrVideoUrl)) {
                mSeekPositionCache.remove(mCurrVideoUrl);
            }
            showMediaControllerView();
        }
    };

    private void onStateSlow() {

    }

    private Runnable mPlaySlowTipsTask = new Runnable() {
        @Override
        public void run() {
            // Runs either 3000 ms after the first buffering event or at once on render start, and
            // ends the slow state for the listener.
            mIsSlow = false;
            if (mPlayerViewListener != null) {
                mPlayerViewListener.onPlaySlow(false);
            }
        }
    };

    private Runnable mPlayTimeOutTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayerViewListener != null) {
                mPlayerViewListener.onPlayTimeout();
            }
        }
    };

    /**
     * Precedence for decode mode is the device list first, then a server value of 0 or 1, then the
     * argument; any other server value leaves the argument in place. A non-empty server player
     * string replaces the player type, with "sys" giving 0 and anything else 1. The values
     * actually applied are recorded in the static fields.
     */
    public void setupPlayer(int playerType, int decodeMode) {
        if (null == mVideoView) {
            return;
        }

        if (FORCE_SOFTWARE_DECODE) {
            decodeMode = 1;
        } else {
            int forceDecodeMode = TvPlayerConfig.getForceDecodeMode4Server();
            if (forceDecodeMode == 0 || forceDecodeMode == 1) {
                decodeMode = forceDecodeMode;
            }
        }

        String forcePlayer = TvPlayerConfig.getForcePlayerType4Server();
        if (!TextUtils.isEmpty(forcePlayer)) {
            playerType = !"sys".equals(forcePlayer) ? 1 : 0;
        }

        mVideoView.setupPlayer(playerType, decodeMode);
        sLastPlayerType = playerType;
        sLastDecodeMode = decodeMode;
    }

    /**
     * Static, so they hold whatever the most recent setupPlayer call on any instance applied.
     */
    public static int sLastPlayerType = 0;
    public static int sLastDecodeMode = 0;

    public static String getLastPlayerType() {
        // Maps player type 1 to "exo"; every other value reports "sys".
        return sLastPlayerType == 1 ? "exo" : "sys";
    }

    public static boolean isLastDecodeModeHard() {
        return sLastDecodeMode == 0;
    }

    public void pause() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    public void resume() {
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    public void seekTo(int msec) {
        if (mVideoView != null) {
            mVideoView.seekTo(msec);
        }
    }

    public long getCurrVideoId() {
        return mCurrVideoId;
    }

    public String getCurrVideoUrl() {
        return mCurrVideoUrl;
    }

    /**
     * Every callback defaults to doing nothing, so a subclass overrides only the events it needs.
     * onPlayTimeout has package access, so only subclasses in this package can override it.
     */
    public static class PlayerViewListener {
        public void onPlayError(int errorCode){}

        public void onPlayFinish(){}

        public void onPlaySlow(boolean isSlow){}

        void onPlayTimeout(){}

        public void onRenderStart(){}
    }

    /**
     * The same listener object is attached each time, so repeated onResume calls replace the
     * registrations rather than adding to them.
     */
    private void initVideoViewListener() {
        mVideoView.setOnErrorListener(mPlayerListener);
        mVideoView.setOnCompletionListener(mPlayerListener);
        mVideoView.setOnInfoListener(mPlayerListener);
        mVideoView.setOnVideoSizeChangedListener(mPlayerListener);
    }

    public void removeVideoView() {
        if (mVideoView != null) {
            removeView(mVideoView);
        }
    }

    /**
     * Removing first avoids adding a view that already has a parent. Re-adding at index 0 with the
     * saved layout params restores the original stacking and centred full-size layout.
     */
    public void addVideoView() {
        if (mVideoView != null) {
            removeView(mVideoView);
            addView(mVideoView, 0, mVideoLp);
        }
    }

    private boolean mShowWaterMark = false;

    @UiThread
    public void setShowWaterMark(boolean showWaterMark) {
        mShowWaterMark = showWaterMark;
        // Disabling hides the mask at once, while enabling only takes effect on the next
        // playVideo(VideoInfo) call.
        if(!mShowWaterMark) {
            mWatermask.hideMask();
        }
    }
}
