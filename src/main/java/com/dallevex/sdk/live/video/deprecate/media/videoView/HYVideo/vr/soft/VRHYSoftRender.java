/*
 * Draws software-decoded frames with OpenGL. A RenderFrameBuffer is handed to a HYSoftRenderAgent.
 * On every continuous redraw, drawFrame renders from that buffer and passes its plane layout to
 * the native DrawFrame inherited from VRSoftRender. onSurfaceCreated rebuilds the buffer,
 * recreates the native renderer with the saved view settings, then wires the agent. release frees
 * the buffer side before the native state.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.soft;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.deprecate.Image;
import com.dallevex.sdk.live.video.deprecate.api.IVideoPlayer;
import com.dallevex.sdk.live.video.deprecate.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.deprecate.media.proxy.HYSoftRenderAgent;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.IRender;
import com.dallevex.sdk.live.video.deprecate.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class VRHYSoftRender extends VRSoftRender {

	public static String TAG = "[KWMediaModule]Render";
	
	public VRHYSoftRender(WeakReference<GLSurfaceView> weakRefConfig) {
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

	public GLSurfaceView mGLSurfaceView;

	/**
	 * Replaced on each surface creation and null after releaseFrameBuffer; drawFrame checks for
	 * null.
	 */
	public RenderFrameBuffer mFrameBuffer;
	
	public float mRotateX = 0;
	public float mRotateY = 0;
	public float mRotateZ = 0;
	public boolean mUseDoubleScreen = false;
	public boolean mUseAsteroid = false;
	public IRender.ScaleType mScaleType = IRender.ScaleType.Fit;
	/**
	 * Set once render() first returns true and never reset here, so native drawing begins only
	 * after a real frame.
	 */
	public boolean isRealDrawFrame = false;
	public long mStyle;
	
	@Override
	public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {

		YCLog.info(TAG, "onSurfaceCreated");
		// Redraws continuously: nothing signals new frames on this path, so drawFrame polls the
		// buffer.
		mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		// The buffer is built first because setRenderAgent hands mFrameBuffer to the agent.
		genRenderFrameBuffer();
		initRender();
		setRenderAgent();

	}

	/**
	 * Releasing first notifies the agent and frees the previous buffer before the field is
	 * overwritten.
	 */
	private void genRenderFrameBuffer() {

		YCLog.info(TAG, "call gen render frame buffer native");
		releaseFrameBuffer();
		mFrameBuffer = new RenderFrameBuffer(true);
	}

	@Override
	public void onDrawFrame(GL10 gl10) {

		onDrawFrame();
	}

	private void initRender() {
		// Clears existing native state before onCreate, as in the OMX renderer.
		onRelease();
		onCreate(mRenderListener, mStyle);
		setUseDoubleScreen(mUseDoubleScreen);
		setUseAsteroid(mUseAsteroid);
		setScaleType(mScaleType);
		setRotate(mRotateX, mRotateY, mRotateZ);
	}

	@Override
	public Surface getSurface() {
		// Frames reach this renderer through RenderFrameBuffer, so no Surface is exposed.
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

		release();
	}

	@Override
	public void captureFrame(int width, int height, IVideoPlayer.CaptureFrameCallback callback) {
		callback.onCaptureFrame(captureFrame(width, height));
	}

	@Override
	public void onOffsetChanged(int xOffset, int yOffset, int xOffsetStep, int yOffsetStep) {

	}

	@Override
	public void onRotateChanged(float rotate) {

	}

	/**
	 * Unlike release, leaves the frame buffer and the agent untouched.
	 */
	public void onDestroy() {

		YCLog.info(TAG, "onDestroy");
		onRelease();
	}

	@Override
	public void release() {

		releaseFrameBuffer();
		onRelease();
	}

	public void releaseFrameBuffer() {
		// The agent is told before the buffer it was given is freed.
		if (mRenderAgent != null) {
			mRenderAgent.onRenderDestroy();
		}
		if (mFrameBuffer != null) {

			YCLog.info(TAG, "call release render frame buffer native");
			mFrameBuffer.release();
			mFrameBuffer = null;
		}
	}
	
	/**
	 * Needs mRenderAgent from createRenderAgent and mFrameBuffer from genRenderFrameBuffer. The
	 * decoder is requested with false here, where the OMX renderer passes true.
	 */
	public void setRenderAgent() {
		mRenderAgent.setRender(mFrameBuffer);
		mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0, false));
		mRenderAgent.setDecoderCallback(mDecoderCallback);
		mRenderAgent.onRenderCreated();
	}

	@Override
	public void createRenderAgent() {

		YCLog.info(TAG, "VRHYSoftRender createRenderAgent");
		// Allocates a buffer early; onSurfaceCreated replaces it.
		genRenderFrameBuffer();
		mRenderAgent = new HYSoftRenderAgent();
	}

	/**
	 * Example: two calls where render() is false only clear the screen and return false. A third
	 * call that returns true sets isRealDrawFrame, draws natively and returns true. A fourth
	 * returning false still redraws the buffer because the latch holds.
	 */
	@Override
	public boolean drawFrame() {
		
		// The clear runs before the null check, so the view stays black without a buffer.
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		
		if (mFrameBuffer == null) {
			return false;
		}

		boolean ret = mFrameBuffer.render();
		ByteBuffer buffer = mFrameBuffer.getFrame();

		if (ret) {
			isRealDrawFrame = true;
		}

        if (buffer != null && NULL != mPtr && isRealDrawFrame) {

            // Passes the frame's full layout so native code can locate the Y, U and V planes
            // within buffer. ret tells it whether the contents changed.
            DrawFrame(mFrameBuffer.getFrameFormat(), mFrameBuffer.getWidth(), mFrameBuffer.getHeight()
                , mFrameBuffer.getPixWidth(), mFrameBuffer.getWidthY() ,mFrameBuffer.getHeightY()
                , mFrameBuffer.getWidthUV(), mFrameBuffer.getHeightUV(), mFrameBuffer.getOffsetY()
                , mFrameBuffer.getOffsetU(), mFrameBuffer.getOffsetV(), ret, buffer, mPtr);
        }
		
		return ret;
	}
	
	@Override
	public void setVideoStyle(long style) {
		mStyle = style;
		setStyle(style);
	}

	@Override
	public void setRotate(float x, float y, float z) {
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
