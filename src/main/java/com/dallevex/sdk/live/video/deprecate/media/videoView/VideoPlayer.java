/*
 * Drives one video stream's playback through a small state machine that gates the lifecycle calls:
 * setVideoUri makes the player PREPARED, start makes it STARTED, and pause, resume, stop and
 * release move it on from there. Rendering goes through a PlayerContainer view whose render agent
 * is linked to a RenderChannel that the manager hands out on start. Render callbacks flow back
 * through RenderListener to the manager and through setPlayState to the play listener. Render
 * settings live in PlayerConfig, so a replaced container is rebuilt from them by
 * forceUpdatePlayerContainer, which runs only on the main thread. Decoder errors and user decoder
 * switches stop, reconfigure and restart playback, and a dedicated handler thread repeats frame
 * consumption every 20 ms.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView;

import com.dallevex.sdk.live.video.media.api.MediaConstant;
import com.dallevex.sdk.live.video.media.media.videoView.IRenderListener;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.thread.KHThread;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.OMXConfig;
import com.dallevex.sdk.live.video.deprecate.api.IMediaConfig;
import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.media.api.IVideoManagerListener;
import com.dallevex.sdk.live.video.deprecate.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.deprecate.api.MediaStrategy;
import com.dallevex.sdk.live.video.media.api.VideoUri;
import com.dallevex.sdk.live.video.deprecate.media.MediaConfig;
import com.dallevex.sdk.live.video.deprecate.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.deprecate.media.proxy.RenderChannel;

import java.lang.ref.WeakReference;

public class VideoPlayer implements IVideoPlayer, IPlayListener {

    /**
     * The state constants are compared only against mCurrentState, which start, stop, pause,
     * resume and release use to reject calls made in the wrong state.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_STOPPED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_RELEASED = 5;

    /**
     * stop() passes through STOPPED, but its call to setVideoUri sets PREPARED again, so a stopped
     * player ends up PREPARED with a zero uri.
     */
    public int mCurrentState = STATE_IDLE;

    /* 渲染回调：Sei 数据与首帧渲染结束 */
    public class RenderListener implements IRenderListener {
        /**
         * Built only by the two-argument constructor; the single instance is handed to every
         * container in forceUpdatePlayerContainer.
         */
        private RenderListener() {}

        @Override
        public void onRenderFrameSei(byte[] buf, int type, int len, int pts, int codecID) {
            // SEI data from the container goes straight to the manager; the player keeps none of
            // it.
            mVideoManager.onRenderFrameSei(buf, type, len, pts, codecID);
        }

        /*对应首帧渲染结束的回调*/
        @Override
        public void onFirstFrameRenderEnd(long timeStamp) {
            mVideoManager.onFirstFrameRenderEnd(timeStamp);
        }
    }

    public static String TAG = "[KWMediaModule]Render";

    /**
     * Posts decoder switches and forced container updates to the main thread, because container
     * updates are refused on any other thread.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs mConsumeRunnable off the main thread, on the looper of mHandleThread.
     */
    public Handler mConsumeHandler;
    public HandlerThread mHandleThread;
    public IMediaConfig mMediaConfig;              // 初始化时传入，唯一
    public PlayerConfig mPlayerConfig;             // 播放配置，支持设置
    public IPlayListener mPlayListener;            // 播放状态回调监听器
    public IVideoManagerListener mVideoManager;    // 业务层播放管理组件

    public RenderChannel mRenderChannel;           // 渲染通道
    public PlayerContainer mPlayerContainer;       // 渲染视图
    public VideoUri mVideoUri;                     // 视频id

    /**
     * A capture request that is waiting for the next PLAY_BEGIN; the three fields below hold its
     * arguments until captureFrameIfNeed replays them.
     */
    public boolean mRequestCaptureFrame = false;
    public int mCaptureFrameWidth;
    public int mCaptureFrameHeight;
    public IVideoPlayer.CaptureFrameCallback mCaptureFrameCallback;
    /**
     * Holds the container saved by removeAndBackupPlayerContainer; setPlayerContainer clears it
     * once any container is installed.
     */
    public PlayerContainer mBackupPlayerContainer;

    /**
     * consumeFrame reposts this runnable 20 ms later, so consumption keeps looping until the
     * container reports no more frames to consume or is removed.
     */
    public Runnable mConsumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (needConsumeFrame()) {
                consumeFrame();
            }
        }
    };

    /**
     * Only acts while hardware decoding is on; removing the pending post first means a burst of
     * decode errors leads to one switch, not one per error.
     */
    private void postToSwitchSoftwareDecode(){
        if (mMediaConfig.isEnableHardDecode()) {
            mMainHandler.removeCallbacks(mSwitchSoftwareDecodeRunnable);
            mMainHandler.post(mSwitchSoftwareDecodeRunnable);
        }
    };

    /**
     * In STOPPED or RELEASED state only the decoder setting is flipped; otherwise
     * switchHardwareDecode stops, rebuilds and restarts playback with software decoding.
     */
    public Runnable mSwitchSoftwareDecodeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == STATE_STOPPED || mCurrentState == STATE_RELEASED) {
                enableHardwareDecode(false);
            } else {
                switchHardwareDecode(false, false);
            }
        }
    };

    /**
     * Posted by updateFromMediaStrategy; the container is read when the runnable runs, so if it
     * was removed in between, nothing happens.
     */
    public Runnable mForceUpdateContainer = new Runnable() {
        @Override
        public void run() {
            YCLog.info(TAG, "enter mForceUpdateContainer, run!");
            if (mPlayerContainer != null) {
                mPlayerContainer.setRenderType(mPlayerConfig.getRenderType());
                forceUpdatePlayerContainer(true);
            }
        }
    };

    // 播放器渲染回调监听器
    public RenderChannelListener mRenderChannelListener;
    /**
     * The listener holds the player only weakly, so a channel that keeps it does not keep the
     * player alive; each callback returns once the player has been collected.
     */
    public static class RenderChannelListener implements RenderChannel.IRenderChannelListener {
        public WeakReference<VideoPlayer> mVideoPlayer;
        public RenderChannelListener(VideoPlayer player) {
            mVideoPlayer = new WeakReference<>(player);
        }

        @Override
        public void onVideoStateChange(MediaState.VideoState videoState) {
            // Only a NoVideo state from the channel becomes a PLAY_END event.
            if (mVideoPlayer.get() == null) {
                return;
            }
            YCLog.info("[KWMediaModule]Render", "RenderChannelListener:onVideoStateChange %s", videoState);
            // Only NoVideo is forwarded, and it is turned into PLAY_END (logged as onPlayEnd).
            // Every other state is only logged.
            if (videoState.state == MediaState.VideoState.NoVideo) {
                MediaState.PlayState state = new MediaState.PlayState(MediaState.PlayState.PLAY_END, true);
                mVideoPlayer.get().setPlayState(state);
            }
        }
    }

    /** 渲染开始后处理挂起的截帧请求 */
    private void captureFrameIfNeed() {
        // Pending captures only run while STARTED; a PLAY_BEGIN in any other state leaves the
        // request stored for a later PLAY_BEGIN.
        if (mCurrentState != STATE_STARTED) {
            return;
        }

        if (mRequestCaptureFrame) {
            // The flag is cleared before captureFrame runs, because captureFrame may store a new
            // request and set the flag again, and that new request must survive.
            mRequestCaptureFrame = false;
            captureFrame(mCaptureFrameWidth, mCaptureFrameHeight, mCaptureFrameCallback);
        }
    }

    /** 渲染层组件 生命周期回调 */
    public RenderAgent.LifeCycleCallback mRenderAgentLifeCallback;
    /**
     * Keeps the current channel linked to whichever render agent the container currently has: it
     * unlinks when the agent is destroyed and links the new one when it is created.
     */
    public static class RenderAgentLifeCallback implements RenderAgent.LifeCycleCallback {
        public WeakReference<VideoPlayer> mVideoPlayer;
        public RenderAgentLifeCallback(VideoPlayer player) {
            mVideoPlayer = new WeakReference<>(player);
        }
        @Override
        public void onRenderDestroy() {
            YCLog.info(TAG, "onRenderDestroy");

            if (mVideoPlayer.get() == null) {
                return;
            }

            if (mVideoPlayer.get().mRenderChannel != null) {
                mVideoPlayer.get().mRenderChannel.unlinkRenderAgent();
            }
        }

        @Override
        public void onRenderCreated(RenderAgent renderAgent) {
            YCLog.info(TAG, "onRenderCreated");

            if (mVideoPlayer.get() == null) {
                return;
            }

            if (mVideoPlayer.get().mRenderChannel != null) {
                mVideoPlayer.get().mRenderChannel.linkRenderAgent(renderAgent);
            }
        }
    }

    public IRenderListener mRenderListener;

    /**
     * Leaves the configs, manager, listeners and consume thread unset; only the two-argument
     * constructor builds them.
     */
    public VideoPlayer() {}

    public VideoPlayer(MediaConfig config, IVideoManagerListener manager) {
        // These three listeners are created once and reused for every container and channel this
        // player gets.
        mRenderChannelListener = new RenderChannelListener(this);
        mRenderAgentLifeCallback = new RenderAgentLifeCallback(this);
        mRenderListener = new RenderListener();
        mMediaConfig = config;
        mVideoManager = manager;

        mPlayerConfig = new PlayerConfig();
        // Frame consumption runs on its own looper thread, created here and quit in release().
        mHandleThread = new KHThread("ConsumeThread");
        mHandleThread.start();
        mConsumeHandler = new Handler(mHandleThread.getLooper());
    }

    private void updatePlayerContainer() {
        // Off the main thread the update is only logged and skipped, so callers on other threads
        // leave the container unchanged.
        if (!isMainThread()) {
            YCLog.error(TAG, "%s it must be call from mainThread",TAG);
            return;
        }

        doUpdatePlayerContainer();
    }

    private void doUpdatePlayerContainer() {
        forceUpdatePlayerContainer(false);
    }

    /**
     * The config is given to the container before the view update is requested, so the rebuilt
     * view reads current settings. Callbacks are registered next, and the channel is relinked
     * last, to the agent the update may have replaced. force is passed through to
     * requestUpdateVideoView.
     */
    private void forceUpdatePlayerContainer(boolean force) {
        YCLog.info(TAG, "enter forceUpdatePlayerContainer, force = " + force);

        if (mPlayerContainer == null) {
            YCLog.error(TAG, "mPlayerContainer == null, return ");
            return;
        }

        mPlayerContainer.setPlayerConfig(mPlayerConfig);
        mPlayerContainer.requestUpdateVideoView(force);

        mPlayerContainer.setUseDoubleScreen(mPlayerConfig.isUseDoubleScreen());
        mPlayerContainer.setLifeCycleCallback(mRenderAgentLifeCallback);
        mPlayerContainer.setRenderListener(mRenderListener);
        mPlayerContainer.setUseAsteroid(mPlayerConfig.isUseAsteroid());
        mPlayerContainer.setOnPlayStateChangedListener(this);

        if (mRenderChannel != null) {
            try {
                // Any exception from linking is logged and swallowed, so the container update
                // still completes without a link.
                mRenderChannel.linkRenderAgent(mPlayerContainer.getRenderAgent());
            } catch (Exception e) {
                YCLog.info(TAG, e.toString());
            }
        }
    }

    /**
     * With createNew the old container is only taken out via removeOldContainer because another
     * one replaces it; otherwise it is fully released.
     */
    private void releasePlayerContainer(boolean createNew) {
        if (mPlayerContainer == null) {
            return;
        }

        mPlayerContainer.onViewLifeRelease();

        // Unlinks only when the channel is still linked to this container's agent, so a channel
        // already relinked to another agent is left alone.
        if (mRenderChannel != null && mPlayerContainer.getRenderAgent() != null
                && mRenderChannel.getRenderAgent() == mPlayerContainer.getRenderAgent()) {
            mRenderChannel.unlinkRenderAgent();
        }

        // Detaching the callbacks stops late events from the old container from reaching this
        // player.
        mPlayerContainer.setLifeCycleCallback(null);
        mPlayerContainer.setOnPlayStateChangedListener(null);
        mPlayerContainer.setRenderListener(null);
        if (createNew) {
            mPlayerContainer.removeOldContainer();
        } else {
            mPlayerContainer.release();
        }

        mPlayerContainer = null;
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private synchronized void enableSysRender(boolean enable) {
        YCLog.info(TAG, "enableSysRender " + enable);
        // Stored only; the container sees it on its next update.
        mPlayerConfig.enableSysRender(enable);
    }

    /**
     * First handles decoder errors: HARDCLOSE only changes the decoder setting, while HARDDECODE
     * posts a full switch to software decoding. The next block logs start and stop events and runs
     * a pending capture on PLAY_BEGIN. The listener is called last.
     */
    private void setPlayState(MediaState.PlayState state) {
        YCLog.info("[KWMediaModule]Render", "setPlayerState:%s", state);

        /* OMX解码器的状态回调 */
        switch (state.state){
            case MediaState.PlayState.PLAY_ERROR_HARDDEC_SLOW:
                YCLog.info(TAG, "OMXDecoder slow");
                break;
            case MediaState.PlayState.PLAY_ERROR_HARDRELEASE:
                YCLog.info(TAG, "OMXDecoderError reason=%s", "when close!");
                break;
            case MediaState.PlayState.PLAY_ERROR_HARDCLOSE:
                YCLog.info(TAG, "OMXDecoderError reason=%s",
                        "change to software decoder!");
                enableHardwareDecode(false);
                break;
            case MediaState.PlayState.PLAY_ERROR_HARDDECODE:
                YCLog.info(TAG, "OMXDecoderError reason=%s",
                        "change to software decoder and replay!");
                postToSwitchSoftwareDecode();
                break;
            default:
                break;
        }

        /* start stop 回调 */
        switch (state.state){
            case MediaState.PlayState.PLAY_END:
                YCLog.info(TAG, "onPlayEnd");
                break;
            case MediaState.PlayState.PLAY_BEGIN:
                YCLog.info(TAG, "onRenderStart");
                captureFrameIfNeed();
                break;
            case MediaState.PlayState.PLAY_LOADING:
                YCLog.info(TAG, "onRenderStop");
                break;
            default:
                break;
        }

        // 将不合理的状态过滤
        if (state.state == MediaState.PlayState.PLAY_BEGIN) {
            // PLAY_BEGIN is dropped while a channel exists but is not linked; with no channel at
            // all it still reaches the listener. The pending capture above has already run in
            // either case.
            if (mRenderChannel != null && !mRenderChannel.isLinked()) {
                return;
            }
        }

        if (mPlayListener != null) {
            mPlayListener.onPlayStateChanged(state);
        }
    }

    // 设置视频渲染界面
    @Override
    public synchronized void setPlayerContainer(ViewGroup container) {
        // Passing the current container again does nothing unless its portrait flag changed; in
        // that case, or for a new container, the old one is removed first.
        YCLog.info(TAG, "setPlayerContainer");

        if (container == null){
            YCLog.error(TAG, "playerContainer == null");
            return;
        }

        if (mPlayerContainer != null) {
            if (mPlayerContainer == container && !mPlayerContainer.isPortraitChanged()) {
                YCLog.error(TAG, "mPlayerContainer == playerContainer, return ");
                return;
            }

            releasePlayerContainer(true);
        }

        // The update below covers what a pending forced update would do, so the pending one is
        // cancelled.
        mMainHandler.removeCallbacks(mForceUpdateContainer);

        // The cast requires a PlayerContainer; any other ViewGroup throws ClassCastException.
        mPlayerContainer = (PlayerContainer)container;
        mPlayerContainer.setVisibility(View.VISIBLE);
        mPlayerContainer.onViewLifeCreate();
        updatePlayerContainer();
        mBackupPlayerContainer = null;
    }

    // 移除视频渲染显示
    @Override
    public synchronized void removePlayerContainer(ViewGroup container){
        // Compared by identity, so removing a container that is no longer current is ignored.
        if (mPlayerContainer == container) {
            YCLog.info(TAG, "removePlayerContainer");
            releasePlayerContainer(false);
        }
    }

    @Override
    public synchronized void setOnPlayStateChangedListener(IPlayListener playStateChangedListener){
        mPlayListener = playStateChangedListener;
    }

    // 获取当前播放状态
    @Override
    public synchronized MediaState.PlayState getMediaPlayState() {
        if(mPlayerContainer != null) {
            return mPlayerContainer.getMediaPlayState();
        }
        // With no container the state reported is PLAY_LOADING, which setPlayState logs as
        // onRenderStop.
        return new MediaState.PlayState(MediaState.PlayState.PLAY_LOADING);
    }

    // 获得当前视频的宽度
    @Override
    public int getVideoWidth() {
        // Width and height are 0 when there is no container.
        if (mPlayerContainer != null) {
           return mPlayerContainer.getVideoWidth();
        } else {
           return 0;
        }
    }

    // 获得当前视频的高度
    @Override
    public int getVideoHeight() {
        if (mPlayerContainer != null) {
           // getViedoHeight is the container method's name as declared.
           return mPlayerContainer.getViedoHeight();
        } else {
           return 0;
        }
    }

    // 是否使用双屏渲染
    @Override
    public synchronized void setUseDoubleScreen(boolean useDoubleScreen) {
        mPlayerConfig.setUseDoubleScreen(useDoubleScreen);
        if (mPlayerContainer != null) {
           mPlayerContainer.setUseDoubleScreen(useDoubleScreen);
        }
    }

    @Override
    public synchronized void setUseAsteroid(boolean useAsteroid) {
        mPlayerConfig.setUseAsteroid(useAsteroid);
        if (mPlayerContainer != null) {
           mPlayerContainer.setUseAsteroid(useAsteroid);
        }
    }

    // 设置渲染类型
    @Override
    public synchronized void setRenderType(int renderType) {
        YCLog.info(TAG, "setRenderType %d", renderType);
        // Only stored; unlike switchRenderType, the container picks it up on its next update.
        mPlayerConfig.setRenderType(renderType);
    }

    // 设置渲染类型
    @Override
    public synchronized void switchRenderType(int renderType) {
        // Stores the type and asks the current container for a forced view update right away.
        mPlayerConfig.setRenderType(renderType);
        if (mPlayerContainer != null) {
            mPlayerContainer.requestUpdateVideoView(true);
        }
    }

    // 设置显示模式
    @Override
    public synchronized void setVideoScaleType(ScaleType videoScaleType) {
        mPlayerConfig.setVideoScaleType(videoScaleType);
        if (mPlayerContainer != null) {
           mPlayerContainer.setVideoScaleType(videoScaleType);
        }
    }

    @Override
    public synchronized void setScale(float scale) {
        // Scale, offset and both rotations go only to the current container and are not kept in
        // PlayerConfig, so a new container starts without them.
        YCLog.info(TAG, "setScale %f", scale);
        if (mPlayerContainer != null) {
           mPlayerContainer.setScale(scale);
        }
    }

    // 设置视频样式
    @Override
    public synchronized void setVideoStyle(long style) {
        // Stored in PlayerConfig as well, so a new container also gets the style.
        mPlayerConfig.setVideoStyle(style);
        if (mPlayerContainer != null) {
           mPlayerContainer.setVideoStyle(style);
        }
    }

    // 设置渲染裁剪线
    @Override
    public synchronized void setVideoOffset(int top, int bottom, int left, int right) {
        YCLog.info(TAG, "setVideoOffset %d %d %d %d", top, bottom, left, right);
        if (mPlayerContainer != null) {
           mPlayerContainer.setVideoOffset(top, bottom, left, right);
        }
    }

    // 设置旋转角度
    @Override
    public synchronized void setRotate(float x, float y, float z) {
        if (mPlayerContainer != null) {
            mPlayerContainer.setRotate(x, y, z);
        }
    }

    // 设置旋转 角度
    @Override
    public synchronized void setVideoRotate(float rotate) {
        if (mPlayerContainer != null) {
            mPlayerContainer.setVideoRotate(rotate);
        }
    }

    @Override
    public synchronized long getVideoRenderPts(long pts) {
        // Returns 0 without a container, whatever pts is passed.
        if (mPlayerContainer!= null) {
           return mPlayerContainer.getVideoRenderPts(pts);
        } else {
           return 0;
        }
    }

    @Override
    public synchronized boolean needConsumeFrame() {
        if (mPlayerContainer != null) {
           return mPlayerContainer.needConsumeFrame();
        } else {
           return false;
        }
    }

    @Override
    public synchronized void consumeFrame() {
        // Each call consumes one frame and schedules mConsumeRunnable 20 ms later on the consume
        // thread; the loop keeps going only while needConsumeFrame stays true.
        if (mPlayerContainer != null) {
            mPlayerContainer.consumeFrame();
            mConsumeHandler.postDelayed(mConsumeRunnable,20);
        }
    }

    @Override
    public synchronized void captureFrame(int width, int height,
                     CaptureFrameCallback callback) {
        YCLog.info(TAG, "capture frame w:"+ width + " h:"+height);
        // With feature 256 the container captures directly. Otherwise the request is stored and
        // the container rebuilt with capture on. Without a container the request is dropped and
        // the callback is never called.
        if (mPlayerContainer != null) {
            if (mPlayerContainer.isSupportFeature(256)) {
                mPlayerContainer.captureFrame(width, height,  callback);
            } else {
                updatePlayerContainerForCaptureFrame(width, height, callback);
            }
        }
    }

    private void updatePlayerContainerForCaptureFrame(int width, int height, CaptureFrameCallback callback) {
        // The arguments are kept so captureFrameIfNeed can replay them after the rebuilt container
        // reports PLAY_BEGIN.
        mRequestCaptureFrame = true;
        mCaptureFrameWidth = width;
        mCaptureFrameHeight = height;
        mCaptureFrameCallback = callback;

        // The capture flag is raised only for the span of this update, so the rebuilt container
        // picks it up and later updates do not. The request itself is kept in the fields above
        // until PLAY_BEGIN arrives and captureFrameIfNeed() runs it.
        mPlayerConfig.setNeedCaptureFrame(true);
        updatePlayerContainer();
        mPlayerConfig.setNeedCaptureFrame(false);
    }

    @Override
    public void onPlayStateChanged(MediaState.PlayState playState) {
        // The container calls back here because forceUpdatePlayerContainer registers this player
        // as its listener.
        setPlayState(playState);
    }
    @Override
    public void onPlayError(MediaState.PlayError playError) {}
    @Override
    public void onVideoSizeChanged(int width, int height) {
        YCLog.info(TAG, "VideoPlayer onVideoSizeChanged w:"+ width
                + " h:" + height + " listener:" + mPlayListener);
        // Size changes are forwarded as they are; the player stores no size itself.
        if(mPlayListener != null) {
            mPlayListener.onVideoSizeChanged(width, height);
        }
    }


    // 设置视频资源uri
    @Override
    public synchronized void setVideoUri(VideoUri uri) {
        // Sets PREPARED from any state, which lets start() run again after stop() or a decoder
        // switch.
        mCurrentState = STATE_PREPARED;
        YCLog.info("[KWMediaModule]Render", "setVideoUri:%s", uri);
        mVideoUri = uri;
    }


    // 获得视频资源uri
    @Override
    public synchronized VideoUri getVideoUri() {
        return mVideoUri;
    }

    // 视频是否正在播放
    @Override
    public synchronized boolean isPlaying() {
        if (mPlayerContainer != null) {
            return mPlayerContainer.isPlaying();
        }
        return false;
    }

    // 开始渲染
    @Override
    public synchronized void start() {
        YCLog.info(TAG, "start");

        // start only runs from PREPARED, so a second call while playing does nothing.
        if (mCurrentState != STATE_PREPARED) {
            return;
        }

        mCurrentState = STATE_STARTED;

        if (mPlayerContainer != null) {
            mPlayerContainer.start();
        }

        // The channel is requested only after the container has started, using the uri set before.
        // If the manager returns null, the player still stays STARTED, only without a channel.
        mRenderChannel = mVideoManager.connect(getVideoUri());
        if (mRenderChannel != null) {
            if (mPlayerContainer != null) {
                mRenderChannel.linkRenderAgent(mPlayerContainer.getRenderAgent());
            }
            mVideoManager.subscribeVideoIfNeed(mRenderChannel);
            mRenderChannel.setRenderChannelListener(mRenderChannelListener);
            // The channel clears the player's reference itself when it becomes unused; stop() does
            // not clear it.
            mRenderChannel.setRenderChannelUnusedListener(new RenderChannel.IRenderChannelUnusedListener() {
                @Override
                public void onRenderChannelUnused() {
                    mRenderChannel = null;
                }
            });
        } else {
            YCLog.warn(TAG, "mRenderChannel is null");
        }
    }

    // 停止渲染
    @Override
    public synchronized void stop() {
        YCLog.info(TAG, "stop mCurrentState = %d", mCurrentState);

        // Only STARTED or PAUSED can stop, so repeated stops and the stop inside release() on an
        // idle player do nothing.
        if (mCurrentState != STATE_STARTED && mCurrentState != STATE_PAUSED) {
            return;
        }

        mCurrentState = STATE_STOPPED;
        // The manager is disconnected with the uri that is still set, before the uri is reset
        // below.
        mVideoManager.disconnect(getVideoUri());
        //更新VideoUri状态
        setVideoUri(new VideoUri(0L, 0L, 0L));
        if (mPlayerContainer != null) {
            mPlayerContainer.stop();
        }
    }

    // 恢复渲染
    @Override
    public synchronized void resume() {
        YCLog.info(TAG, "resume");

        // Only a paused player resumes; in any other state the call is ignored.
        if (mCurrentState != STATE_PAUSED) {
            return;
        }
        mCurrentState = STATE_STARTED;
        if (mPlayerContainer != null) {
            mPlayerContainer.resume();
        }
    }

    // 暂停渲染
    @Override
    public synchronized void pause() {
        YCLog.info(TAG, "pause");

        if (mCurrentState != STATE_STARTED){
            return;
        }

        mCurrentState = STATE_PAUSED;
        if (mPlayerContainer != null) {
            mPlayerContainer.pause();
            // Pausing starts the frame consumption loop if the container asks for it.
            if (needConsumeFrame()) {
                consumeFrame();
            }
        }
    }

    // 释放资源
    @Override
    public synchronized void release() {
        YCLog.info(TAG, "release");

        // stop runs first so the manager is disconnected while the uri is still valid.
        stop();

        if (mPlayerContainer != null) {
            mPlayerContainer.release();
            mPlayerContainer = null;
        }

        mMainHandler.removeCallbacks(mSwitchSoftwareDecodeRunnable);

        // Pending consumption is cancelled and the thread's looper quit, so no more frames are
        // consumed after release.
        if (mHandleThread != null) {
            mConsumeHandler.removeCallbacks(mConsumeRunnable);
            mHandleThread.quit();
        }

        mCurrentState = STATE_RELEASED;
    }

    @Override
    public synchronized void switchDecoderByUser(boolean useOurOMX) {
        // Switches first, because switchHardwareDecode compares against the current setting, and
        // records the user's choice afterwards.
        switchHardwareDecode(useOurOMX, false);
        mMediaConfig.setUseOurOMX(useOurOMX);
    }

    @Override
    public synchronized void switchHardwareDecode(boolean enable, boolean enableCache) {
        YCLog.info(TAG, "switchHardwareDecode %b", enable);
        // Does nothing if the decoder is already in the requested mode, or if the uri is missing
        // or any of its three ids is 0.
        if (enable == mMediaConfig.isEnableHardDecode()) {
            return;
        }

        if (this.mVideoUri == null || this.mVideoUri.getId() == 0 ||
                this.mVideoUri.getSid() == 0 || this.mVideoUri.getSubId() == 0  ) {
            YCLog.warn(TAG, "mVideoUri   == null ");
            return ;
        }

        // stop() resets the uri, so it is saved here and restored right after. For example, with
        // uri (1, 2, 3) and hardware on, enable false: stop disconnects, the uri is restored,
        // decoding becomes software, the container is rebuilt and start reconnects to (1, 2, 3).
        VideoUri uri = this.mVideoUri;

        stop();
        //上面已经更新过一次videoUri状态，这里要保存下videoUri,重新start时再使用
        setVideoUri(uri);

        enableHardwareDecode(enable);

        // Rebuilds the container only on the main thread; from another thread this step is logged
        // and skipped while the restart goes on.
        updatePlayerContainer();

        mVideoManager.switchDecodeWay(enable, mVideoUri);

        // start() only runs from PREPARED, so the state is set here before calling it.
        mCurrentState = STATE_PREPARED;
        start();
    }

    @Override
    public synchronized void enableHardwareDecode(boolean enable) {
        // With the off-screen decoder, each call swaps GPU and 2D rendering, even when enable
        // matches the current setting; any other render type stays as it is.
        mMediaConfig.setEnableHardDecode(enable);

        // 使用离屏解码器时，渲染类型在 3 与 2 之间互换
        if (OMXConfig.useOffScreenDecoder()){
            if (mPlayerConfig.getRenderType() == MediaConstant.RenderType.RENDER_GPU) {
                mPlayerConfig.setRenderType(MediaConstant.RenderType.RENDER_2D);
            } else if (mPlayerConfig.getRenderType() == MediaConstant.RenderType.RENDER_2D) {
                mPlayerConfig.setRenderType(MediaConstant.RenderType.RENDER_GPU);
            }
        }
    }

    @Override
    public synchronized void updateFromMediaStrategy(){
        YCLog.info(TAG, "updateFromMediaStrategy");

        MediaStrategy.IMediaStrategy iMediaStrategy = mMediaConfig.getMediaStrategy();
        if (iMediaStrategy == null) {
            YCLog.error(TAG, "updateFromMediaStrategy error because of iMediaStrategy == null");
            return;
        }

        boolean needUpdate = false;
        // With the off-screen decoder and software decoding, the strategy's render type is
        // replaced by RENDER_2D unless it asks for RENDER_VR. A container redraw is needed only if
        // the current type was RENDER_VR. For example, if the current type is RENDER_VR and the
        // strategy gives RENDER_GPU, the result is RENDER_2D and a forced update.
        if (OMXConfig.useOffScreenDecoder() && !mMediaConfig.isEnableHardDecode() &&
                iMediaStrategy.renderType() != MediaConstant.RenderType.RENDER_VR) {
            needUpdate = mPlayerConfig.getRenderType() == MediaConstant.RenderType.RENDER_VR;
            setRenderType(MediaConstant.RenderType.RENDER_2D);
        } else {
            // For example, current RENDER_2D and strategy RENDER_GPU give needUpdate true; the
            // same type on both sides gives false.
            needUpdate = iMediaStrategy.renderType() != mPlayerConfig.getRenderType();
            setRenderType(iMediaStrategy.renderType());
        }

        setVideoScaleType(iMediaStrategy.scaleType());
        // The strategy always turns double screen and asteroid off.
        setUseDoubleScreen(false); //不使用双屏渲染
        setUseAsteroid(false);
        enableSysRender(iMediaStrategy.sysRenderForOMX());

        boolean needForceUpdateContainer = false;

        if (mPlayerContainer != null &&
                (!mPlayerContainer.supportPlayerConfig(mPlayerConfig) || needUpdate)) {
            needForceUpdateContainer = true;
        }

        if (needForceUpdateContainer) {
            YCLog.info(TAG, "updateFromMediaStrategy to forceUpdatePlayerContainer");
            // Removing first means several quick strategy updates lead to one forced rebuild.
            mMainHandler.removeCallbacks(mForceUpdateContainer);
            mMainHandler.post(mForceUpdateContainer);
        }
    }

    /**
     * An inner class, so the decoder queries below read the outer player's MediaConfig live
     * instead of keeping a copy.
     */
    public class PlayerConfig {
        /**
         * The defaults are RENDER_2D, system render on, Fit scaling, and no capture, double
         * screen or asteroid.
         */
        public int mRenderType = MediaConstant.RenderType.RENDER_2D;
        public long mVideoStyle = 0L;
        public boolean mEnableSysRender = true;
        public ScaleType mVideoScaleType = ScaleType.Fit;
        public boolean mNeedCaptureFrame = false;
        public boolean mUseDoubleScreen = false;
        public boolean mUseAsteroid = false;

        public int getRenderType() {
            return mRenderType;
        }

        public void setRenderType(int renderType) {
            mRenderType = renderType;
        }

        public long getVideoStyle() {
            return mVideoStyle;
        }

        public void setVideoStyle(long videoStyle) {
            mVideoStyle = videoStyle;
        }

        public void enableSysRender(boolean mEnableSysRender) {
            this.mEnableSysRender = mEnableSysRender;
        }

        public boolean supportSysRender() {
            return mEnableSysRender;
        }

        public ScaleType getVideoScaleType() {
            return mVideoScaleType;
        }

        public void setVideoScaleType(ScaleType videoScaleType) {
            mVideoScaleType = videoScaleType;
        }

        public boolean isNeedCaptureFrame() {
            return mNeedCaptureFrame;
        }

        public void setNeedCaptureFrame(boolean needCaptureFrame) {
            this.mNeedCaptureFrame = needCaptureFrame;
        }

        public boolean isUseDoubleScreen() {
            return mUseDoubleScreen;
        }

        public void setUseDoubleScreen(boolean mUseDoubleScreen) {
            this.mUseDoubleScreen = mUseDoubleScreen;
        }

        public boolean isUseAsteroid() {
            return mUseAsteroid;
        }

        public void setUseAsteroid(boolean mUseAsteroid) {
            this.mUseAsteroid = mUseAsteroid;
        }

        /**
         * The hardware flag is not stored here, so it always matches the latest
         * enableHardwareDecode call.
         */
        public boolean isEnableHardDecode() {
            return VideoPlayer.this.mMediaConfig.isEnableHardDecode();
        }

        public int getDecoderType(){
            return VideoPlayer.this.mMediaConfig.getDecoderType();
        }
    }

    @Override
    public void removeAndBackupPlayerContainer() {
        // The container is released and the reference dropped, so a later reuse goes through the
        // full setPlayerContainer path.
        if (mPlayerContainer != null) {
            mBackupPlayerContainer = mPlayerContainer;
            releasePlayerContainer(false);
        }
    }

    @Override
    public void reuseBackupPlayerContainer() {
        // setPlayerContainer clears the backup, so a backup can be reused only once.
        if (mBackupPlayerContainer != null) {
            setPlayerContainer(mBackupPlayerContainer);
        }
    }

    @Override
    public synchronized void stopAndRemovePlayerContainer() {
        // Removes the current container, whatever it is; if there is none, releasePlayerContainer
        // returns at once.
        stop();
        removePlayerContainer(mPlayerContainer);
    }
}
