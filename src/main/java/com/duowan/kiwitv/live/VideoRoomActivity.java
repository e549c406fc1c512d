/*
 * Full-screen video playback screen for on-demand videos. It starts from a VideoInfo passed in the
 * intent, then asks the data and video modules for presenter details and the presenter's video
 * list. The answers arrive as main-thread bus events that fill in the avatar, nickname and live
 * info and the playlist. Every play goes through playVideo, which checks authentication before
 * handing the video to TvPlayerView. When a video ends, a one-second handler tick counts down
 * three seconds and then plays the next list entry, wrapping at the end. Remote-control keys open
 * the selection overlay, go to the player, or seek to the start.
 */
package com.duowan.kiwitv.live;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.authentication.AuthResultRsp;
import com.duowan.biz.authentication.NFAuthenticationFunction;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.report.huya.ReportInterface;
import com.duowan.biz.report.huya.ReportModule;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.biz.video.api.IVideoModule;
import com.duowan.kiwitv.main.search.SearchContentFragment;
import com.duowan.kiwitv.view.DefaultMediaControllerView;
import com.duowan.kiwitv.view.MediaController;
import com.duowan.kiwitv.view.TvPlayerView;
import com.duowan.module.ServiceRepository;
import com.dallevex.nftv.R;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class VideoRoomActivity extends MultiControllerActivity implements PlayerViewHolder {

    public static final String EXTRA_VIDEO_SOURCE = "video_source";
    public static final String EXTRA_VIDEO_INFO = "video_info";

    private static final String TAG = "VideoRoomActivity";

    /**
     * Delay between countdown ticks; three ticks run before auto-play starts the next video.
     */
    private static final int TIME_AUTO_PLAY = 1 * 1000;

    private TvPlayerView mTvPlayerView;
    private TextView mTitleTv;
    private ViewGroup mEmpty;
    private DefaultMediaControllerView mMediaControllerView;

    private VideoSelectionController mVideoSelectionController;
    private VideoRoomPlayerStateController mPlayerStateController;

    private VideoInfo mVideoInfo;
    private VideoInfo mNextVideo;

    /**
     * Compared against the search fragment's class string to decide whether the list response
     * should take over playback.
     */
    private String mSource = "";
    private String mExternalSource;

    /**
     * The presenter's videos from the list event. Null until a non-empty response arrives, and
     * used for auto-play and the selection overlay.
     */
    private List<VideoInfo> mAnchorVideos;

    /**
     * Time of the last back press that only showed the exit hint, used for the 3000 ms
     * double-press exit.
     */
    private long mLastPressBackKeyTime = 0;

    /**
     * Seconds left before auto-play. The tick task lowers it from 3 and resets it to 3 after
     * switching videos or when the user picks one.
     */
    private int mCountDown = 3;
    /**
     * Limits the operation tip toast to the first controller appearance after rendering starts.
     */
    private boolean mIsFirst = true;

    /**
     * True while the controller is visible and a resume-position toast was shown. OK/center then
     * seeks to zero instead of going to the player.
     */
    private boolean mBackToBeginning = false;

    /**
     * Set on each render start and cleared after the next controller visibility change, so the
     * toasts are shown once per rendered video.
     */
    private boolean mIsRenderStart = false;

    // false while the video info is still being fetched, so the first onResume does not start playback
    private boolean mIsResumeStart = true;

    private TvPlayerView.PlayerViewListener mPlayerListener = new TvPlayerView.PlayerViewListener() {
        @Override
        public void onPlayFinish() {
            // Drops any countdown tick still pending from an earlier finish before starting a new
            // one.
            BaseApp.gMainHandler.removeCallbacks(mAutoPlayTask);
            if (mAnchorVideos == null || mAnchorVideos.size() == 0) {
                return;
            }

            // No auto-play while the user is seeking, because the finish may come from dragging to
            // the end.
            if (mMediaControllerView != null && mMediaControllerView.isSeekMode()) {
                return;
            }
            KLog.info(TAG, "onPlayFinish");

            // If the current video is not found, index stays 0 and becomes 1, so the second entry
            // plays next.
            int index = 0;
            for (int i = 0, count = mAnchorVideos.size(); i < count; ++i) {
                if (mAnchorVideos.get(i).lVid == mVideoInfo.lVid) {
                    index = i;
                    break;
                }
            }
            ++index;

            // Wraps to the first video. For example, with 3 videos and the current one at index 2,
            // index becomes 3 == size and entry 0 is chosen.
            if (index == mAnchorVideos.size()) {
                mNextVideo = mAnchorVideos.get(0);
            } else {
                mNextVideo = mAnchorVideos.get(index);
            }

            if (mNextVideo != null) {
                mPlayerStateController.show(mNextVideo.sVideoTitle);
                mPlayerStateController.setCountDownText(mCountDown + "秒后为您播放");
                // Starts the countdown. The first tick after one second lowers 3 to 2.
                BaseApp.gMainHandler.postDelayed(mAutoPlayTask, TIME_AUTO_PLAY);
            }
        }

        @Override
        public void onRenderStart() {
            mIsRenderStart = true;
        }

    };

    private VideoSelectionController.OnVideoSelectionClickListener mOnVideoSelectionClickListener
            = new VideoSelectionController.OnVideoSelectionClickListener() {
        @Override
        public void onRvItemClick(VideoInfo videoInfo) {
            // Picking the video already playing does nothing, so playback is not restarted.
            if (videoInfo.lVid == mVideoInfo.lVid) {
                return;
            }
            // Cancels a running countdown and hides its overlay so auto-play cannot override the
            // user's choice.
            BaseApp.gMainHandler.removeCallbacks(mAutoPlayTask);
            mCountDown = 3;
            if (mPlayerStateController.isShowing()) {
                mPlayerStateController.hide();
            }
            mVideoInfo = videoInfo;
            mTitleTv.setText(mVideoInfo.sVideoTitle);
            playVideo();
        }
    };

    private Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mNextVideo == null) {
                KLog.info(TAG, "mNextVideo 为空");
                return;
            }
            // Ticks run 3→2→1→0. At 2 and 1 the text is refreshed and the next tick posted. At 0
            // the next video plays and the counter resets to 3, about three seconds after the
            // finish.
            --mCountDown;
            if (mCountDown == 0) {
                KLog.info(TAG, "自动续播");
                mPlayerStateController.hide();
                mVideoInfo = mNextVideo;
                mTitleTv.setText(mVideoInfo.sVideoTitle);
                playVideo();
                mCountDown = 3;
            } else if (mCountDown == 1 || mCountDown == 2) {
                mPlayerStateController.setCountDownText(mCountDown + "秒后为您播放");
                BaseApp.gMainHandler.postDelayed(mAutoPlayTask, TIME_AUTO_PLAY);
            }

        }
    };

    private MediaController.OnVisibilityChangeListener mVisibilityChangeListener = new MediaController.OnVisibilityChangeListener() {
        @Override
        public void onVisibilityChange(boolean visible) {
            if (mTitleTv != null) {
                mTitleTv.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            // Hiding the controller ends the window in which OK restarts from the beginning.
            if (!visible) {
                mBackToBeginning = false;
            }
            // Toasts are only decided on the first visibility change after rendering starts, and
            // later changes just toggle the title.
            if (!mIsRenderStart) {
                return;
            }
            String historySeekPosition = mTvPlayerView.getHistorySeekPosition(mVideoInfo);

            // A saved resume position wins over the operation tip. The tip is only shown on the
            // first appearance and only when no history exists.
            if (historySeekPosition != null && !TextUtils.isEmpty(historySeekPosition)) {
                if (visible) {
                    TvToast.bottomText("上次观看至" + historySeekPosition + ",按【ok键】从头播放", 3000);
                    mBackToBeginning = true;
                }
            } else if (mIsFirst) {
                if (visible) {
                    TvToast.bottomText(mPlayerStateController.getOpTips(), 3000);
                }
            }
            // Both flags are cleared whether or not a toast was shown, so this branch runs once
            // per render start.
            mIsFirst = false;
            mIsRenderStart = false;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        KLog.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huya_video_room_activity);

        // Without a usable VideoInfo extra the screen closes at once, before any view or request
        // is set up.
        if (!(getIntent().getParcelableExtra(EXTRA_VIDEO_INFO) instanceof VideoInfo)) {
            finish();
            return;
        }

        mVideoInfo = (VideoInfo) getIntent().getSerializableExtra(EXTRA_VIDEO_INFO);
        mSource = getIntent().getStringExtra(EXTRA_VIDEO_SOURCE);
        mExternalSource = getIntent().getStringExtra("externalsource");
        KLog.info(TAG, "mVideoInfo  =" + mVideoInfo.lUid);

        initView();

        // A zero presenter uid means the extra was incomplete. Full info is fetched by video id,
        // and onResume must not start playback before onVideoInfo replaces mVideoInfo.
        if (mVideoInfo.lUid == 0) {
            mIsResumeStart = false;

            getVideoInfo();
        } else {
            ServiceRepository.instance().getService(IDataModule.class).getPresenterActivity(mVideoInfo.lUid);
        }

        // With a zero uid this list request still goes out; onVideoInfo later repeats it with the
        // real uid.
        ServiceRepository.instance().getService(IVideoModule.class).getPresenterRecVideoList(mVideoInfo.lUid);
        ArkUtils.register(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key presses are handled here, and any other action is reported as unhandled.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            // Menu, up and down behave the same. Over the finished-video overlay they open the
            // selection list and fall through to super. Otherwise they open it and also go to the
            // player. When the list is already open they reach super untouched.
            case KeyEvent.KEYCODE_MENU: {
                if (mPlayerStateController.isShowing()) {
                    mVideoSelectionController.show(mVideoInfo.sAvatarUrl, mVideoInfo.sNickName, mAnchorVideos,
                            getSelectedPos());
                } else if (!mVideoSelectionController.isShowing()) {
                    mVideoSelectionController.show(mVideoInfo.sAvatarUrl, mVideoInfo.sNickName, mAnchorVideos,
                            getSelectedPos());
                    return mTvPlayerView.dispatchMediaKeyEvent(event);
                }
                break;
            }

            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if (mPlayerStateController.isShowing()) {
                    mVideoSelectionController.show(mVideoInfo.sAvatarUrl, mVideoInfo.sNickName, mAnchorVideos,
                            getSelectedPos());
                } else if (!mVideoSelectionController.isShowing()) {
                    mVideoSelectionController.show(mVideoInfo.sAvatarUrl, mVideoInfo.sNickName, mAnchorVideos,
                            getSelectedPos());
                    return mTvPlayerView.dispatchMediaKeyEvent(event);
                }
                break;
            }

            case KeyEvent.KEYCODE_DPAD_UP: {
                if (mPlayerStateController.isShowing()) {
                    mVideoSelectionController.show(mVideoInfo.sAvatarUrl, mVideoInfo.sNickName, mAnchorVideos,
                            getSelectedPos());
                } else if (!mVideoSelectionController.isShowing()) {
                    mVideoSelectionController.show(mVideoInfo.sAvatarUrl, mVideoInfo.sNickName, mAnchorVideos,
                            getSelectedPos());
                    return mTvPlayerView.dispatchMediaKeyEvent(event);
                }
                break;
            }
            // Back first closes the selection list. Otherwise it is consumed either way: it exits
            // on a second press within 3000 ms, or records the time and shows the hint.
            case KeyEvent.KEYCODE_BACK: {
                if (mVideoSelectionController.isShowing()) {
                    mVideoSelectionController.hide();
                    return true;
                }

                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - mLastPressBackKeyTime < 3000) {
                    finish();
                } else {
                    mLastPressBackKeyTime = currentTimeMillis;
                    TvToast.text("再次按返回退出点播间哦");
                }

                return true;
            }
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // After a resume-position toast, OK restarts the video from zero instead of acting
                // as a player key.
                if (mBackToBeginning) {
                    mMediaControllerView.seek(0);
                    return true;
                }
                return mTvPlayerView.dispatchMediaKeyEvent(event);
            // Left/right go to the player for seeking only while the selection list is closed, so
            // they can move through the list when it is open.
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if (!mVideoSelectionController.isShowing()) {
                    return mTvPlayerView.dispatchMediaKeyEvent(event);
                }
                break;
            }

        }

        // Every case that breaks instead of returning lands here, as do unlisted keys.
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPresenterActivity(IDataModule.PresenterActivityEvent event) {
        KLog.info(TAG, "onPresenterActivity ");
        // Ignores failed events and events for another presenter, since requests for an old uid
        // may still answer after mVideoInfo changes.
        if (!event.isSuccess || event.uid != mVideoInfo.lUid) {
            return;
        }

        if (event.presenterActivity == null) {
            return;
        }

        if (event.presenterActivity.tLive == null) {
            return;
        }

        // Fills avatar and nickname only when the intent left them empty, so passed-in values are
        // kept.
        if (TextUtils.isEmpty(mVideoInfo.sAvatarUrl)) {
            mVideoInfo.sAvatarUrl = event.presenterActivity.sAvatar;
        }

        if (TextUtils.isEmpty(mVideoInfo.sNickName)) {
            mVideoInfo.sNickName = event.presenterActivity.sNick;
        }

        KLog.info(TAG, "onPresenterActivity  tLive");
        // Live room info reaches the selection controller only when the presenter has a live
        // entry; otherwise the early returns above skip it.
        mVideoSelectionController.setLiveRoomInfo(event.presenterActivity.tLive);

    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onWupResponse(IVideoModule.PresenterVideoListEvent event) {
        KLog.info(TAG, "onWupResponse");
        if (!event.isSucces) {
            return;
        }

        if (event.uid != mVideoInfo.lUid) {
            return;
        }

        // An empty list shows the empty view only when opened from search, where nothing has
        // played yet. Otherwise the current video keeps playing and mAnchorVideos keeps its old
        // value.
        if (event.rsp.vVideos == null || event.rsp.vVideos.size() == 0) {
            if (TextUtils.equals(SearchContentFragment.class.toString(), mSource)) {
                TextView emptyTv = (TextView) mEmpty.findViewById(R.id.empty_tips);
                emptyTv.setText("暂无视频，看看其他内容吧");
                mEmpty.setVisibility(View.VISIBLE);
            }
            KLog.info(TAG, "主播视频为空");
            return;
        }


        mEmpty.setVisibility(View.GONE);
        mAnchorVideos = event.rsp.vVideos;
        // From search, the list's first video replaces the passed one and starts playing.
        if (TextUtils.equals(SearchContentFragment.class.toString(), mSource)) {
            mVideoInfo = mAnchorVideos.get(0);
            playVideo();
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVideoInfo(IVideoModule.VideoInfoEvent event) {
        KLog.info(TAG, "onVideoInfo: %s", event);
        if (!event.isSucces) {
            return;
        }
        // The fetched info replaces the partial one, then presenter details and the list are
        // requested again for its uid before playing.
        mVideoInfo = event.info;
        ServiceRepository.instance().getService(IDataModule.class).getPresenterActivity(mVideoInfo.lUid);
        ServiceRepository.instance().getService(IVideoModule.class).getPresenterRecVideoList(mVideoInfo.lUid);
        if (mPlayerStateController.isShowing()) {
            mPlayerStateController.hide();
        }
        playVideo();
    }


    private void getVideoInfo() {
        // Only a positive video id is looked up. Otherwise nothing is fetched, and playback waits
        // for a later onResume.
        if (mVideoInfo.lVid > 0) {
            ServiceRepository.instance().getService(IVideoModule.class).getVideoInfo(mVideoInfo.lVid);
        } else {
            KLog.error(TAG, "return cause mVideoInfo.lUid == 0");
        }
    }

    private void initView() {
        mTvPlayerView = (TvPlayerView) findView(R.id.video_sv);
        mTitleTv = (TextView) findView(R.id.video_title_tv);
        mTitleTv.setText(mVideoInfo.sVideoTitle);
        mEmpty = (ViewGroup) findView(R.id.video_empty);
        mEmpty.setVisibility(View.GONE);

        mMediaControllerView = (DefaultMediaControllerView) findView(R.id.video_controller_view);

        mMediaControllerView.setOnVisibilityChangeListener(mVisibilityChangeListener);

        mTvPlayerView.setMediaController(mMediaControllerView);
        mTvPlayerView.setPlayViewListener(mPlayerListener);
        mTvPlayerView.setShowWaterMark(true);

        // Both overlays inflate from ViewStubs. Attaching them lets the base activity manage them
        // as view controllers.
        mVideoSelectionController = new VideoSelectionController(this,
                (ViewStub) findViewById(R.id.video_selection_layout));

        mVideoSelectionController.setOnVideoSelectionClickListener(mOnVideoSelectionClickListener);

        mPlayerStateController = new VideoRoomPlayerStateController(this,
                (ViewStub) findViewById(R.id.video_state_layout));
        attachViewController(mVideoSelectionController);
        attachViewController(mPlayerStateController);
    }

    /**
     * Each call sends its own authentication request for the current video id. A null response or
     * success plays the video, and only an explicit failure blocks it with a toast.
     */
    private void playVideo() {
        if (mVideoInfo == null) {
            return;
        }

        new NFAuthenticationFunction(mVideoInfo.lVid, false) {
            @Override
            public void onResponse(AuthResultRsp response, boolean fromCache) {
                if (response != null && !response.isSuccess()) {
                    banVideoInternal();
                } else {
                    playVideoInternal();
                }


            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                playVideoInternal();//鉴权出错时仍然播放
            }
        }.execute();
    }


    /**
     * Always plays mVideoInfo as it is when the callback runs, which may differ from the video
     * whose authentication started it.
     */
    private void playVideoInternal() {
        if (mTvPlayerView != null) {
            KLog.info(TAG, "playVideo");
            mTvPlayerView.playVideo(mVideoInfo);
        }
    }

    private void banVideoInternal() {
        KLog.info(TAG, "banVideo");
        TvToast.bottomText("该视频不允许播放");
    }

    /**
     * Index of the current video in the list for the selection overlay. It is 0 when the list is
     * missing or empty, and the list size when the video is not in it.
     */
    private int getSelectedPos() {
        if (mAnchorVideos == null || mAnchorVideos.size() == 0) {
            return 0;
        }

        for (int i = 0, count = mAnchorVideos.size(); i < count; ++i) {
            if (mAnchorVideos.get(i).lVid == mVideoInfo.lVid) {
                return i;
            }
        }

        return mAnchorVideos.size();
    }

    @Override
    protected void onStart() {
        KLog.info(TAG, "onStart");
        super.onStart();
        if (mTvPlayerView != null) {
            mTvPlayerView.onStart();
        }
    }

    @Override
    protected void onResume() {
        KLog.info(TAG, "onResume");
        // Each resume reports a page view with the video id and the external source from the
        // intent.
        ReportInterface.ReportEvent reportEvent = new ReportInterface.ReportEvent("pageview/videoroom");
        reportEvent.putExtra("vid", mVideoInfo.lVid);
        reportEvent.putExtra("externalsource", mExternalSource);
        KLog.info(TAG,"=====onResume->mExternalSource=%s, vid=%s=======",mExternalSource,mVideoInfo.lVid);
        ServiceRepository.instance().getService(ReportModule.class).reportEvent(reportEvent);

        super.onResume();
        if (mTvPlayerView != null) {
            // TvPlayerView.onResume reports whether playback continues. If it does not, playback
            // restarts, except on the first resume of a zero-uid start, which only sets the flag.
            boolean isPlaying = mTvPlayerView.onResume();
            if (!isPlaying) {
                if (mIsResumeStart) {
                    playVideo();//如果播放器判断没有播放，则直接播放
                } else {
                    mIsResumeStart = true;
                }
            }
        }
        // Focus is requested on every resume with no change listener, and held until onDestroy
        // abandons it.
        requestAudioFocus();
    }

    @Override
    protected void onPause() {
        KLog.info(TAG, "onPause");
        // Pausing cancels a pending countdown tick so auto-play cannot switch videos in the
        // background.
        BaseApp.gMainHandler.removeCallbacks(mAutoPlayTask);
        if (mTvPlayerView != null) {
            mTvPlayerView.onPause();
        }

        super.onPause();
    }

    @Override
    protected void onStop() {
        KLog.info(TAG, "onStop");
        if (mTvPlayerView != null) {
            mTvPlayerView.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ReportRef.getInstance().finish();
        KLog.info(TAG, "onDestroy");
        // Audio focus is given up before the player is destroyed.
        releaseAudioFocus();
        if (mTvPlayerView != null) {
            mTvPlayerView.onDestroy();
        }
        super.onDestroy();

        // Unregistering from the event bus happens last, after super.onDestroy.
        ArkUtils.unregister(this);
    }

    @Override
    public TvPlayerView getPlayerView() {
        return mTvPlayerView;
    }

    /**
     * Any failure getting the audio service or requesting focus is logged and ignored, so resume
     * continues.
     */
    private void requestAudioFocus() {
        try {
            AudioManager is = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
            if (is != null)
                is.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            KLog.error(TAG, "==requestAudioFocus====");
        }
    }

    /**
     * Passes null to match the null listener used in requestAudioFocus; exceptions are logged and
     * swallowed.
     */
    private void releaseAudioFocus() {
        try {
            AudioManager is = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
            if (is != null)
                is.abandonAudioFocus(null);
        } catch (Exception e) {
            KLog.error(TAG, "==releaseAudioFocus====");
        }
    }

}
