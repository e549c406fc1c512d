/*
 * Plays the room's current video in a SimpleVideoPlayerView and keeps it in step with the video
 * module. init may pin the incoming video as the module's current one, then finds the player view
 * and the watermark helper and binds to the module's current video so that each non-null value
 * reaches playVideoInternal. That method skips a replay when the same instance is already playing
 * without error, or when the same id has only gained stream data; otherwise it attaches the video
 * to VideoSecondHelper and plays from the saved position. init must run before any lifecycle, key
 * or rate call, since those dereference fields it sets.
 */
package com.duowan.kiwitv.video.controller;

import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.biz.video.api.IVideoModule;
import com.duowan.kiwitv.video.manager.IVideoRateManager;
import com.duowan.kiwitv.video.manager.VideoPositionManager;
import com.duowan.kiwitv.video.player.ISimpleVideoPlayer;
import com.duowan.kiwitv.video.view.SimpleVideoPlayerView;
import com.dallevex.nftv.R;
import com.dallevex.nftv.opensecond.VideoSecondHelper;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class VideoPlayerController extends BaseViewController {

    private static final String TAG = "VideoPlayerController";
    private SimpleVideoPlayerView mVideoView;
    private IVideoModule mVideoModule;
    private VideoPlayHelper mHelper;

    public VideoPlayerController(MultiControllerActivity activity, View loutRoot) {
        super(activity, loutRoot);
    }

    /**
     * The video is pinned only when the module has no current video yet and this one carries
     * stream data. initView runs before initData because initData adds listeners to mVideoView and
     * binds the module to it.
     */
    public void init(VideoInfo videoInfo){

        //首次并且无流数据，不保存视频
        //do not pin video info that has no or imperfect video url on enter app
        if(ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo() == null
                && ServiceCenter.getService(IVideoModule.class).videoInfoHasStream(videoInfo)) {
            ServiceCenter.getService(IVideoModule.class).setCurrentVideoInfo(videoInfo);
        }

        initView();
        initData();
    }

    private void initView() {
        mVideoView = (SimpleVideoPlayerView) mLayout.findViewById(R.id.video_player_container);
        mVideoView.attachToContainer();

        // When the helper invokes this callback, playback moves on to the next video.
        mHelper = new VideoPlayHelper((FrameLayout)mLayout.findViewById(R.id.fl_water_mark), ()->{
            playNextVideo();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause, so bus events arrive only while the controller is
        // resumed.
        ArkUtils.register(this);
        mVideoView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ArkUtils.unregister(this);
        mVideoView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mVideoView.onStop();
    }


    private void playNextVideo() {
        if (null != mVideoView) {
            //先放着，等下一条视频url返回后,再放开mute和播放
            mVideoView.forbidPlay();
            //但是关闭提示界面
            VideoNextTipsController videoNextTipsController = mVideoView.getController(VideoNextTipsController.class);
            // With no tips controller attached, playback stays forbidden and nothing here requests
            // the next video.
            if(videoNextTipsController != null){
                videoNextTipsController.hide();
                videoNextTipsController.autoPlayNext();
            }
        }
    }

    private void playVideoInternal(@NonNull VideoInfo videoInfo) {

        VideoInfo lastVideo = VideoSecondHelper.getCurrentVideoInfo();
        // This is reference equality, so an equal but distinct VideoInfo still plays. A player in
        // error state always falls through and reloads, even for the same instance.
        if(lastVideo == videoInfo && !mVideoView.isErrorStatus()) {
            mHelper.resetWatermark();
            mHelper.checkHyAuth(videoInfo);
            KLog.error(TAG, "====pre has play, no need to play it=====");
            return;
        }
        // donot play again, when video key info have not changed, (same ids or just add stream info)
        if(lastVideo != null && lastVideo.lVid == videoInfo.lVid
                && mVideoModule.videoInfoJustHasStream(lastVideo) && mVideoModule.videoInfoIsComplete(videoInfo)) {
            KLog.error(TAG, "====playVideoInternal, no need to play it=====");
            return;
        }
        // The video is attached before getPlayUrl is called, so the URL is requested with this
        // video attached.
        VideoSecondHelper.attach(videoInfo);
        mHelper.resetWatermark();
        // Playback resumes at the position VideoPositionManager holds for this lVid.
        mVideoView.playVideo(VideoSecondHelper.getPlayUrl(), VideoPositionManager.getInstance().getPosition(videoInfo.lVid), videoInfo);
        mHelper.checkHyAuth(videoInfo);
    }

    /**
     * Restarts the current URL at the player's current position, so a rate switch keeps the
     * viewer's place. Does nothing when the module has no current video.
     */
    public void changeRate(){
        VideoInfo info = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
        if (info != null) {
            mVideoView.playVideo(VideoSecondHelper.getPlayUrl(), mVideoView.getPlayer().getCurrentPosition(), info);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mVideoView.onKeyDown(keyCode, event);
    }

    private void initData() {
        // Assigned before bindingCurrentVideoInfo because the binder calls playVideoInternal,
        // which reads mVideoModule.
        mVideoModule = ServiceCenter.getService(IVideoModule.class);
        addPlayerStateListener(VideoPositionManager.getInstance().getPlayerStateListener());
        addPlayerStateListener(new ISimpleVideoPlayer.SimpleVideoPlayerStateListener(this) {
            @Override
            public void onStartAction(int position) {
                // Player callbacks that arrive after the activity starts finishing are dropped
                // before they reach the helper.
                if(mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
                    return;
                }
                mHelper.doDelayAction(mVideoModule.getCurrentVideoInfo());
            }
        });
        mVideoModule.bindingCurrentVideoInfo(mVideoView, new ViewBinder<SimpleVideoPlayerView, VideoInfo>() {
            @Override
            public boolean bindView(SimpleVideoPlayerView view, VideoInfo videoInfo) {
                if(videoInfo != null) {
                    playVideoInternal(videoInfo);
                }
                return false;
            }
        });
    }

    public void addPlayerStateListener(ISimpleVideoPlayer.SimpleVideoPlayerStateListener stateListener) {
        mVideoView.addPlayerStateListener(stateListener);
    }

    public IVideoRateManager getVideoRateManager() {
        return VideoSecondHelper.getRateManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is released and the binding removed before the view is destroyed.
        mHelper.release();
        mVideoModule.unbindingCurrentVideoInfo(mVideoView);
        mVideoView.onDestroy();
        VideoPositionManager.getInstance().onDestroy();
    }
}
