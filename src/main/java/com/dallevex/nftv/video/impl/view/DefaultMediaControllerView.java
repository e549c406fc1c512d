/*
 * Runs a TV-remote playback bar made of a pause/play icon beside a PlayerTimeBar, hidden until
 * shown. show and showAlways make it visible and post mShowProgress, which polls the player from
 * the MediaPlayerInfoProvider and reposts itself while the bar is visible; show(timeout) also
 * queues mFadeOut to hide it. dispatchMediaKeyEvent turns OK keys into pause/resume or into
 * applying a pending seek, and turns left/right into a seek target on the time bar that mSeekTask
 * applies three seconds later. The three runnables check mAttachedToWindow and are removed on
 * detach or disable, so none acts on a detached view.
 */
package com.dallevex.nftv.video.impl.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.HUYA.VideoInfo;
import com.google.gson.JsonObject;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.api.player.IVideoPlayerApi;
import com.dallevex.nftv.video.api.view.MediaController;
import com.dallevex.nftv.video.impl.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class DefaultMediaControllerView extends LinearLayout implements MediaController {

    /**
     * Auto-hide delay of 3200 ms, used by show().
     */
    private static final int sDefaultTimeout = 2 * 1600;
    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow; each runnable does nothing
     * while it is false.
     */
    private boolean mAttachedToWindow = false;
    private OnVisibilityChangeListener mListener;
    private ImageView mPauseButton;
    private MediaPlayerInfoProvider mPlayerProvider;
    private PlayerTimeBar mTimeBar;

    /**
     * Caches the icon currently set so updatePausePlay only calls setImageResource when the icon
     * actually changes.
     */
    private int mPauseBtnBgId = R.mipmap.huya_player_pause_icon;

    /**
     * Set to "retreat" or "forward" by the left/right keys; mSeekTask reports only when this is
     * non-empty.
     */
    private String mTriggerMode = "";

    private final Runnable mShowProgress = new Runnable() {

        @Override
        public void run() {
            // Removing any queued copy first keeps at most one pending refresh.
            removeCallbacks(mShowProgress);
            IVideoPlayerApi player = getTvPlayer();
            if (player != null && mAttachedToWindow) {
                updatePausePlay();
                long pos = setProgress();
                if (isShowing()) {
                    // while playing, refresh on the next full second of the position
                    long delay = player.isPlaying() ? 1000 - (pos % 1000) : 500;
                    // Example: at position 12345 ms while playing, the delay is 1000 - 345 = 655,
                    // so the next refresh lands at 13000; when not playing it polls every 500 ms.
                    postDelayed(mShowProgress, delay);
                }
            }
        }
    };

    /**
     * Applies the seek chosen with left/right: it resumes playback, seeks, leaves seek mode and
     * restarts the default fade-out via show().
     */
    private Runnable mSeekTask = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(mSeekTask);
            IVideoPlayerApi player = getTvPlayer();
            if (player != null && mAttachedToWindow) {
                player.resume();
                // getProgress reads the time bar, which holds the position passed to startSeek,
                // not the player's position.
                player.seekTo(getProgress());
                mTimeBar.stopSeek();
                show();

                if (!TextUtils.isEmpty(mTriggerMode)) {
                    report();
                }
            }
        }
    };

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(mFadeOut);
            if (mAttachedToWindow) {
                hide();
            }
        }
    };


    public DefaultMediaControllerView(Context context) {
        super(context);
        init();
    }

    public DefaultMediaControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DefaultMediaControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DefaultMediaControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * Builds both children in code and starts GONE, so the first show() takes the path that sets
     * VISIBLE and notifies the listener.
     */
    private void init() {
        setGravity(Gravity.BOTTOM);
        setOrientation(HORIZONTAL);

        mPauseBtnBgId = R.mipmap.huya_player_pause_icon;

        mPauseButton = new ImageView(getContext());
        mPauseButton.setImageResource(mPauseBtnBgId);
        int size = getResources().getDimensionPixelOffset(R.dimen.dpw42);
        int size2 = getResources().getDimensionPixelOffset(R.dimen.dpw50);
        LayoutParams params = new LayoutParams(size, size2);
        params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dph4);
        addView(mPauseButton, params);
        mTimeBar = new PlayerTimeBar(getContext());
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mTimeBar, params);

        setBackgroundResource(R.mipmap.huya_player_down_bg);
        setVisibility(View.GONE);
    }

    @Override
    public void show(long timeout) {
        updatePausePlay();

        // Remove-then-post so repeated show calls don't stack refresh loops.
        removeCallbacks(mShowProgress);
        post(mShowProgress);

        removeCallbacks(mFadeOut);
        // A timeout of zero or less schedules no fade-out, leaving the bar up until hide() is
        // called.
        if (timeout > 0) {
            postDelayed(mFadeOut, timeout);
        }

        // If already visible, only the timers are refreshed and the listener is not called again.
        if (getVisibility() == View.VISIBLE) {
            return;
        }

        setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onVisibilityChange(true);
        }
    }

    /**
     * Schedules no fade-out of its own and leaves any already queued one in place; the listener is
     * not called here.
     */
    @Override
    public void showAlways() {
        updatePausePlay();

        removeCallbacks(mShowProgress);
        post(mShowProgress);

        if (getVisibility() == View.VISIBLE) {
            return;
        }

        setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        show(sDefaultTimeout);
    }

    @Override
    public void hide() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        setVisibility(View.GONE);

        // Cancels a pending seek and leaves seek mode, so the position chosen with left/right is
        // dropped when the bar hides.
        removeCallbacks(mSeekTask);
        mTimeBar.stopSeek();
        removeCallbacks(mShowProgress);

        if (mListener != null) {
            mListener.onVisibilityChange(false);
        }
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setMediaPlayerInfoProvider(MediaPlayerInfoProvider playerProvider) {
        mPlayerProvider = playerProvider;
    }

    public void setProgressFGColor(boolean highlight) {
        mTimeBar.setProgressFGColor(highlight);
    }

    public IVideoPlayerApi getTvPlayer() {
        return mPlayerProvider != null ? mPlayerProvider.getPlayer() : null;
    }

    /**
     * Returns false without acting when there is no player or the key is not OK/left/right,
     * letting the caller handle it elsewhere.
     */
    @Override
    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        IVideoPlayerApi player = getTvPlayer();
        if (player == null) {
            return false;
        }
        if (!isHandledMediaKey(keyCode)) {
            return false;
        }
        boolean showing = isShowing();
        if (isOKPress(keyCode)) {
            if (mTimeBar.isSeekMode()) {
                removeCallbacks(mSeekTask);
                post(mSeekTask);
            } else {
                doPauseResume();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && showing) {
            // Example: progress 62000 ms on a 20-minute video gives an interval of 10000, so the
            // target is 52000; a result below zero is clamped to 0.
            long seekPos = getProgress() - getSeekInterval();
            seekPos = Math.max(0, seekPos);

            mTimeBar.startSeek(seekPos);

            removeCallbacks(mFadeOut);
            removeCallbacks(mSeekTask);

            // While paused no timer applies the seek; an OK press while the time bar is in seek
            // mode posts mSeekTask instead.
            if (!player.isPause()) {
                mTriggerMode = "retreat";
                // Each press cancels and restarts this 3 s timer, and the next press steps from
                // getProgress (the current target), so a run of presses adds up and is applied
                // once.
                postDelayed(mSeekTask, 3000);
            }
            show();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && showing) {
            long duration = player.getDuration();
            long seekPos = getProgress() + getSeekInterval();
            // The forward target is capped at the player's duration.
            seekPos = Math.min(duration, seekPos);

            mTimeBar.startSeek(seekPos);

            removeCallbacks(mFadeOut);
            removeCallbacks(mSeekTask);

            if (!player.isPause()) {
                mTriggerMode = "forward";
                postDelayed(mSeekTask, 3000);
            }
            show();
        } else {
            show();
        }
        return true;
    }

    private boolean isHandledMediaKey(int keyCode) {
        return isOKPress(keyCode) || (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
    }

    /**
     * Clamps the position to the duration, pushes both to the time bar and returns the position so
     * mShowProgress can time its next refresh.
     */
    private long setProgress() {
        IVideoPlayerApi player = getTvPlayer();
        if (player == null) {
            return 0;
        }
        long playPosition = player.getCurrentPosition();
        long duration = player.getDuration();
        playPosition = Math.min(playPosition, duration);
        mTimeBar.setDuration(duration);
        mTimeBar.setCurrPosition(playPosition);
        return playPosition;
    }

    /**
     * Seek step by duration: 8 minutes gives 5000 ms, 25 minutes 10000, 45 minutes 15000; no
     * player gives 5000.
     */
    private int getSeekInterval() {
        IVideoPlayerApi player = getTvPlayer();
        if (player == null) {
            return 5000;
        }
        long duration = player.getDuration();
        if (duration <= 10 * 60 * 1000) { //10min
            return 5000;
        }
        if (duration <= 30 * 60 * 1000) { //30min
            return 10000;
        }
        return 15000;
    }

    /**
     * Returns -1 after pausing, 1 after resuming and 0 when there is no player; the report event
     * is sent before the player call.
     */
    public int doPauseResume() {
        IVideoPlayerApi player = getTvPlayer();
        if (player == null) {
            return 0;
        }

        int ret;
        if (player.isPlaying()) {
            Report.event("Click/VideoRoom/Stop");
            player.pause();
            ret = -1;
        } else {
            Report.event("Click/VideoRoom/Play");
            player.resume();
            ret = 1;
        }
        updatePausePlay();
        return ret;
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise.
     */
    private void updatePausePlay() {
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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before removing the callbacks, so a runnable already executing also sees the
        // detached state and does nothing.
        mAttachedToWindow = false;
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
        removeCallbacks(mSeekTask);
        super.onDetachedFromWindow();
    }

    /**
     * Disabling only cancels the timers; visibility and seek mode are left as they are.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            removeCallbacks(mShowProgress);
            removeCallbacks(mFadeOut);
            removeCallbacks(mSeekTask);
        }
    }

    @Override
    public boolean isOKPress(int key) {
        return key == KeyEvent.KEYCODE_DPAD_CENTER || key == KeyEvent.KEYCODE_ENTER;
    }

    /**
     * The time bar's value, which mSeekTask uses as the seek target and left/right use as the base
     * for the next step.
     */
    public long getProgress() {
        return mTimeBar.getProgress();
    }

    /**
     * Looks up the current video through ServiceCenter, skips when there is none, and sends its
     * vid with mTriggerMode.
     */
    private void report() {
        VideoInfo videoInfo = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
        if (videoInfo == null) {
            return;
        }
        JsonObject extra = new JsonObject();
        extra.addProperty("vid", videoInfo.lVid);
        extra.addProperty("trigger_mode", mTriggerMode);
        Report.event("slide/video_progress_bar", "播放页", "进度条", extra);
    }
}
