/*
 * A RelativeLayout that hosts one concrete IVideoView and passes playback, lifecycle, layout and
 * render calls through to it. After setPlayerConfig, requestUpdateVideoView checks the registered
 * feature bits of the current view's class against the config. If they fall short, the old view is
 * released and removed, and the first registered class that matches is built by reflection,
 * configured and added full-size and centered. Otherwise only the decode mode of the existing view
 * is switched. A VideoView fills the slot whenever no selected view is attached. Release removes
 * the view at once, or, for off-screen decoding with a GLSurfaceVideoView, hides the container and
 * detaches the released view 200 ms later on the main thread.
 */
package com.dallevex.sdk.live.video.media.media.videoView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXConfig;
import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;

import java.lang.reflect.Constructor;
import java.util.Map;

public class PlayerContainer extends RelativeLayout implements IVideoView {
	private static String TAG = "[KWMediaModule]Render";

	/**
	 * The last size from onSizeChanged; initVideoView passes it to each new view, so views created
	 * after layout still learn the parent size.
	 */
	private int width;
	private int height;
	private boolean mHasRemoveAllView = true;
    private boolean mIsPortrait = false;
	/**
	 * Set by setPortrait only when the new value differs from the previous one.
	 */
	private boolean mIsPortraitChanged = false;
	/**
	 * Read by isSupportPlayerConfig, changeVideoRender and initVideoView, so setPlayerConfig must
	 * run before requestUpdateVideoView; release and removeOldContainer set it back to null.
	 */
	private VideoPlayer.PlayerConfig mPlayerConfig;

	/**
	 * Never assigned null here: init, removeVideoView and release put a new VideoView in it, and
	 * createVideoView a constructed view, so the unguarded forwards below always have a target.
	 */
	private IVideoView mVideoView;
	// 释放后暂时保留的view，延迟一段时间再从容器中移除
	private IVideoView mDelayVideoView;

	private IPlayListener mPlayerListener;
	/**
	 * Bound to the main looper, so the delayed removal in release runs on the UI thread whichever
	 * thread called release.
	 */
	private Handler mMainHandler;

    public PlayerContainer(Context context) {
        super(context);
		init();
    }

    public PlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
		init();
    }

    public PlayerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		init();
    }

	public PlayerContainer(Context context,boolean isPortrait) {
		super(context);
		mIsPortrait = isPortrait;
		init();
	}

    private void init() {
		setKeepScreenOn(true);
		setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView();
		mMainHandler = new Handler(Looper.getMainLooper());
    }

	/**
	 * The container ignores decode-mode init; each hosted view gets its own init call in
	 * initVideoView.
	 */
	@Override
	public void init(boolean isHwDecode) {

	}



	public void setPlayerConfig(VideoPlayer.PlayerConfig config) {
		mPlayerConfig = config;
	}

	@Override
	public void onViewLifeCreate() {
		if(mVideoView != null) {
			mVideoView.onViewLifeCreate();
		}
	}

	@Override
	public void onViewLifeStop() {
		if(mVideoView != null) {
			mVideoView.onViewLifeStop();
		}
	}

	@Override
	public void onViewLifePause() {
		if(mVideoView != null) {
			mVideoView.onViewLifePause();
		}
	}

	@Override
	public void onViewLifeResume() {
		if(mVideoView != null) {
			mVideoView.onViewLifeResume();
		}
	}

	@Override
	public void onViewLifeRelease() {
		if(mVideoView != null) {
			mVideoView.onViewLifeRelease();
		}
	}

	public int getVideoWidth() {
		if(mVideoView != null) {
			return mVideoView.getVideoWidth();
		}
		return 0;
	}

	public int getViedoHeight() {
		if(mVideoView != null) {
			return mVideoView.getViedoHeight();
		}
		return 0;
	}
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        YCLog.info(this, "onSizeChanged(%d, %d, %d, %d)", w, h, oldw, oldh);
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
		if(mVideoView != null) {
			mVideoView.setParentSize(width, height);
		}
    }

	// 属性切换，请求刷新show view
	public void requestUpdateVideoView(boolean playerConfigChanged) {
		// The feature bits of the current view's exact class are tested against mPlayerConfig;
		// failing any one of the five checks replaces the whole view.
		if (! isSupportPlayerConfig(getSupportFeature())) {    // 渲染view无法满足，需要改为其他view
			changeVideoView();
		} else {    // 仅对原有view切换解码
			changeVideoRender(playerConfigChanged);
		}
	}

	/**
	 * 替换
	 */
	private void changeVideoView() {
		YCLog.info(TAG, "changeVideoView");
		// Removal comes first because createVideoView adds a child without clearing old ones;
		// removeVideoView releases the old view and drops all children.
		removeVideoView();
		createVideoView();
	}

	private void createVideoView() {
		YCLog.info(TAG, "createVideoView  childCount:%d", getChildCount());

		// The loop stops at the first matching class, so the map's iteration order decides which
		// view is chosen.
		Map<Class, Integer> registerViews = VideoViewRegister.getRegisterView();
		IVideoView videoView = null;
		for (Map.Entry<Class, Integer> entry : registerViews.entrySet()) {
			Class viewClass = entry.getKey();
			int feature = entry.getValue();
			YCLog.info(TAG, "feature %s: %d", viewClass.getSimpleName(), feature);
			if (isSupportPlayerConfig(feature)) {
				try {
					Constructor constructor = viewClass.getConstructor(Context.class);
					videoView = (IVideoView) constructor.newInstance(getContext());
				} catch (Exception e) {
					YCLog.error(e, "videoView not match");
				}
				YCLog.info(TAG, "choose videoView %s", viewClass.getSimpleName());
				break;
			}
		}

		if(videoView != null) {
            mVideoView = videoView;
            // Configured before addView, so render type, style, decode mode, scale, parent size,
            // orientation and listener are all set before the view is attached.
            initVideoView();
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            addView(mVideoView.getView(), layoutParams);
        } else {
			YCLog.error(TAG, "mVideoView == null");
		}
	}

	private boolean isSupportPlayerConfig(int feature) {
		return isFeatureSupportPlayerConfig(feature, mPlayerConfig);
	}

	public boolean supportPlayerConfig(VideoPlayer.PlayerConfig playerConfig) {
		return isFeatureSupportPlayerConfig(getSupportFeature(), playerConfig);
	}

	/**
	 * Static so any feature mask can be tested against any config. The log line evaluates the five
	 * checks once; the return evaluates them again and stops at the first false.
	 */
	public static boolean isFeatureSupportPlayerConfig(int feature, VideoPlayer.PlayerConfig playerConfig) {
		YCLog.info(TAG, "supportRenderType:%b supportDecoderType:%b supportHardDecode:%b supportOMXRenderIfNeed:%b supportCaptureFrame:%b",
				FeatureHelper.supportRenderType(feature, playerConfig.getRenderType()),
				FeatureHelper.supportDecoderType(feature, playerConfig.getDecoderType()),
				FeatureHelper.supportHardDecode(feature, playerConfig.isEnableHardDecode()),
				FeatureHelper.supportOMXRenderIfNeed(feature, playerConfig.supportSysRender(), playerConfig.isEnableHardDecode(), playerConfig.isNeedCaptureFrame()),
				FeatureHelper.supportCaptureFrame(feature, playerConfig.isNeedCaptureFrame()));
		return FeatureHelper.supportRenderType(feature, playerConfig.getRenderType()) &&
				FeatureHelper.supportDecoderType(feature, playerConfig.getDecoderType()) &&
				FeatureHelper.supportHardDecode(feature, playerConfig.isEnableHardDecode()) &&
				FeatureHelper.supportOMXRenderIfNeed(feature, playerConfig.supportSysRender(), playerConfig.isEnableHardDecode(), playerConfig.isNeedCaptureFrame()) &&
				FeatureHelper.supportCaptureFrame(feature, playerConfig.isNeedCaptureFrame());
	}

	/**
	 * True only when every bit of feature is set: support 0b1011 with feature 0b0011 gives 0b0011,
	 * true; feature 0b0100 gives 0, false.
	 */
	public boolean isSupportFeature(int feature) {
		return (getSupportFeature() & feature) == feature;
	}

	/**
	 * Compares the exact runtime class, so subclasses of a registered class do not match, and an
	 * unregistered class yields 0.
	 */
	private int getSupportFeature() {
		if (mVideoView == null) {
			return 0;
		}

		for (Map.Entry<Class, Integer> entry : VideoViewRegister.getRegisterView().entrySet()) {
			if (mVideoView.getClass() == entry.getKey()) {
				return entry.getValue();
			}
		}

		return 0;
	}

	private void changeVideoRender(boolean playerConfigChanged) {
		YCLog.info(TAG, "changeVideoRender");
		// Keeps the current view and only passes it the config's hard-decode flag.
		switchHardwareDecode(mPlayerConfig.isEnableHardDecode(), playerConfigChanged);
	}

	public void relayoutVideoView() {
		if (mVideoView != null && mVideoView.getView() != null) {
			mVideoView.getView().requestLayout();
		}
	}

	private void removeVideoViewDelay() {
		YCLog.info(TAG, "removeVideoViewDelay");
		try {
			// This only pauses, because release() already released this view before storing it
			// here.
			if (mDelayVideoView != null && !(mDelayVideoView instanceof VideoView)) {
				mDelayVideoView.pause();
				// Only the released view is removed, not one added after release replaced
				// mVideoView.
				removeView(mDelayVideoView.getView());
			}
		} catch (Exception e) {

		}
		// Cleared even if pause or removeView threw, since the exceptions above are swallowed.
		mDelayVideoView = null;
	}

	private void removeVideoView() {
		YCLog.info(TAG, "removeVideoView");
		try {
			// removeAllViews also detaches a delayed view still waiting for its timed removal.
			if (mVideoView != null && !(mVideoView instanceof VideoView)) {
				mVideoView.pause();
				mVideoView.release();
				removeAllViews();
			}
		} catch (Exception e) {

		}
		// Set after the try block, so a VideoView replaces the old view even when pause or release
		// threw.
		mVideoView = new VideoView();
    }

	private void initVideoView() {
		YCLog.info(TAG, "initVideoView");
		mVideoView.setRenderType(mPlayerConfig.getRenderType());
		mVideoView.setVideoStyle(mPlayerConfig.getVideoStyle());
		mVideoView.init(mPlayerConfig.isEnableHardDecode());
		mVideoView.setVideoScaleType(mPlayerConfig.getVideoScaleType());
		mVideoView.setParentSize(width, height);
		mVideoView.setPortrait(mIsPortrait);
		// A listener given earlier through setOnPlayStateChangedListener is carried over to the
		// newly created view.
		if (mPlayerListener != null) {
			mVideoView.setOnPlayStateChangedListener(mPlayerListener);
		}
	}


    @Override
	public void start() {
		if(mVideoView != null) {
			mVideoView.start();
		}
	}

	@Override
    public void stop() {
		if(mVideoView != null) {
			mVideoView.stop();
		}
	}

	public boolean needConsumeFrame() {
		if(mVideoView != null) {
			return mVideoView.needConsumeFrame();
		}
		return false;
	}

	public void consumeFrame() {
		if(mVideoView != null) {
			mVideoView.consumeFrame();
		}
	}

	@Override
	public void resume() {
		if(mVideoView != null) {
			mVideoView.resume();
		}
	}

	@Override
	public void pause() {
		if(mVideoView != null) {
			mVideoView.pause();
		}
	}

	@Override
	public boolean isPlaying() {
		if(mVideoView != null) {
			return mVideoView.isPlaying();
		}
		return false;
	}

	@Override
	public MediaState.PlayState getMediaPlayState() {
		return mVideoView.getMediaPlayState();
	}

	/**
	 * The parent size comes from onSizeChanged instead; outside calls are ignored.
	 */
	@Override
	public void setParentSize(int viewWidth, int viewHeight) {

	}

	@Override
	public void setPortrait(boolean isPortrait) {
		// Holds only the result of the latest call: a second call with the same value sets it back
		// to false.
		mIsPortraitChanged = mIsPortrait != isPortrait;
		mIsPortrait = isPortrait;
		if(mVideoView != null) {
			mVideoView.setPortrait(isPortrait);
		}
	}

	public boolean isPortraitChanged() {
		return mIsPortraitChanged;
	}

	@Override
    public void release() {
		YCLog.info(TAG, "release");
		if (OMXConfig.useOffScreenDecoder() && mVideoView != null && mVideoView instanceof GLSurfaceVideoView) {	// 离屏硬解，需要保留当前view，上一个view释放需要延迟一段时间
			setVisibility(INVISIBLE);	// 将容器置为不可见
			// 将上一个view释放
			if (mVideoView != null) {
				mVideoView.release();
			}
			mDelayVideoView = mVideoView;
			// A new view can be created during the 200 ms window; the delayed removal leaves it.
			mVideoView = new VideoView();
			// removeVideoViewDelay reads mDelayVideoView when it runs, not the view held at
			// posting time.
			mMainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					removeVideoViewDelay();
				}
			}, 200);
		} else {
			removeVideoView();
		}
        // Cleared in both branches, so a new config must be set before the next
        // requestUpdateVideoView.
        mPlayerConfig = null;
    }

	/**
	 * 移除当前view并清空播放配置
	 */
	public void removeOldContainer() {
		removeVideoView();
		mPlayerConfig = null;
	}

	@Override
	public void setRotate(float rotate, float pivotX, float pivotY) {
		mVideoView.setRotate(rotate, pivotX, pivotY);
	}

	@Override
	public void setVideoRotate(float rotate) {
		mVideoView.setVideoRotate(rotate);
	}

	@Override
	public void switchHardwareDecode(boolean enable, boolean playerConfigChanged) {
		mVideoView.switchHardwareDecode(enable, playerConfigChanged);
	}

	@Override
	public void switchRenderType(int nRenderType) {
		mVideoView.switchRenderType(nRenderType);
	}

	@Override
	public void enableHardwareDecode(boolean enable) {
		mVideoView.enableHardwareDecode(enable);
	}

	@Override
	public void setOnPlayStateChangedListener(IPlayListener listener) {
		// Passed on only to a real view, but stored either way so initVideoView applies it to the
		// next created view.
		if (hasValidVideoView()) {
			mVideoView.setOnPlayStateChangedListener(listener);
		}
		mPlayerListener = listener;
	}

	@Override
	public View getView() {
		return mVideoView.getView();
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
	public void setLifeCycleCallback(RenderAgent.LifeCycleCallback callback) {
		// Unlike the play listener, this callback is not stored; if no real view is attached yet
		// it is dropped, so call it after a view has been created.
		if (hasValidVideoView()) {
			mVideoView.setLifeCycleCallback(callback);
		} else {
			YCLog.warn(TAG, "! hasValidVideoView()");
		}
	}

	@Override
	public void setRenderListener(IRenderListener listener) {
		if (hasValidVideoView()) {
			mVideoView.setRenderListener(listener);
		} else {
			YCLog.warn(TAG, "! hasValidVideoView()");
		}
	}

	@Override
	public void setVideoScaleType(IVideoPlayer.ScaleType scaleType) {
		mVideoView.setVideoScaleType(scaleType);
	}

	@Override
	public void setVideoOffset(int offsetX, int offsetY, int viewOffsetX, int viewOffsetY) {
		mVideoView.setVideoOffset(offsetX, offsetY, viewOffsetX, viewOffsetY);
	}

	@Override
	public void captureFrame(int width, int height, IVideoPlayer.CaptureFrameCallback callback) {
		mVideoView.captureFrame(width, height, callback);
	}

	@Override
	public void setUseDoubleScreen(boolean use) {
		mVideoView.setUseDoubleScreen(use);
	}

	@Override
	public void setUseAsteroid(boolean use) {
		mVideoView.setUseAsteroid(use);
	}

    @Override
    public void setScale(float scale) {
        mVideoView.setScale(scale);
    }

    @Override
	public void setVideoStyle(long nStyle) {
		mVideoView.setVideoStyle(nStyle);
	}

	@Override
	public void setRenderType(int nRenderType) {
		mVideoView.setRenderType(nRenderType);
	}

	/**
	 * A VideoView counts as having no view.
	 */
	private boolean hasValidVideoView() {
		return mVideoView != null && !(mVideoView instanceof VideoView);
	}
}
