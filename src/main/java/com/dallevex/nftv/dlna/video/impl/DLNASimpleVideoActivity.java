/*
 * Plays a single cast URL full screen in a lightweight player, used for casts that carry no
 * positive video id. The static start method packs the URL, id and start position into intent
 * extras and launches the activity. initData reads them back and finishes early when they are
 * unusable. setView inflates the layout, and initViews wires a DlnaVideoPlayer whose callbacks
 * switch the cover, loading and error views before playback starts. startPlay and seekTo let a
 * running instance take a new URL or position without being recreated.
 */
package com.dallevex.nftv.dlna.video.impl;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.dlna.DLNAActivity;
import com.dallevex.nftv.ui.widget.LottieAnimationStateView;
import com.dallevex.nftv.video.api.IVideoComponent;
import com.dallevex.nftv.video.api.view.MediaController;

import app.core.DlnaVideoPlayer;
import app.core.PlayRequestEvent;
import app.core.ReportUtil2;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.duowan.base.widget.TvToast;
import app.core.VideoPlayReporter;

public class DLNASimpleVideoActivity extends DLNAActivity {

    public static final String TAG = "DLNAVideoActivity";

    /**
     * Extra keys shared by start and startPlay, which write them, and initData, which reads them.
     */
    public static final String KEY_PLAY_URL = "play_url";
    public static final String KEY_PLAY_ID = "play_vid";
    public static final String KEY_PLAY_POSITION = "play_position";

    /**
     * Owned by this activity and released in onDestroy.
     */
    public final DlnaVideoPlayer mPlayer = new DlnaVideoPlayer();
    public MediaController mControlView;
    public LottieAnimationStateView mLoadingView;
    public View mIvBg = null;

    public View mErrorView;
    public String mPlayUrl = "";
    public long mVid = 0L;
    /**
     * Pending start position in the player's units; onStart consumes it with one seek and then
     * zeroes it.
     */
    public long mPosition = 0L;

    /**
     * Launches from the application context, which has no task of its own, so
     * FLAG_ACTIVITY_NEW_TASK is required; a PlayRequestEvent tagged with TAG is posted right after
     * the launch.
     */
    public static void start(@Nullable String playUrl, long videoId, long position) {
        Intent intent = new Intent(BaseApp.gContext, DLNASimpleVideoActivity.class);
        intent.putExtra(KEY_PLAY_URL, playUrl);
        intent.putExtra(KEY_PLAY_ID, videoId);
        intent.putExtra(KEY_PLAY_POSITION, position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.gContext.startActivity(intent);

        ArkUtils.send(new PlayRequestEvent(TAG));
    }

    @Override
    public View setView() {
        PUtil.setHardwareAcceleratedIfNeed(this, false);
        setContentView(R.layout.activity_dlna_video_simple);
        return initViews();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            KLog.error(TAG, "intent is null");
            finish();
            return;
        }
        mPlayUrl = intent.getStringExtra(KEY_PLAY_URL);
        // A missing or empty URL leaves nothing to play, so the activity closes instead of showing
        // an empty player.
        if (FP.empty(mPlayUrl)) {
            KLog.error(TAG, "mPlayUrl is empty");
            finish();
            return;
        }
        mVid = intent.getLongExtra(KEY_PLAY_ID, 0L);
        mPosition = intent.getLongExtra(KEY_PLAY_POSITION, 0L);
        // A negative start position is clamped to 0, which onStart treats as "no seek needed".
        if (mPosition < 0) {
            mPosition = 0;
        }
    }

    public final void initControlView() {
        FrameLayout controlView = findView(R.id.video_controller);
        mControlView =
                ServiceCenter.getService(IVideoComponent.class).getUI().createMediaControlView(this);
        // The provider returns the same player instance each time the controller asks, so the
        // controller always reads live player state.
        mControlView.setMediaPlayerInfoProvider(() -> mPlayer);
        controlView.addView((View) mControlView);
    }

    /**
     * Plays whatever mPlayUrl, mVid and mPosition hold when it runs, so those fields must already
     * be filled.
     */
    public final View initViews() {
        View rootView = findView(R.id.fl_dlna_root_layout);
        ViewGroup playerLayout = findView(R.id.dlna_player_area);
        mIvBg = findView(R.id.video_decoration_cover);
        mLoadingView = findView(R.id.video_decoration_loading);
        mErrorView = findView(R.id.video_decoration_error);

        DlnaVideoPlayer.PlayerCallback playerCallback = new DlnaVideoPlayer.PlayerCallback() {
            @Override
            public void onCompleted() {
                TvToast.text(R.string.dlna_video_end_hint);
                finish();
            }

            @Override
            public void onBuffering() {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.playAnimation();
                mErrorView.setVisibility(View.GONE);
            }

            @Override
            public void onError(int errorCode) {
                mLoadingView.cancelAnimation();
                mLoadingView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart(int position) {
                KLog.debug(TAG, "==onStartAction:%s, %s", mPlayer.getPosition(), mPosition);
                // Jump to the requested start position once, then keep the loading view until the seek lands
                if (mPosition > 0 && mPlayer.getPosition() + 1000 < mPosition) {
                    // Example: mPosition is 60000 and the player reports 0, so 0 + 1000 < 60000
                    // and it seeks. Zeroing mPosition makes the next onStart take the else branch
                    // and hide the loading view.
                    mPlayer.seekTo(mPosition);
                    mPosition = 0;
                } else {
                    mLoadingView.cancelAnimation();
                    mLoadingView.setVisibility(View.GONE);
                }
                // The cover is hidden on every start, whether or not a seek was issued.
                mIvBg.setVisibility(View.GONE);
            }
        };
        // The retry listener replays from mPosition, which is already 0 once the first seek has
        // been consumed.
        View.OnClickListener on = view -> {
            playerCallback.onBuffering();
            mPlayer.playUrl(mPlayUrl, mVid, mPosition);
        };
        mErrorView.findViewById(R.id.video_decoration_refresh).setOnClickListener(on);
        mPlayer.init(this, playerLayout, playerCallback);
        initControlView();

        mPlayer.playUrl(mPlayUrl, mVid, mPosition);
        // Reporting runs off the main thread so it does not delay the first frame.
        KHandlerThread.runAsync(this::report);
        return rootView;
    }

    @Override
    public void onDestroy() {
        mPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Media keys go to the controller first; only unhandled keys reach the base activity.
        if (mControlView != null && mControlView.dispatchMediaKeyEvent(keyEvent)) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPlayer.onResume();
    }

    @Override
    public void stopPlay() {
        mPlayer.pause();
        super.stopPlay();
    }

    @NonNull
    @Override
    public String getFinishTag() {
        return TAG;
    }

    /**
     * Reuses this instance for a new cast. Only the cover change is posted to the main thread; the
     * player call runs on the caller's thread.
     */
    public void startPlay(@Nullable String playUrl, long videoId, long position) {
        KHandlerThread.runOnMainThread(() -> {
            mIvBg.setVisibility(View.VISIBLE);
        });

        mPlayUrl = playUrl;
        mVid = videoId;
        // Negative positions are clamped here and in the play call, but the intent below keeps the
        // raw value.
        mPosition = position < 0 ? 0 : position;
        mPlayer.playUrl(playUrl, videoId, position < 0 ? 0 : position);

        Intent intent = getIntent();
        // Rewriting the extras keeps getIntent in step with the item now playing.
        if (intent != null) {
            intent.putExtra(KEY_PLAY_URL, playUrl);
            intent.putExtra(KEY_PLAY_ID, videoId);
            intent.putExtra(KEY_PLAY_POSITION, position);
        }
        report();
    }

    public void report() {
        ReportUtil2.reportEventWithProperty("sys/pageshow/dlnavideoplay", "vid", mVid + "");
        VideoPlayReporter.reportPlaySource(mVid, "\u6295\u5c4f-APP", "");
    }

    /**
     * The position is stored even when the player cannot seek yet, so a later onStart still jumps
     * there. Example: canSeek is false and position is 30000, so mPosition becomes 30000 and is
     * applied once playback starts.
     */
    public void seekTo(long position) {
        boolean canSeek = mPlayer.canSeek();
        KLog.info(TAG, "seekTo:%s, canSeek:%s", position, canSeek);
        if (position < 0) {
            return;
        }
        this.mPosition = position;
        if (canSeek) {
            mPlayer.seekTo(position);
        }
    }
}
