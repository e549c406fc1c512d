/*
 * Drives a TV remote playback bar: a horizontal strip with a play/pause icon and a time bar that
 * appears on OK or D-pad keys, refreshes itself on a timer and fades out. dispatchMediaKeyEvent
 * sends OK to pause/resume or to committing a pending seek, and left/right to moving the time
 * bar's seek position; mSeekTask then seeks the player and may report the event. The three
 * runnables mShowProgress, mFadeOut and mSeekTask are queued on this view and cancelled on hide,
 * disable and detach. The player comes from the MediaPlayerInfoProvider, which must be set before
 * the view is attached for the state listener to be registered.
 */
package com.dallevex.nftv.room.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkValue;
import com.google.gson.JsonObject;
import com.dallevex.nftv.room.common.R;
import com.dallevex.nftv.util.UniversalClickUtil;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.api.player.IVideoPlayerApi;
import com.dallevex.nftv.video.api.view.MediaController;

import app.core.ReportUtil2;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class DefaultMediaControllerView extends LinearLayout implements MediaController {

    /**
     * Delay in ms before mSeekTask commits a D-pad seek on an unprepared player; each new
     * left/right press cancels and reposts it, so quick presses add up on the time bar before a
     * single seek.
     */
    public static final long DELAY_PLAY_TIME = 1000L;
    public boolean mAttachedToWindow = false;
    /**
     * Icon resource currently shown on mPauseButton; updatePauseButton compares against it to skip
     * redundant setImageResource calls.
     */
    public int mPauseBtnBgId = R.mipmap.huya_player_pause_icon;
    public MediaPlayerInfoProvider mPlayerProvider;
    public ImageView mPauseButton;
    public PlayerTimeBar mTimeBar;
    public OnVisibilityChangeListener mListener;
    public String mTriggerMode;
    /**
     * True between a player seek and the next start; while set, updateProgress reads the time
     * bar's seek position rather than the player's position.
     */
    public boolean isSeeking;
    /**
     * Cleared when new video data is about to be set, so computeProgress pushes duration and
     * position to the time bar again.
     */
    public boolean hasSetDuration;

    public DefaultMediaControllerView(@NonNull Context context) {
        super(context);
        mTriggerMode = "";
        isSeeking = false;
        hasSetDuration = false;
        initView();
    }

    public DefaultMediaControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTriggerMode = "";
        isSeeking = false;
        hasSetDuration = false;
        initView();
    }

    public DefaultMediaControllerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTriggerMode = "";
        isSeeking = false;
        hasSetDuration = false;
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DefaultMediaControllerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mTriggerMode = "";
        isSeeking = false;
        hasSetDuration = false;
        initView();
    }

    /**
     * Icon is dpw42 wide and dpw50 tall with a dph4 bottom margin; the time bar takes the rest of
     * the row. The bar starts GONE, so the first show() makes it visible and notifies the
     * listener.
     */
    public final void initView() {
        setGravity(Gravity.BOTTOM);
        setOrientation(LinearLayout.HORIZONTAL);
        mPauseBtnBgId = R.mipmap.huya_player_pause_icon;
        mPauseButton = new ImageView(getContext());
        mPauseButton.setImageResource(mPauseBtnBgId);
        int pauseSize = getResources().getDimensionPixelOffset(R.dimen.dpw42);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dpw50);
        LayoutParams lpPause = new LayoutParams(pauseSize, padding);
        lpPause.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dph4);
        addView(mPauseButton, lpPause);

        mTimeBar = new PlayerTimeBar(getContext());
        LayoutParams lpProgress = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mTimeBar, lpProgress);
        setBackgroundResource(R.mipmap.huya_player_down_bg);
        setVisibility(View.GONE);
    }

    /**
     * Returns -1 after pausing, 1 after starting and 0 when there is no player. With hasPreview,
     * playback starts by seeking to 0 instead of calling resume.
     */
    public int doPauseResume(boolean hasPreview) {
        IVideoPlayerApi player = getTvPlayer();
        if (player == null) {
            return 0;
        }

        int state; // -1: pause, 1: resume
        if (player.isPlaying()) {
            ReportUtil2.reportEvent2("Click/VideoRoom/Stop");
            player.pause();
            state = -1;
        } else {
            ReportUtil2.reportEvent2("Click/VideoRoom/Play");
            if (hasPreview) {
                player.seekTo(0L);
            } else {
                player.resume();
            }
            state = 1;
        }

        // Updates the icon at once instead of waiting for the next mShowProgress tick.
        updatePauseButton();
        return state;
    }

    public IVideoPlayerApi getTvPlayer() {
        if (mPlayerProvider != null) {
            return mPlayerProvider.getPlayer();
        }
        return null;
    }

    public long getProgress() {
        return mTimeBar.getProgress();
    }

    @Override
    public void hide() {
        // Returning early when not visible keeps repeated calls from notifying the listener twice.
        if (getVisibility() != VISIBLE) {
            return;
        }
        mTimeBar.stopSeek();

        setVisibility(GONE);

        // A delayed seek that has not fired yet is dropped when the bar hides; mFadeOut is not
        // removed here because it is what calls hide.
        removeCallbacks(mSeekTask);
        removeCallbacks(mShowProgress);
        if (mListener != null) {
            mListener.onVisibilityChanged(false);
        }
    }

    @Override
    public boolean isOKPress(int keyCode) {
        return UniversalClickUtil.isOKKeyPress(keyCode);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Only OK and horizontal D-pad keys are handled; any other key returns false to the caller.
     */
    public final boolean isControlKey(int keyCode) {
        return isOKPress(keyCode) || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The runnables check this flag, so a run that is already queued does nothing after
        // detach.
        mAttachedToWindow = true;
        IVideoPlayerApi player = getTvPlayer();
        if (player != null) {
            // Registration happens only if a provider with a player exists at attach time.
            player.addPlayerStateListener(listener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        mAttachedToWindow = false;
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
        removeCallbacks(mSeekTask);
        IVideoPlayerApi player = getTvPlayer();
        if (player != null) {
            player.removePlayerStateListener(listener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();
        final IVideoPlayerApi player = getTvPlayer();
        // Key-up events and keys that are not control keys are not consumed.
        if (player == null || event.getAction() != KeyEvent.ACTION_DOWN || !isControlKey(keyCode)) {
            return false;
        }

        // Holds whether the bar is visible, not playback state: a left/right press while the bar
        // is hidden only shows it, without seeking.
        final boolean isPlaying = isShowing();
        if (isOKPress(keyCode)) {
            // In seek mode, OK commits the pending seek now by replacing any delayed mSeekTask
            // with an immediate post.
            if (mTimeBar.isSeekMode()) {
                removeCallbacks(mSeekTask);
                post(mSeekTask);
            } else {
                doPauseResume(false);
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && isPlaying) { // seek backward
            // Example: progress 12000 ms and interval 15000 gives max(0, -3000) = 0, clamped at
            // the start.
            long seekPos = Math.max(0L, (getProgress() - getSeekInterval()));
            mTimeBar.startSeek(seekPos);

            removeCallbacks(mFadeOut);
            removeCallbacks(mSeekTask);
            // For a prepared player no automatic commit is scheduled, so the seek waits for OK;
            // the trigger mode marks the seek for reporting.
            if (!player.isPrepared()) {
                mTriggerMode = "retreat";
                postDelayed(mSeekTask, DELAY_PLAY_TIME);
            }
            show();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && isPlaying) { // seek forward
            // Example: duration 100000, progress 95000 and interval 10000 gives min(100000,
            // 105000) = 100000.
            long seekPos = Math.min(player.getDuration(), getProgress() + getSeekInterval());
            mTimeBar.startSeek(seekPos);

            removeCallbacks(mFadeOut);
            removeCallbacks(mSeekTask);
            if (!player.isPrepared()) {
                mTriggerMode = "forward";
                postDelayed(mSeekTask, DELAY_PLAY_TIME);
            }
            show();
        } else {
            show();
        }

        return true;
    }

    public final ISimpleVideoPlayer.PlayerStateListener listener = new ISimpleVideoPlayer.PlayerStateListener(null) {
        @Override
        public void onBeforeSetDataAction(VideoInfo videoInfo) {
            super.onBeforeSetDataAction(videoInfo);
            hasSetDuration = false;
        }

        @Override
        public void onSeekAction(long position) {
            super.onSeekAction(position);
            isSeeking = true;
        }

        @Override
        public void onStartAction(int reason) {
            super.onStartAction(reason);
            isSeeking = false;
        }
    };

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling cancels every pending timer; enabling again restarts nothing until the next
        // show().
        if (!enabled) {
            removeCallbacks(mShowProgress);
            removeCallbacks(mFadeOut);
            removeCallbacks(mSeekTask);
        }
    }

    @Override
    public void setMediaPlayerInfoProvider(MediaPlayerInfoProvider provider) {
        mPlayerProvider = provider;
    }

    @Override
    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        mListener = listener;
    }

    public void setProgressFGColor(boolean highlight) {
        mTimeBar.setProgressFGColor(highlight);
    }

    /**
     * Fade-out delay in ms used by show().
     */
    public static final int sDefaultTimeout = 3200;

    @Override
    public void show() {
        show(sDefaultTimeout);
    }

    /**
     * A timeout of zero or less leaves the bar visible until hide(). The progress loop restarts on
     * every call, but the listener is told only when the bar turns visible.
     */
    public void show(long timeout) {
        updatePauseButton();

        removeCallbacks(mShowProgress);
        post(mShowProgress);

        removeCallbacks(mFadeOut);
        if (timeout > 0) {
            postDelayed(mFadeOut, timeout);
        }

        if (getVisibility() == VISIBLE) {
            return;
        }

        setVisibility(VISIBLE);
        if (mListener != null) {
            mListener.onVisibilityChanged(true);
        }
    }

    /**
     * Like show() but schedules no fade-out and does not notify the visibility listener; an
     * mFadeOut already queued is left in place.
     */
    public void showAlways() {
        updatePauseButton();

        removeCallbacks(mShowProgress);
        post(mShowProgress);

        if (getVisibility() == VISIBLE) {
            return;
        }

        setVisibility(VISIBLE);
    }

    public final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            // Removing itself first keeps at most one copy of the loop queued.
            removeCallbacks(this);
            IVideoPlayerApi player = getTvPlayer();
            if (player == null || !mAttachedToWindow) {
                return;
            }

            updatePauseButton();
            long progress = computeProgress();

            if (isShowing()) {
                // While playing, the next tick lands on the next whole second of position:
                // progress 12345 gives a delay of 1000 - 345 = 655 ms. While paused it polls every
                // 500 ms, and the loop stops once the bar is hidden.
                postDelayed(this, player.isPlaying() ? (1000 - (progress % 1000)) : 500);
            }
        }
    };

    /**
     * @return the current position
     */
    public final long computeProgress() {
        IVideoPlayerApi player = getTvPlayer();
        if (player == null) {
            return 0L;
        }

        // Before the player is prepared, the time bar is updated on every call. After that it is
        // updated once per video, until hasSetDuration is cleared, and later calls return the raw
        // player position without touching the bar.
        if (player.isPrepared()) {
            if (!hasSetDuration) {
                updateProgress(player);
            }

            return player.getPosition();
        } else {
            return updateProgress(player);
        }
    }


    public Runnable mSeekTask = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(this);
            IVideoPlayerApi player = getTvPlayer();
            if (player == null || !mAttachedToWindow) {
                return;
            }

            // A prepared player is resumed before seeking, so committing a seek while paused also
            // starts playback.
            if (player.isPrepared()) {
                player.resume();
            }
            player.seekTo(getProgress());

            mTimeBar.stopSeek();
            show();

            // mTriggerMode starts empty and is set only by left/right presses on an unprepared
            // player, so only such seeks are reported.
            if (!TextUtils.isEmpty(mTriggerMode)) {
                reportProgressBarClick();
            }
        }
    };

    public final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(this);
            // Skips hiding once the view is detached.
            if(mAttachedToWindow) {
                hide();
            }
        }
    };

    public final void updatePauseButton() {
        IVideoPlayerApi player = getTvPlayer();
        if (player == null) {
            return;
        }

        if (player.isPlaying()) {
            if (mPauseBtnBgId != R.mipmap.huya_player_pause_icon) {
                mPauseButton.setImageResource(R.mipmap.huya_player_pause_icon);
            }
            mPauseBtnBgId = R.mipmap.huya_player_pause_icon;
        } else {
            if (mPauseBtnBgId != R.mipmap.huya_player_play_icon) {
                mPauseButton.setImageResource(R.mipmap.huya_player_play_icon);
            }
            mPauseBtnBgId = R.mipmap.huya_player_play_icon;
        }
    }

    /**
     * Step in ms chosen by duration: 8 min (480000) gives 5000, 20 min gives 10000, and no player
     * gives 5000. The 60 s step applies only in debuggable builds for 120 min or more; otherwise
     * it is 15000.
     */
    private int getSeekInterval() {
        IVideoPlayerApi player = getTvPlayer();
        if (player == null) {
            return 5 * 1000;
        }

        long duration = player.getDuration();
        if (duration <= 300 * 1000) { //<=5 min
            return 2 * 1000;
        }
        if (duration <= 600 * 1000) { //<=10 min
            return 5 * 1000;
        }

        if (duration <= 1800 * 1000) { //<=30 min
            return 10* 1000;
        }

        if (ArkValue.debuggable() && duration >= 7200 * 1000) { //>= 120 min
            return 60* 1000;
        }

        return 15 * 1000;
    }

    /**
     * Also sets hasSetDuration, so computeProgress stops updating the bar once the player is
     * prepared. The position is clamped to the duration: 130000 with duration 120000 gives 120000.
     */
    public final long updateProgress(IVideoPlayerApi player) {

        hasSetDuration = true;

        long position = (isSeeking) ? mTimeBar.getSeekPosition() : player.getPosition();
        long duration = player.getDuration();
        position = Math.min(position, duration);

        mTimeBar.setDuration(duration);
        mTimeBar.setCurrPosition(position);

        return position;
    }

    public final void reportProgressBarClick() {
        // Takes the current video from the video module service and reports nothing when there is
        // none.
        VideoInfo reportData = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
        if (reportData == null) {
            return;
        }

        JsonObject properties = new JsonObject();
        properties.addProperty("vid", reportData.lVid);
        properties.addProperty("trigger_mode", mTriggerMode);
        // Sends the event with page and section label strings, plus the video id and trigger mode
        // as properties.
        ReportUtil2.reportEventWithPageAndProps("slide/video_progress_bar", "播放页", "进度条", properties);
    }
}
