/*
 * Hosts one IVideoView child inside a RelativeLayout and forwards playback, lifecycle and render
 * calls to it through mVideoView, which holds a VideoView placeholder whenever no real view is
 * attached. requestUpdateVideoView checks the current view's registered feature bits against
 * mPlayerConfig. If they fit, it only switches hardware decoding in place; otherwise it tears the
 * view down and builds the first registered class whose features fit. Teardown runs under a
 * watchdog on a background HandlerThread that keeps queuing a logging event onto a GLSurfaceView
 * every 200 ms until removal finishes. setPlayerConfig must be called before
 * requestUpdateVideoView, and release clears the config again.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView;

import com.dallevex.sdk.live.video.media.media.videoView.IRenderListener;
import com.dallevex.sdk.live.video.media.media.videoView.FeatureHelper;
import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.ark.util.thread.KHThread;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.OMXConfig;
import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.deprecate.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.deprecate.media.proxy.RenderAgent;

import java.util.Iterator;
import java.util.Map;

 public class PlayerContainer extends RelativeLayout implements IVideoView {
    public static String TAG = "[KWMediaModule]Render";
    public VideoPlayer.PlayerConfig mPlayerConfig;
    /**
     * This is the active delegate. init and both removal paths assign a VideoView placeholder, and
     * this class never sets it to null, which is why many forwarding methods call it without a
     * null check.
     */
    public IVideoView mVideoView;

    /**
     * False only between startWatchDeadLock and removeWatchDeadLock. The watchdog keeps
     * rescheduling itself while it is false.
     */
    public boolean mHasRemoveAllView = true;
    /**
     * Bound to the looper of the thread created in initWatcherDeadLock, so watchdog runs do not
     * depend on the main looper.
     */
    public Handler mDeadLockHandler;
    public HandlerThread mHandleThread;
    /**
     * The view being torn down, as read by the watchdog. The watchdog drops it once removal is
     * done or once the view's real view is not a GLSurfaceView.
     */
    public IVideoView mBakupVideoView;
    public Handler mMainHandler;
    /**
     * The last size from onSizeChanged, kept so that initVideoView can hand it to a view created
     * afterwards. It is 0 until the first layout.
     */
    public int width;
    public int height;

    public boolean mIsPortrait = false;
    public boolean mIsPortraitChanged = false;

    /**
     * On each run, while removal is unfinished and the backup view's real view is a GLSurfaceView,
     * it queues a logging event on that view's GL queue and reposts itself 200 ms later. Otherwise
     * it clears mBakupVideoView and stops. Exceptions are swallowed without reposting.
     */
    public Runnable mWatchDeadLockRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!PlayerContainer.this.mHasRemoveAllView && PlayerContainer.this.mBakupVideoView != null && PlayerContainer.this.mBakupVideoView.getRealView() != null) {
                    View view = PlayerContainer.this.mBakupVideoView.getRealView();
                    if (view instanceof GLSurfaceView) {
                        YCLog.info(TAG, "mWatchDeadLockRunnable");
                        GLSurfaceView glSurfaceView = (GLSurfaceView) view;
                        glSurfaceView.queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                YCLog.info(TAG, "!!!!Just for anr!!!!!");
                            }
                        });
                        PlayerContainer.this.mDeadLockHandler.postDelayed(PlayerContainer.this.mWatchDeadLockRunnable, 200L);
                        return;
                    }
                }

                PlayerContainer.this.mBakupVideoView = null;
            } catch (Exception e) {
            }

        }
    };
    /**
     * A view already released by release but still attached. removeVideoViewDelay detaches it on
     * the main thread 200 ms later.
     */
    public IVideoView mDelayVideoView;

    /**
     * Every constructor ends in init, which installs the placeholder view, the main-thread handler
     * and the watchdog thread.
     */
    public PlayerContainer(Context context) {
        super(context);
        this.init();
    }

    public PlayerContainer(Context context, boolean isPortrait) {
        super(context);
        this.mIsPortrait = isPortrait;
        this.init();
    }

    public PlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public PlayerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    @Override
    public void init(boolean isEnableHardDecode) {
    }

    @Override
    public void setParentSize(int parentWidth, int parentHeight) {
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        YCLog.info(this, "onSizeChanged(%d, %d, %d, %d)", w, h, oldw, oldh);
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        if (mVideoView != null) {
            mVideoView.setParentSize(w, h);
        }
    }

    @Override
    public void captureFrame(int width, int height, IVideoPlayer.CaptureFrameCallback callback) {
        mVideoView.captureFrame(width, height, callback);
    }

    @Override
    public long getVideoRenderPts(long ts) {
        return mVideoView.getVideoRenderPts(ts);
    }

    @Override
    public void enableHardwareDecode(boolean enable) {
        mVideoView.enableHardwareDecode(enable);
    }

    @Override
    public MediaState.PlayState getMediaPlayState() {
        return mVideoView.getMediaPlayState();
    }

    @Override
    public View getRealView() {
        return mVideoView.getRealView();
    }

    @Override
    public RenderAgent getRenderAgent() {
        return mVideoView.getRenderAgent();
    }

    @Override
    public int getVideoWidth() {
        return mVideoView != null ? mVideoView.getVideoWidth() : 0;
    }

    @Override
    public int getViedoHeight() {
        return mVideoView != null ? mVideoView.getViedoHeight() : 0;
    }

    @Override
    public View getView() {
        return mVideoView.getView();
    }

    @Override
    public void onViewLifeCreate() {
        if (mVideoView != null) {
            mVideoView.onViewLifeCreate();
        }

    }

    @Override
    public void onViewLifePause() {
        if (mVideoView != null) {
            mVideoView.onViewLifePause();
        }

    }

    @Override
    public void onViewLifeRelease() {
        if (mVideoView != null) {
            mVideoView.onViewLifeRelease();
        }

    }

    @Override
    public void onViewLifeResume() {
        if (mVideoView != null) {
            mVideoView.onViewLifeResume();
        }

    }

    @Override
    public void onViewLifeStop() {
        if (mVideoView != null) {
            mVideoView.onViewLifeStop();
        }

    }

    @Override
    public void pause() {
        if (mVideoView != null) {
            mVideoView.pause();
        }

    }

    /**
     * This path applies in off-screen decoder mode with a GLSurfaceVideoView. The container is
     * hidden and the child is released at once, but the child's view stays attached until
     * removeVideoViewDelay runs 200 ms later. mVideoView becomes a placeholder immediately, so
     * calls in between go to it.
     */
    @Override
    public void release() {
        YCLog.info(TAG, "release");
        if (OMXConfig.useOffScreenDecoder() && mVideoView != null && mVideoView instanceof GLSurfaceVideoView) {
            this.setVisibility(View.INVISIBLE);
            if (mVideoView != null) {
                mVideoView.release();
            }

            mDelayVideoView = mVideoView;
            mVideoView = new VideoView();
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayerContainer.this.removeVideoViewDelay();
                }
            }, 200L);
        } else {
            // Other views are paused, released and removed synchronously under the watchdog.
            this.removeVideoView();
        }

        // Clearing the config means setPlayerConfig must run again before requestUpdateVideoView,
        // whose checks dereference it.
        mPlayerConfig = null;
    }

    /**
     * Always tears down synchronously, whatever the decoder mode, and also drops the config.
     */
    public void removeOldContainer() {
        this.removeVideoView();
        mPlayerConfig = null;
    }

    @Override
    public void resume() {
        if (mVideoView != null) {
            mVideoView.resume();
        }

    }

    @Override
    public void setLifeCycleCallback(RenderAgent.LifeCycleCallback lifeCycleCallback) {
        // Listeners are set only on a real view. On the placeholder the call is logged and
        // dropped, and createVideoView does not re-apply them.
        if (this.hasValidVideoView()) {
            mVideoView.setLifeCycleCallback(lifeCycleCallback);
        } else {
            YCLog.warn(TAG, "! hasValidVideoView()");
        }

    }

    @Override
    public void setOnPlayStateChangedListener(IPlayListener playStateChangedListener) {
        if (this.hasValidVideoView()) {
            mVideoView.setOnPlayStateChangedListener(playStateChangedListener);
        }

    }

    public void setPlayerConfig(VideoPlayer.PlayerConfig playerConfig) {
        mPlayerConfig = playerConfig;
    }

    @Override
    public void setRenderListener(IRenderListener renderListener) {
        if (this.hasValidVideoView()) {
            mVideoView.setRenderListener(renderListener);
        } else {
            YCLog.warn(TAG, "! hasValidVideoView()");
        }

    }

    @Override
    public void setRenderType(int surfaceView) {
        mVideoView.setRenderType(surfaceView);
    }

    @Override
    public void setPortrait(boolean portrait) {
        // True only when the value differs from the previous one. For example, going from false to
        // true marks a change, and setting true again clears the flag.
        this.mIsPortraitChanged = mIsPortrait != portrait;
        this.mIsPortrait = portrait;
        if (mVideoView != null)
            mVideoView.setPortrait(portrait);
    }

    @Override
    public void setRotate(float degX, float degY, float deg) {
        mVideoView.setRotate(degX, degY, deg);
    }

    @Override
    public void setScale(float scaleSize) {
        mVideoView.setScale(scaleSize);
    }

    @Override
    public void setUseAsteroid(boolean useAsteroid) {
        mVideoView.setUseAsteroid(useAsteroid);
    }

    @Override
    public void setUseDoubleScreen(boolean useDoubleScreen) {
        mVideoView.setUseDoubleScreen(useDoubleScreen);
    }

    @Override
    public void setVideoOffset(int offsetLeft, int offsetTop, int offsetRight, int offsetBottom) {
        mVideoView.setVideoOffset(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    @Override
    public void setVideoRotate(float deg) {
        mVideoView.setVideoRotate(deg);
    }

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType scaleType) {
        mVideoView.setVideoScaleType(scaleType);
    }

    @Override
    public void setVideoStyle(long videoStyle) {
        mVideoView.setVideoStyle(videoStyle);
    }

    @Override
    public void start() {
        if (mVideoView != null) {
            mVideoView.start();
        }

    }

    @Override
    public void stop() {
        if (mVideoView != null) {
            mVideoView.stop();
        }

    }

    @Override
    public void switchHardwareDecode(boolean enable, boolean useSnapshotFrame) {
        mVideoView.switchHardwareDecode(enable, useSnapshotFrame);
    }

    @Override
    public void switchRenderType(int surfaceView) {
        mVideoView.switchRenderType(surfaceView);
    }

    @Override
    public boolean isPlaying() {
        return mVideoView != null ? mVideoView.isPlaying() : false;
    }

    @Override
    public void consumeFrame() {
        if (mVideoView != null) {
            mVideoView.consumeFrame();
        }

    }

    @Override
    public boolean needConsumeFrame() {
        return mVideoView != null ? mVideoView.needConsumeFrame() : false;
    }

    public void requestUpdateVideoView(boolean keepRender) {
        // The check uses the current view's registered features, which getSupportFeature reports
        // as 0 when that class is not registered. If they accept mPlayerConfig, only hardware
        // decoding is switched and keepRender is passed as useSnapshotFrame. Otherwise the view is
        // rebuilt.
        if (!isSupportPlayerConfig(this.getSupportFeature())) {
            changeVideoView();
        } else {
            changeVideoRender(keepRender);
        }

    }

    private void changeVideoView() {
        YCLog.info(TAG, "changeVideoView");
        removeVideoView();
        createVideoView();
    }

    private void changeVideoRender(boolean keepRender) {
        YCLog.info(TAG, "changeVideoRender");
        switchHardwareDecode(mPlayerConfig.isEnableHardDecode(), keepRender);
    }

    /**
     * All five FeatureHelper checks must pass. The log line evaluates the same checks once more
     * only to report each result.
     */
    public static boolean isFeatureSupportPlayerConfig(int feature, VideoPlayer.PlayerConfig playerConfig) {
        YCLog.info(TAG, "supportRenderType:%b supportDecoderType:%b supportHardDecode:%b supportOMXRenderIfNeed:%b supportCaptureFrame:%b", FeatureHelper.supportRenderType(feature, playerConfig.getRenderType()), FeatureHelper.supportDecoderType(feature, playerConfig.getDecoderType()), FeatureHelper.supportHardDecode(feature, playerConfig.isEnableHardDecode()), FeatureHelper.supportOMXRenderIfNeed(feature, playerConfig.supportSysRender(), playerConfig.isEnableHardDecode(), playerConfig.isNeedCaptureFrame()), FeatureHelper.supportCaptureFrame(feature, playerConfig.isNeedCaptureFrame()));
        return FeatureHelper.supportRenderType(feature, playerConfig.getRenderType()) && FeatureHelper.supportDecoderType(feature, playerConfig.getDecoderType()) && FeatureHelper.supportHardDecode(feature, playerConfig.isEnableHardDecode()) && FeatureHelper.supportOMXRenderIfNeed(feature, playerConfig.supportSysRender(), playerConfig.isEnableHardDecode(), playerConfig.isNeedCaptureFrame()) && FeatureHelper.supportCaptureFrame(feature, playerConfig.isNeedCaptureFrame());
    }

    private boolean isSupportPlayerConfig(int feature) {
        return isFeatureSupportPlayerConfig(feature, mPlayerConfig);
    }

    public boolean supportPlayerConfig(VideoPlayer.PlayerConfig playerConfig) {
        return isFeatureSupportPlayerConfig(getSupportFeature(), playerConfig);
    }

    /**
     * Picks the first entry, in the registry map's iteration order, whose features satisfy
     * mPlayerConfig, and builds it through its (Context) constructor.
     */
    private void createVideoView() {
        YCLog.info(TAG, "createVideoView  childCount:%d", this.getChildCount());
        Map<Class, Integer> views = VideoViewRegister.getRegisterView();
        Iterator iterator = views.entrySet().iterator();

        IVideoView matchView = null;
        while (iterator.hasNext()) {
            Map.Entry<Class, Integer> entry = (Map.Entry) iterator.next();
            Class cls = entry.getKey();
            int feature = entry.getValue();
            YCLog.info(TAG, "feature %s: %d", cls.getSimpleName(), feature);
            if (!isSupportPlayerConfig(feature)) {
                continue;
            }
            try {
                // If this constructor throws, the loop still breaks, so no later entry is tried
                // and mVideoView keeps its previous value.
                matchView = (IVideoView) cls.getConstructor(Context.class).newInstance(this.getContext());
            } catch (Exception e) {
                YCLog.error(e, "videoView not match");
            }
            YCLog.info(TAG, "choose videoView %s", cls.getSimpleName());
            break;
        }

        if (matchView != null) {
            mVideoView = matchView;
            initVideoView();
            // The child fills the container and is centered in it.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.addView(mVideoView.getView(), lp);
        } else {
            YCLog.error(TAG, "mVideoView == null");
        }

    }

    private void removeVideoView() {
        YCLog.info(TAG, "removeVideoView");

        try {
            if (mVideoView != null && !(mVideoView instanceof VideoView)) {
                // The watchdog is armed before pause and release run, and removeWatchDeadLock runs
                // only after all children are removed.
                this.startWatchDeadLock(mVideoView);
                mVideoView.pause();
                mVideoView.release();
                this.removeAllViews();
                this.removeWatchDeadLock();
            }
        } catch (Exception e) {
        }

        // Assigned even when teardown throws, so later forwarded calls reach the placeholder.
        mVideoView = new VideoView();
    }

    private void removeVideoViewDelay() {
        YCLog.info(TAG, "removeVideoViewDelay");

        try {
            // Only this one child is removed, and release is not called again because release
            // already released it.
            if (mDelayVideoView != null && !(mDelayVideoView instanceof VideoView)) {
                this.startWatchDeadLock(mDelayVideoView);
                mDelayVideoView.pause();
                this.removeView(mDelayVideoView.getView());
                this.removeWatchDeadLock();
            }
        } catch (Exception e) {
        }

        mDelayVideoView = null;
    }

    private void init() {
        this.setKeepScreenOn(true);
        this.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView();
        mMainHandler = new Handler(Looper.getMainLooper());
        initWatcherDeadLock();
    }

    /**
     * Copies the config, the cached size and the orientation onto the new view before it is
     * attached. mPlayerConfig must be non-null here.
     */
    private void initVideoView() {
        YCLog.info(TAG, "initVideoView");
        mVideoView.setRenderType(mPlayerConfig.getRenderType());
        mVideoView.setVideoStyle(mPlayerConfig.getVideoStyle());
        mVideoView.init(mPlayerConfig.isEnableHardDecode());
        mVideoView.setVideoScaleType(mPlayerConfig.getVideoScaleType());
        mVideoView.setParentSize(width, height);
        mVideoView.setPortrait(mIsPortrait);
    }

    private void initWatcherDeadLock() {
        // The looper is read only after start, because a HandlerThread provides its looper only
        // once it is running.
        mHandleThread = new KHThread("DeadLockThread");
        mHandleThread.start();
        mDeadLockHandler = new Handler(mHandleThread.getLooper());
    }

    /**
     * A VideoView instance counts as the empty placeholder, not as a usable view.
     */
    private boolean hasValidVideoView() {
        IVideoView videoView = this.mVideoView;
        return videoView != null && !(videoView instanceof VideoView);
    }

    /**
     * Matches the exact class with ==, so a subclass of a registered view is not found and yields
     * 0.
     */
    private int getSupportFeature() {
        if (mVideoView != null) {
            Map<Class, Integer> views = VideoViewRegister.getRegisterView();
            Iterator iterator = views.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<Class, Integer> entry = (Map.Entry) iterator.next();
                if (mVideoView.getClass() == entry.getKey()) {
                    return entry.getValue();
                }
            }
        }

        return 0;
    }

    public void relayoutVideoView() {
        if (mVideoView != null && mVideoView.getView() != null) {
            this.mVideoView.getView().requestLayout();
        }

    }

    public boolean isSupportFeature(int feature) {
        int supportFeature = this.getSupportFeature();
        // Every requested bit must be present. For example, support 0b0110 with feature 0b0010
        // gives true, but with 0b0011 the masked value 0b0010 differs from the feature, so the
        // result is false.
        return (supportFeature & feature) == feature;
    }

    public boolean isPortraitChanged() {
        return mIsPortraitChanged;
    }

    private void removeWatchDeadLock() {
        mHasRemoveAllView = true;
    }

    /**
     * removeCallbacks runs first so that a second teardown does not add a second pending watchdog
     * run. The first check happens 200 ms later.
     */
    private void startWatchDeadLock(IVideoView videoView) {
        mHasRemoveAllView = false;
        mBakupVideoView = videoView;
        mDeadLockHandler.removeCallbacks(mWatchDeadLockRunnable);
        mDeadLockHandler.postDelayed(mWatchDeadLockRunnable, 200L);
    }
}
