/*
 * Plays one video stream by tying together a VideoUri, a render channel obtained from the video
 * manager, and a PlayerContainer view, under a small state machine: idle, prepared, started,
 * paused, stopped, released. setVideoUri makes the player prepared; start connects through the
 * manager and links the container's render agent into the channel; stop disconnects and clears the
 * URI. Render settings live in PlayerConfig, which is pushed to the container on every update, and
 * strategy changes the container cannot absorb are posted to the main thread as a forced rebuild.
 * Decoder failures reported as play states lead to a switch to software decoding, and a background
 * handler thread keeps draining frames while paused.
 */
package com.dallevex.sdk.live.video.media.media.videoView;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXConfig;
import com.dallevex.sdk.live.video.media.api.IMediaConfig;
import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.media.api.IVideoManagerListener;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.api.MediaStrategy;
import com.dallevex.sdk.live.video.media.api.VideoUri;
import com.dallevex.sdk.live.video.media.media.MediaConfig;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.media.media.proxy.RenderChannel;

import java.lang.ref.WeakReference;

/**
 * Implements IPlayListener so that the attached container reports render events and size changes
 * back here. Most public methods are synchronized on the player instance.
 */
public class VideoPlayer implements IVideoPlayer, IPlayListener {
    /**
     * Values of mCurrentState. start proceeds only from PREPARED, pause only from STARTED, resume
     * only from PAUSED, and stop acts only from STARTED or PAUSED.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARED = 1;
    private static final int STATE_STARTED = 2;
    private static final int STATE_STOPPED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_RELEASED = 5;
    private static String TAG = "[KWMediaModule]Render";

    /**
     * Channel returned by the video manager in start, and set to null once the channel reports
     * itself unused. The container's render agent is linked into it and unlinked as the render
     * layer is created and destroyed.
     */
    private RenderChannel mRenderChannel;
    /**
     * The attached view. It is null after a release and before the next setPlayerContainer, so
     * nearly every forwarding method checks it first.
     */
    private PlayerContainer mPlayerContainer;
    private IVideoManagerListener mVideoManager;
    private IMediaConfig mMediaConfig;
    private IPlayListener mPlayListener;

    private int mCurrentState = STATE_IDLE;

    /**
     * Posts the forced container rebuild and the decoder switch to the main thread, the only
     * thread on which updatePlayerContainer does any work.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * A capture request is held here when the container lacks direct capture. captureFrameIfNeed
     * runs it on the next render start while the player is STARTED.
     */
    private boolean mRequestCaptureFrame = false;
    private int mCaptureFrameWidth;
    private int mCaptureFrameHeight;
    private CaptureFrameCallback mCaptureFrameCallback;

    /**
     * Render settings handed to the container in forceUpdatePlayerContainer. Decode settings are
     * not stored here; they are read live from the enclosing player's media config, which is why
     * this is an inner class.
     */
    public class PlayerConfig {
        /**
         * Defaults to render type 2, the same type updateFromMediaStrategy forces when the
         * off-screen decoder is used with software decoding.
         */
        private int mRenderType = 2;
        private long mVideoStyle = 0;
        private boolean mEnableSysRender = true;
        private ScaleType mVideoScaleType = ScaleType.Fit;
        private boolean mNeedCaptureFrame = false;
        private boolean mUseDoubleScreen = false;
        private boolean mUseAsteroid = false;


        public int getRenderType() {
            return mRenderType;
        }

        public void setRenderType(int type) {
            mRenderType = type;
        }

        public boolean supportSysRender() {
            return mEnableSysRender;
        }

        public void enableSysRender(boolean enable) {
            mEnableSysRender = enable;
        }

        public long getVideoStyle() {
            return mVideoStyle;
        }

        public void setVideoStyle(long style) {
            mVideoStyle = style;
        }

        /**
         * Delegates to the shared media config, so a change made by enableHardwareDecode shows up
         * here at once.
         */
        public boolean isEnableHardDecode() {
            return mMediaConfig.isEnableHardDecode();
        }

        public int getDecoderType() {
            return mMediaConfig.getDecoderType();
        }

        public ScaleType getVideoScaleType() {
            return mVideoScaleType;
        }

        public void setVideoScaleType(ScaleType type) {
            mVideoScaleType = type;
        }

        public boolean isNeedCaptureFrame() {
            return mNeedCaptureFrame;
        }

        /**
         * Set to true only for the length of one container update, in
         * updatePlayerContainerForCaptureFrame.
         */
        public void setNeedCaptureFrame(boolean Frame) {
            mNeedCaptureFrame = Frame;
        }

        public void setUseDoubleScreen(boolean useDoubleScreen) {
            mUseDoubleScreen = useDoubleScreen;
        }

        public boolean isUseDoubleScreen() {
            return mUseDoubleScreen;
        }

        public void setUseAsteroid(boolean useAsteroid) {
            mUseAsteroid = useAsteroid;
        }

        public boolean isUseAsteroid () {
            return mUseAsteroid;
        }

    }

    private PlayerConfig mPlayerConfig;

    /**
     * Identity of the stream being played. stop replaces it with a VideoUri built from zeros, and
     * switchHardwareDecode refuses to run if any of its ids is zero.
     */
    protected VideoUri mVideoUri;
    /**
     * Holds a container detached by removeAndBackupPlayerContainer so that
     * reuseBackupPlayerContainer can attach it again. It is cleared whenever a container is
     * attached.
     */
    private PlayerContainer mBackupPlayerContainer;

    public VideoPlayer() {}

    /**
     * The channel and lifecycle listeners hold this player only weakly, while RenderListener is an
     * inner class. The consume thread starts here and runs until release quits it.
     */
    public VideoPlayer(MediaConfig mediaConfig, IVideoManagerListener videoManager) {
        mRenderChannelListener = new RenderChannelListener(this);
        mRenderAgentLifeCallback = new RenderAgentLifeCallback(this);
        mRenderListener = new RenderListener();
        mMediaConfig = mediaConfig;
        mVideoManager = videoManager;
        mPlayerConfig = new PlayerConfig();
        // Each player owns its own frame-consume thread. release quits it.
        mHandleThread = new HandlerThread("ConsumeThread");
        mHandleThread.start();
        mConsumeHandler = new Handler(mHandleThread.getLooper());
    }

    @Override
    public synchronized void setVideoUri(VideoUri videoUri) {
        mCurrentState = STATE_PREPARED;
        YCLog.info(TAG,"setVideoUri:%s",videoUri);
        mVideoUri = videoUri;
    }

    @Override
    public synchronized VideoUri getVideoUri() {
        return mVideoUri;
    }

    @Override
    public synchronized void updateFromMediaStrategy() {
        YCLog.info(TAG, "updateFromMediaStrategy");
        MediaStrategy.IMediaStrategy strategy = mMediaConfig.getMediaStrategy();
        if (strategy == null) {
            YCLog.error(TAG, "updateFromMediaStrategy error because of iMediaStrategy == null");
            return;
        }
        boolean needForceUpdateContainer = false;

        // When the off-screen decoder is used with software decoding, type 2 is forced unless the
        // strategy asks for type 1, and a rebuild is forced only when leaving type 1. Example:
        // config type 1, strategy type 3, software decoding, off-screen on gives type 2 and a
        // forced rebuild.
        if (OMXConfig.useOffScreenDecoder() && !mMediaConfig.isEnableHardDecode() && strategy.renderType() != 1) {
            if (mPlayerConfig.getRenderType() == 1) {
                needForceUpdateContainer = true;
            }
            setRenderType(2);
        } else {
            // Otherwise the strategy's type is taken as it is, and a rebuild is forced whenever it
            // differs from the current one; for example, 2 changing to 3 forces one.
            needForceUpdateContainer = strategy.renderType() != mPlayerConfig.getRenderType();
            setRenderType(strategy.renderType());
        }

        setVideoScaleType(strategy.scaleType());
        // A strategy update always turns off double screen and asteroid, so they must be set again
        // afterwards if wanted.
        setUseDoubleScreen(false);
        setUseAsteroid(false);
        enableSysRender(strategy.sysRenderForOMX());

        if (null != mPlayerContainer && (!mPlayerContainer.supportPlayerConfig(mPlayerConfig) || needForceUpdateContainer)) {
            YCLog.info(TAG, "updateFromMediaStrategy to forceUpdatePlayerContainer");
            mMainHandler.removeCallbacks(mForceUpdateContainer);
            mMainHandler.post(mForceUpdateContainer);
        }
    }

    @Override
    public synchronized void setOnPlayStateChangedListener(IPlayListener listener) {
        mPlayListener = listener;
    }

    /**
     * Acts on decoder and render events before passing them on: 104 posts a switch to software
     * decoding with replay, 105 only turns hard decoding off, and 101 runs a pending frame
     * capture. It is reached from container and channel callbacks without taking the player lock.
     */
    private void setPlayState(final MediaState.PlayState state) {
        YCLog.info(TAG,"setPlayerState:"+state + " listener:"+mPlayListener);
        switch (state.state){
            case 111:
                YCLog.info(TAG, "OMXDecoder slow");
                break;
            case 104:
                YCLog.info(TAG, "OMXDecoderError reason=%s", "change to software decoder and replay!");
                // The switch is posted rather than done here because it stops and restarts
                // playback and rebuilds the container, which works only on the main thread.
                postToSwitchSoftwareDecode();
                break;
            case 105:
                YCLog.info(TAG, "OMXDecoderError reason=%s", "change to software decoder!");
                // Changes the decode flag, and with the off-screen decoder the render type,
                // without restarting playback.
                enableHardwareDecode(false);
                break;
            case 106:
                YCLog.info(TAG, "OMXDecoderError reason=%s", "when close!");
                break;
            case 101: {
                YCLog.info(TAG, "onRenderStart");
                captureFrameIfNeed();
                break;
            }
            case 103: {
                YCLog.info(TAG, "onRenderStop");
                break;
            }
            case 102: {
                YCLog.info(TAG, "onPlayEnd");
                break;
            }
        }

        // 渲染开始时若RenderChannel未关联渲染层, 不通知外部
        if (state.state == 101 &&
                mRenderChannel != null &&
                !mRenderChannel.isLinked()) {
            YCLog.info(TAG,"setPlayerState: 101 error isLinked:"+mRenderChannel.isLinked());
            return;
        }

        // Every other state reaches the outside listener, and so does 101 when no channel exists
        // yet.
        if (mPlayListener != null) {
            mPlayListener.onPlayStateChanged(state);
        }
    }

    @Override
    public synchronized void setPlayerContainer(ViewGroup playerContainer) {
        YCLog.info(TAG, "setPlayerContainer");
        if (playerContainer == null) {
            YCLog.error(TAG, "playerContainer == null");
            return;
        }

        if (mPlayerContainer != null) {
            if (mPlayerContainer == playerContainer && !mPlayerContainer.isPortraitChanged()) {
                YCLog.error(TAG, "mPlayerContainer == playerContainer, return ");
                return;
            }

            // Passing true makes the outgoing view go through removeOldContainer instead of
            // release.
            releasePlayerContainer(true);
        }

        // A pending forced rebuild is dropped because updatePlayerContainer below configures the
        // new container anyway.
        mMainHandler.removeCallbacks(mForceUpdateContainer);
        mPlayerContainer = (PlayerContainer) playerContainer;

        mPlayerContainer.setVisibility(View.VISIBLE);
        mPlayerContainer.onViewLifeCreate();
        updatePlayerContainer();

        // Attaching any container discards the backup, so each backup can be reused only once.
        mBackupPlayerContainer = null;
    }

    @Override
    public synchronized void stopAndRemovePlayerContainer() {
        stop();
        removePlayerContainer(mPlayerContainer);
    }

    @Override
    public synchronized void removePlayerContainer(ViewGroup playerContainer) {
        if (mPlayerContainer == playerContainer) {
            YCLog.info(TAG, "removePlayerContainer");
            releasePlayerContainer(false);
        }
    }

    @Override
    public void removeAndBackupPlayerContainer() {
        if (mPlayerContainer != null) {
            mBackupPlayerContainer = mPlayerContainer;
            releasePlayerContainer(false);
        }
    }

    @Override
    public void reuseBackupPlayerContainer() {
        if (mBackupPlayerContainer != null) {
            setPlayerContainer(mBackupPlayerContainer);
        }
    }

    @Override
    public int getVideoWidth() {
        // Both size getters report 0 when no container is attached.
        return mPlayerContainer!= null ? mPlayerContainer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return mPlayerContainer!= null ? mPlayerContainer.getViedoHeight() : 0;
    }

    /**
     * Tears the view down in order. The channel is unlinked only if it is bound to this
     * container's agent, so a link made by another view survives. The callbacks are then cleared
     * so late events from the view no longer reach this player. Last, the view is removed or
     * released.
     */
    private void releasePlayerContainer(boolean isOldContainer) {
        if (mPlayerContainer == null) return;

        mPlayerContainer.onViewLifeRelease();

        if (mRenderChannel != null &&
            mPlayerContainer.getRenderAgent() != null &&
            mRenderChannel.getRenderAgent() == mPlayerContainer.getRenderAgent()) {
            mRenderChannel.unlinkRenderAgent();
        }
        mPlayerContainer.setLifeCycleCallback(null);

        mPlayerContainer.setOnPlayStateChangedListener(null);

        mPlayerContainer.setRenderListener(null);
        if (isOldContainer) {
            mPlayerContainer.removeOldContainer();
        }else {
            mPlayerContainer.release();
        }
        mPlayerContainer = null;
    }

    /**
     * Does nothing except log when called off the main thread. Code on other threads therefore
     * posts the rebuild instead of calling this.
     */
    private void updatePlayerContainer() {
        if (!isMainThread()) {
            YCLog.error(TAG, "%s it must be call from mainThread", TAG);
            return;
        }

        doUpdatePlayerContainer();
    }

    private void doUpdatePlayerContainer() {
        forceUpdatePlayerContainer(false);
    }

    /**
     * Pushes PlayerConfig to the container, asks it to update its video view (forced when isForce
     * is true), wires the lifecycle, render and play-state callbacks back to this player, and
     * relinks the channel to the container's current agent.
     */
    private void forceUpdatePlayerContainer(boolean isForce) {
        YCLog.info(TAG, "enter forceUpdatePlayerContainer, force = " + isForce);
        if (mPlayerContainer == null) {
            YCLog.error(TAG, "mPlayerContainer == null, return ");
            return;
        }

        mPlayerContainer.setPlayerConfig(mPlayerConfig);

        mPlayerContainer.requestUpdateVideoView(isForce);
        mPlayerContainer.setUseDoubleScreen(mPlayerConfig.isUseDoubleScreen());
        mPlayerContainer.setLifeCycleCallback(mRenderAgentLifeCallback);
        mPlayerContainer.setRenderListener(mRenderListener);
        mPlayerContainer.setUseAsteroid(mPlayerConfig.isUseAsteroid());

        mPlayerContainer.setOnPlayStateChangedListener(this);

        if (mRenderChannel != null) {

            // A link failure is only logged. onRenderCreated links the agent again when the render
            // layer is next created.
            try{
                mRenderChannel.linkRenderAgent(mPlayerContainer.getRenderAgent());
            }catch (Exception e){
                YCLog.info(TAG,e.toString());
            }

        }
    }

    /**
     * Stores the request, then turns capture on in the config for exactly one container update. If
     * this runs off the main thread the update is skipped, but the request stays pending.
     */
    private void updatePlayerContainerForCaptureFrame(int w, int h, CaptureFrameCallback callback) {
        mRequestCaptureFrame = true;
        mCaptureFrameWidth = w;
        mCaptureFrameHeight = h;
        mCaptureFrameCallback = callback;

        mPlayerConfig.setNeedCaptureFrame(true);
        updatePlayerContainer();
        mPlayerConfig.setNeedCaptureFrame(false);
    }

    /**
     * The request is cleared before capturing, so a second render start does not capture again. If
     * the player is not STARTED, the request stays pending.
     */
    private void captureFrameIfNeed() {
        if (mCurrentState != STATE_STARTED){
            return;
        }

        if (mRequestCaptureFrame) {
            mRequestCaptureFrame = false;
            captureFrame(mCaptureFrameWidth, mCaptureFrameHeight, mCaptureFrameCallback);
        }
    }

    @Override
    public void onPlayStateChanged(MediaState.PlayState state) {
        setPlayState(state);
    }

    @Override
    public void onPlayError(MediaState.PlayError error) {
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        YCLog.info(TAG,"VideoPlayer onVideoSizeChanged w:"+videoWidth+" h:"+videoHeight + " listener:"+mPlayListener);
        if (null != mPlayListener) {
            mPlayListener.onVideoSizeChanged(videoWidth, videoHeight);
        }
    }

    @Override
    public synchronized void enableHardwareDecode(boolean enable) {
        mMediaConfig.setEnableHardDecode(enable);
        if (OMXConfig.useOffScreenDecoder()) {
            if (mPlayerConfig.getRenderType() == 3) {
                mPlayerConfig.setRenderType(2);
            } else if (mPlayerConfig.getRenderType() == 2) {
                mPlayerConfig.setRenderType(3);
            }
        }
    }

    /**
     * Posts only while hard decoding is still on, and removing callbacks first keeps at most one
     * switch pending.
     */
    private void postToSwitchSoftwareDecode() {
        if (mMediaConfig.isEnableHardDecode()) {
            mMainHandler.removeCallbacks(mSwitchSoftwareDecodeRunnable);
            mMainHandler.post(mSwitchSoftwareDecodeRunnable);
        }
    }

    @Override
    public synchronized void switchDecoderByUser(boolean useOurOMX) {
        switchHardwareDecode(useOurOMX, false);
        mMediaConfig.setUseOurOMX(useOurOMX);
    }
    @Override
    public synchronized void switchHardwareDecode(boolean enable, boolean changeWhenStop) {
        YCLog.info(TAG, "switchHardwareDecode %b", enable);
        if (enable == mMediaConfig.isEnableHardDecode()) return;

        if (null == mVideoUri || mVideoUri.getId() == 0 || mVideoUri.getSid() == 0 ||mVideoUri.getSubId() == 0) {
            YCLog.warn(TAG,"mVideoUri   == null ");
            return;
        }
        // Saved because stop replaces mVideoUri with a zero URI.
        VideoUri tmpUri = mVideoUri;

        stop();
        setVideoUri(tmpUri);
        enableHardwareDecode(enable);

        updatePlayerContainer();
        mVideoManager.switchDecodeWay(enable, mVideoUri);
        // Sets PREPARED explicitly so that start passes its state check.
        mCurrentState = STATE_PREPARED;
        start();
    }

    @Override
    public synchronized void setRenderType(int renderType) {
        YCLog.info(TAG, "setRenderType %d", renderType);
        mPlayerConfig.setRenderType(renderType);
    }

    private synchronized void enableSysRender(boolean enable) {
        YCLog.info(TAG, "enableSysRender "+enable);
        mPlayerConfig.enableSysRender(enable);
    }

    @Override
    public synchronized void setVideoStyle(long style) {
        mPlayerConfig.setVideoStyle(style);
        if (mPlayerContainer != null) {
            mPlayerContainer.setVideoStyle(style);
        }
    }

    @Override
    public synchronized void switchRenderType(int renderType) {
        mPlayerConfig.setRenderType(renderType);
        mPlayerContainer.requestUpdateVideoView(true);
    }

    @Override
    public synchronized void start() {
        YCLog.info(TAG, "start");
        if (mCurrentState != STATE_PREPARED){
            return;
        }

        mCurrentState = STATE_STARTED;
        if (mPlayerContainer != null) {
            mPlayerContainer.start();
        }

        mRenderChannel = mVideoManager.connect(getVideoUri());
        if (null != mRenderChannel) {
            if (mPlayerContainer != null) {
                mRenderChannel.linkRenderAgent(mPlayerContainer.getRenderAgent());
            }

            mVideoManager.subscribeVideoIfNeed(mRenderChannel);
            //当前会话状态统一在ChannelListener中处理
            mRenderChannel.setRenderChannelListener(mRenderChannelListener);
            // When the channel reports that it is unused, the reference is dropped so later link
            // and unlink calls skip it.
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

    @Override
    public synchronized void stop() {
        YCLog.info(TAG, "stop mCurrentState = %d", mCurrentState);

        if (mCurrentState == STATE_STARTED ||
                mCurrentState == STATE_PAUSED){

            mCurrentState = STATE_STOPPED;
            mVideoManager.disconnect(getVideoUri());
            setVideoUri(new VideoUri(0L, 0L, 0L));
            if (mPlayerContainer != null) {
                mPlayerContainer.stop();
            }
        }

    }

    @Override
    public synchronized boolean needConsumeFrame() {
        if (mPlayerContainer != null) {
            return mPlayerContainer.needConsumeFrame();
        }
        return false;
    }

    @Override
    public synchronized void consumeFrame() {
        if (mPlayerContainer != null) {
            mPlayerContainer.consumeFrame();
            mConsumeHandler.postDelayed(mConsumeRunnable, 20);
        }
    }

    @Override
    public synchronized void resume() {
        YCLog.info(TAG, "resume");
        if ( mCurrentState != STATE_PAUSED){
            return;
        }
        mCurrentState = STATE_STARTED;
        if (mPlayerContainer != null) {
            mPlayerContainer.resume();
        }
    }

    @Override
    public synchronized void pause() {
        YCLog.info(TAG, "pause");
        if ( mCurrentState != STATE_STARTED){
            return;
        }
        mCurrentState = STATE_PAUSED;
        if (mPlayerContainer != null) {
            mPlayerContainer.pause();
            if (needConsumeFrame()) {
                consumeFrame();
            }
        }
    }

    @Override
    public synchronized boolean isPlaying() {
        if (mPlayerContainer != null) {
            return mPlayerContainer.isPlaying();
        }

        return false;
    }

    @Override
    public synchronized void release() {
        YCLog.info(TAG, "release");
        stop();

        if (mPlayerContainer != null) {
            mPlayerContainer.release();
            mPlayerContainer = null;
        }
        mMainHandler.removeCallbacks(mSwitchSoftwareDecodeRunnable);
        if (mHandleThread != null) {
            mConsumeHandler.removeCallbacks(mConsumeRunnable);
            mHandleThread.quit();
        }
        mCurrentState = STATE_RELEASED;
    }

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

    @Override
    public synchronized void setVideoScaleType(ScaleType scaleType) {
        mPlayerConfig.setVideoScaleType(scaleType);
        if (mPlayerContainer != null) {
            mPlayerContainer.setVideoScaleType(scaleType);
        }
    }

    @Override
    public synchronized void setVideoRotate(float degrees) {
        if (mPlayerContainer != null) {
            mPlayerContainer.setVideoRotate(degrees);
        }
    }

    @Override
    public synchronized void setRotate(float rot_rad, float dx, float dy) {
        if (mPlayerContainer != null) {
            mPlayerContainer.setRotate(rot_rad, dx, dy);
        }
    }

    @Override
    public synchronized void setScale(float scale) {
        YCLog.info(TAG, "setScale %f", scale);
        if (mPlayerContainer != null) {
            mPlayerContainer.setScale(scale);
        }
    }

    @Override
    public synchronized void setVideoOffset(int l, int t, int r, int b) {
        YCLog.info(TAG, "setVideoOffset %d %d %d %d", l, t, r, b);
        if (mPlayerContainer != null) {
            mPlayerContainer.setVideoOffset(l, t, r, b);
        }
    }

    @Override
    public synchronized void captureFrame(int w, int h, CaptureFrameCallback callback) {
        YCLog.info(TAG,"capture frame w:"+w+" h:"+h);
        if (mPlayerContainer != null) {
            if (mPlayerContainer.isSupportFeature(256)) {
                mPlayerContainer.captureFrame(w, h, callback);
            } else {
                updatePlayerContainerForCaptureFrame(w,h,callback);
            }
        }
    }

    @Override
    public synchronized MediaState.PlayState getMediaPlayState() {
        if (mPlayerContainer != null) {
            return mPlayerContainer.getMediaPlayState();
        }
        return new MediaState.PlayState(103);
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Static and holding the player weakly, so the container that keeps this callback does not
     * keep the player alive. Each callback gives up once the player has been collected.
     */
    private static class RenderAgentLifeCallback implements RenderAgent.LifeCycleCallback {

        private WeakReference<VideoPlayer> mVideoPlayer;

        public RenderAgentLifeCallback(VideoPlayer videoPlayer) {
            mVideoPlayer = new WeakReference<VideoPlayer>(videoPlayer);
        }

        /**
         * 渲染层已创建, 关联到当前RenderChannel
         * @param renderAgent 渲染消费智能体
         */
        @Override
        public void onRenderCreated(RenderAgent renderAgent) {
            YCLog.info(TAG, "onRenderCreated");
            if (mVideoPlayer.get() == null) return;

            if (mVideoPlayer.get().mRenderChannel != null) {
                mVideoPlayer.get().mRenderChannel.linkRenderAgent(renderAgent);
            }
        }

        /**
         * 渲染层已销毁, 解除与当前RenderChannel的关联
         */
        @Override
        public void onRenderDestroy() {
            YCLog.info(TAG, "onRenderDestroy");
            if (mVideoPlayer.get() == null) return;

            if (mVideoPlayer.get().mRenderChannel != null) {
                mVideoPlayer.get().mRenderChannel.unlinkRenderAgent();
            }
        }
    }

    /**
     * Turns video state 304 from the channel into play state 102, which is logged as play end.
     * Other states are only logged.
     */
    private static class RenderChannelListener implements  RenderChannel.IRenderChannelListener{
        private WeakReference<VideoPlayer> mVideoPlayer;

        public RenderChannelListener(VideoPlayer videoPlayer){
            mVideoPlayer = new WeakReference<VideoPlayer>(videoPlayer);
        }

        @Override
        public void onVideoStateChange(MediaState.VideoState state) {
            if (mVideoPlayer.get() == null) return;
            YCLog.info(TAG, "RenderChannelListener:onVideoStateChange %s", state);


            if (state.state == 304){
                MediaState.PlayState playState = new MediaState.PlayState(102, true);
                mVideoPlayer.get().setPlayState(playState);
            }

        }

    }

    /**
     * Loop body for consumeFrame. needConsumeFrame and consumeFrame are synchronized, so each pass
     * takes the player lock from the consume thread.
     */
    private Runnable mConsumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (needConsumeFrame()) {
                consumeFrame();
            }
        }
    };

    /**
     * Runs on the main thread. Unless the player is STOPPED or RELEASED, it does a full switch to
     * software decoding with restart; otherwise it only clears the hard-decode flag.
     */
    private Runnable mSwitchSoftwareDecodeRunnable = new Runnable() {
        @Override
        public void run() {
            if (STATE_STOPPED != mCurrentState &&
                    STATE_RELEASED != mCurrentState) {
                switchHardwareDecode(false, false);
            }else{
                enableHardwareDecode(false);
            }
        }
    };

    /**
     * Forced rebuild posted by updateFromMediaStrategy. It reads the render type when it runs, so
     * several updates made before it runs apply only the latest type.
     */
    private Runnable mForceUpdateContainer = new Runnable() {
        @Override
        public void run() {
            YCLog.info(TAG, "enter mForceUpdateContainer, run!");
            if (mPlayerContainer != null) {
                mPlayerContainer.setRenderType(mPlayerConfig.getRenderType());
                forceUpdatePlayerContainer(true);
            }
        }
    };

    private RenderChannelListener mRenderChannelListener;

    private RenderAgent.LifeCycleCallback mRenderAgentLifeCallback;

    private IRenderListener mRenderListener;

    private HandlerThread mHandleThread ;
    private Handler mConsumeHandler ;
    /**
     * Inner listener that passes SEI data and first-frame render timing from the container
     * straight to the video manager.
     */
    private class RenderListener implements IRenderListener {

        @Override
        public void onRenderFrameSei(byte[] sei, int recvSeq, int userType, int videoHeight, int videoWidth) {
            mVideoManager.onRenderFrameSei(sei, recvSeq, userType, videoHeight, videoWidth);
        }

        @Override
        public void onFirstFrameRenderEnd(long nowTime) {
            mVideoManager.onFirstFrameRenderEnd(nowTime);
        }
    }

}
