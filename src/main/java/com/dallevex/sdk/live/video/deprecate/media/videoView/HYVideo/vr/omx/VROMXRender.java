/*
 * Renders hardware-decoded video through OpenGL. A native renderer exposes a texture id, and an
 * OMXTexture wraps it. The texture's Surface goes both to OMXAgent and to a HYHardRenderAgent,
 * which is also given a pooled decoder. Each new frame sets mFrameAvailable and requests one
 * redraw. drawFrame, on the GL thread, consumes the flag, latches the frame into the texture and
 * asks native code to draw it. mFrameAvailable is the state shared between the frame callback and
 * the GL thread.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.omx;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.Image;
import com.dallevex.sdk.live.video.deprecate.OMXAgent;
import com.dallevex.sdk.live.video.deprecate.api.IVideoPlayer;
import com.dallevex.sdk.live.video.deprecate.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.deprecate.media.proxy.HYHardRenderAgent;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.AbsRender;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.IRender;
import com.dallevex.sdk.live.video.deprecate.media.videoView.PlayNotify;
import com.dallevex.sdk.live.video.util.glutils.utils.CatchError;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class VROMXRender extends AbsRender {

	public static String TAG = "[KWMediaModule]Render";

	/**
	 * CreateOMXRender returns the long handle that GetTexId and DrawFrame later take as ptr.
	 */
	private native long CreateOMXRender(long style);
	private native void DrawFrame(int videoWidth, int videoHeight, long ptr);
	private native int GetTexId(long ptr);

	public OMXTexture 			mOmxTexture 	= null;

	public	GLSurfaceView 		mGLSurfaceView;

	/**
	 * Set by the frame listener and cleared by drawFrame, both with compareAndSet, so a burst of
	 * frames before the next draw causes only one requestRender.
	 */
	public AtomicBoolean		mFrameAvailable = new AtomicBoolean(false);
	/**
	 * False until one frame has been latched, so native drawing never runs on an empty texture;
	 * after that every draw repaints the last frame.
	 */
	public boolean				mFirstFrameDrawn;
	/**
	 * Once updateTexImage has thrown, drawFrame returns false at once until init resets this.
	 */
	public boolean				mUpdateTexError = false;

	// value
	public float 				mRotateX = 0;
	/**
	 * These view settings are kept so initRender can reapply them to a freshly created native
	 * renderer.
	 */
	public float 				mRotateY = 0;
	public float 				mRotateZ = 0;
	public boolean 				mUseDoubleScreen = false;
	public boolean 				mUseAsteroid = false;
	public IRender.ScaleType 	mScaleType = IRender.ScaleType.Fit;
	/**
	 * Last style from setVideoStyle, passed to onCreate whenever initRender rebuilds the renderer.
	 */
	public long 				mStyle;
	
	public VROMXRender(WeakReference<GLSurfaceView> weakRefConfig) {
		super(weakRefConfig);
		mGLSurfaceView = weakRefConfig.get();
	}

	@Override
	public void start() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void refreshFrame() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void stop() {

	}

	@Override
	public void setPlayNotify(PlayNotify notify) {
		mPlayNotify = notify;
	}

	@Override
	public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
		YCLog.info(TAG, "onSurfaceCreated");
		// Frames are drawn only on request, driven by onFrameAvailable, rather than every vsync.
		mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		initRender();
		// Must follow initRender: the agent receives getSurface(), which is null unless init has
		// built the texture.
		setRenderAgent();
	}

	@Override
	public long createNativeRender(long style) {
		long ptr = CreateOMXRender(style);
		// init needs the handle to fetch the texture id, so it runs before the handle is returned.
		init(ptr);
		return ptr;
	}

	@Override
	public void onOffsetChanged(int xOffset, int yOffset, int xOffsetStep, int yOffsetStep) {

	}

	@Override
	public void onRotateChanged(float rotate) {

	}

	/**
	 * Starts a fresh frame cycle: clears both flags and the error state, wraps the native texture
	 * id in a new OMXTexture and hands its Surface to OMXAgent.
	 */
	private void init(long ptr) {
		mUpdateTexError = false;
		mOmxTexture = new OMXTexture(GetTexId(ptr));
		mFirstFrameDrawn = false;
		mFrameAvailable.set(false);
		
		mOmxTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {

			@Override
			public void onFrameAvailable(SurfaceTexture surfaceTexture) {
				if (mFrameAvailable.compareAndSet(false, true)) {
					VROMXRender.this.onFrameAvailable();
				}
			}
		});

		OMXAgent.getInstance().setSurface(mOmxTexture.getSurface());
	}

	/**
	 * onRelease first tears down any existing texture, so a recreated surface does not leave the
	 * old one alive. The overriding setters then push the saved settings into the new renderer.
	 */
	private void initRender() {
		onRelease();
		onCreate(mRenderListener, mStyle);
		setUseDoubleScreen(mUseDoubleScreen);
		setUseAsteroid(mUseAsteroid);
		setScaleType(mScaleType);
		setRotate(mRotateX, mRotateY, mRotateZ);
	}

	@Override
	public void onDrawFrame(GL10 gl10) {
		onDrawFrame();
	}

	/**
	 * requestRender queues a single onDrawFrame on the GL thread, whichever thread delivered the
	 * frame.
	 */
	private void onFrameAvailable() {
		mGLSurfaceView.requestRender();
	}

	@Override
	public Surface getSurface() {
		// Null before init and after onRelease.
		if (mOmxTexture != null) {
			return mOmxTexture.getSurface();
		}
		return null;
	}

	@Override
	public void onScaleTypeChanged(Image.ScaleType scaleType) {
		setVideoScaleType(scaleType);
	}

	@Override
	public void onSurfaceChanged(GL10 gl10, int width, int height) {
		YCLog.info(TAG, "onSurfaceChanged width %d height %d", width, height);
		onChanged(width, height);
	}

	@Override
	public void onGLContextDestroy() {
		YCLog.info(TAG, "onGLContextDestroy");
		// mRenderAgent is used without a null check, so createRenderAgent must already have run.
		mRenderAgent.onRenderDestroy();
		release();
	}

	@Override
	public void captureFrame(int width, int height, IVideoPlayer.CaptureFrameCallback callback) {
		callback.onCaptureFrame(captureFrame(width, height));
	}

	public void onDestroy() {
		YCLog.info(TAG, "onDestroy");
		onRelease();
	}

	@Override
	public void release() {
		onRelease();
	}

	@Override
	public void onRelease() {

		super.onRelease();

		if (mOmxTexture != null) {

			// The agent is told before the texture, and the Surface it was given, are destroyed.
			if (mRenderAgent != null) {
				mRenderAgent.onRenderDestroy();
			}
			mOmxTexture.destroy();
			mOmxTexture = null;
		}
		
	}

	/**
	 * Gives the hardware agent the texture's Surface, a pooled decoder requested with true, and
	 * the decoder callback. onRenderCreated is called last, once everything is set.
	 */
	public void setRenderAgent() {
		mRenderAgent.setRender(getSurface());
		mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0, true));
		mRenderAgent.setDecoderCallback(mDecoderCallback);
		mRenderAgent.onRenderCreated();
	}

	@Override
	public void createRenderAgent() {
		YCLog.info(TAG, "VROMXRender createRenderAgent");
		mRenderAgent = new HYHardRenderAgent();
	}

	/**
	 * Returns true only when a new frame was latched in this call. Example: a frame arrives and
	 * the flag becomes true; the next draw swaps it to false, updates the texture, sets
	 * mFirstFrameDrawn, draws and returns true. A later draw with no new frame repaints the old
	 * frame and returns false.
	 */
	@Override
	public boolean drawFrame() {
		if (mUpdateTexError){
			return false;
		}

		boolean needRequestRender = false;
		// Clearing on every call keeps the view black until the first frame has been latched.
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		if (mFrameAvailable.compareAndSet(true, false)) {

			try {
				// updateTexImage must run on the thread whose GL context owns the texture, which
				// is the render thread here.
				mOmxTexture.updateTexImage();
			} catch(Throwable e) {
				mUpdateTexError = true; // never update again
				YCLog.error(TAG, "update tex image got runtime exception %s", e.toString());
				return false;
			}

			needRequestRender = true;
			mFirstFrameDrawn = true;
			CatchError.catchError("OMX update tex");
		}

		if (mFirstFrameDrawn) {

			// A NULL native handle means there is no renderer, so nothing is drawn.
			if (NULL == mPtr) {
				return false;
			}

			// The video size comes from OMXAgent through OMXTexture, not from the GL surface size.
			DrawFrame(mOmxTexture.getWidth(), mOmxTexture.getHeight(), mPtr);

		}

		return needRequestRender;
	}

	public void zoom(float scale){
		setScale(scale);
	}

	@Override
	public void setVideoStyle(long style) {
		YCLog.info(TAG, "setStyle %s", style);
		mStyle = style;
		setStyle(style);
	}

	@Override
	public void setRotate(float x, float y, float z) {
		super.setRotate(x,y,z);
		mRotateX = x;
		mRotateY = y;
		mRotateZ = z;
		super.setRotate(x,y,z);
	}

	@Override
	public void setUseDoubleScreen(boolean use) {
		mUseDoubleScreen = use;
		super.setUseDoubleScreen(use);
	}

	@Override
	public void setUseAsteroid(boolean use) {
		mUseAsteroid = use;
		super.setUseAsteroid(use);
	}

	@Override
	public void setScaleType(IRender.ScaleType scaleType) {
		mScaleType = scaleType;
		super.setScaleType(scaleType);
	}
}
