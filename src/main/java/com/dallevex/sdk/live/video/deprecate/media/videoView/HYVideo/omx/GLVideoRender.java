/*
 * Draws decoder output from an external OES texture onto a GLSurfaceView, rendering only on
 * request. When the surface is created it discards any previous GL objects, compiles VideoShader,
 * builds the ScreenOMX quad and an OMXTexture on its texture id, and gives that texture's Surface
 * and a decoder to the HYHardRenderAgent. Each decoded frame calls onFrameAvailable, which sets
 * mFrameAvailable and asks for a render. onDrawFrame then latches the image, builds the texture
 * matrix, fires onFirstFrameOut and draws through refreshFrame. mInited and mUpdateTexError gate
 * drawing: nothing is drawn before setup completes or after a texture update has thrown.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.omx;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.Image;
import com.dallevex.sdk.live.video.deprecate.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.deprecate.media.proxy.HYHardRenderAgent;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.VideoRenderBase;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.screen.ScreenOMX;
import com.dallevex.sdk.live.video.deprecate.media.videoView.PlayNotify;
import com.dallevex.sdk.live.video.util.glutils.tools.Camera;
import com.dallevex.sdk.live.video.util.glutils.utils.CatchError;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * surface的渲染类
 *
 */
public class GLVideoRender extends VideoRenderBase {

	/**
	 * Green part of the clear colour; at 0 the background is black.
	 */
	public float mGreen = 0;
	
	public VideoShader mShader = null;
	
	public Camera mCamera = null;
	
	public ScreenOMX mScreen = null;
	
	public OMXTexture mOmxTexture = null;
	
	public long mFrameIndex = 0;
	
	/**
	 * Atomic because the frame listener and onDrawFrame may run on different threads. It only goes
	 * from false to true, except in glInit.
	 */
	public AtomicBoolean mFrameAvailable = new AtomicBoolean(false);
	
	/**
	 * Once set, onDrawFrame returns at once until glInit clears it on the next surface creation.
	 */
	public boolean mUpdateTexError = false;
	
	public boolean mInited = false;

	/**
	 * The same array is reused for every frame's texture matrix.
	 */
	public float[] mTempMatrix = new float[16];

	/**
	 * The screen is freed before the shader because its destroy takes the shader's handles, so
	 * mShader must still be set whenever mScreen is.
	 */
	private void destroy(){
		if( mScreen != null) {
			mScreen.destroy(mShader.mPositionHandle, mShader.mTextureHandle);
			mScreen = null;
		}
		
		if( mShader != null ) {
			mShader.destroy();
			mShader = null;
		}
	}

	/**
	 * If the shader fails and a PlayNotify is set, the error is reported and the method returns
	 * before mOmxTexture is made, so onSurfaceCreated stops early.
	 */
	private void glInit(){


		mUpdateTexError = false;
		mShader = new VideoShader();
		boolean ok = mShader.init();
		if(!ok){
			if(mPlayNotify != null){
				mPlayNotify.onHardDecoderError(0,0,true);
				return;
			}
		}
		mShader.use();       //使用初始化之后的渲染器
		mCamera = new Camera(1.0f, -1.0f, 1.0f, 2.0f, -1.0f);
		mCamera.setUp();
		// Each row reads as x, y, z, then u, v. The four corners of the full-view quad run
		// counterclockwise from top-left.
		float point[] = {
				-1.0f,1.0f,0.0f,0.0f,1.0f,
				-1.0f,-1.0f,0.0f,0.0f,0.0f,
				1.0f,-1.0f,0.0f,1.0f,0.0f,
				1.0f,1.0f,0.0f,1.0f,1.0f
		};     //OPENGL 逆时针
		mScreen = new ScreenOMX(point, mShader.mPositionHandle, mShader.mTextureHandle);
		
        // Wraps the screen's texture id, so decoder output written to this texture's Surface is
        // what gets drawn.
        mOmxTexture = new OMXTexture(mScreen.getTextureId());
		// Cleared before the listener is set, so a flag left from an earlier surface cannot count
		// as a new frame.
		mFrameAvailable.set(false);
        mOmxTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener(){
			@Override
			public void onFrameAvailable(SurfaceTexture surfaceTexture) {
				mFrameAvailable.compareAndSet(false, true);
				// Needed because onSurfaceCreated sets RENDERMODE_WHEN_DIRTY; without this call no
				// draw happens.
				if(mGLSurfaceView != null&&mGLSurfaceView.get() != null) {
					mGLSurfaceView.get().requestRender();
				}
				mFrameIndex++;
				if (mFrameIndex % 240 == 0) {
					YCLog.info(TAG, "onFrameAvailable %d", mFrameIndex);
				}
			}});
	}
		
	public GLVideoRender(WeakReference<GLSurfaceView> glsurfaceView){
		super(glsurfaceView);
	}
	
	@Override
	public void setPlayNotify(PlayNotify playnotify) {
		mPlayNotify = playnotify;
	}
	
	@Override
	public void release(){
		YCLog.info(TAG,"release");
		destroy();
		if(mOmxTexture != null){
			mOmxTexture.destroy();
			mOmxTexture = null;
		}
		mInited = false;
	}
	
	@Override
	public void createRenderAgent(){
		YCLog.info(TAG,"GLVideoRender createRenderAgent");
		mRenderAgent = new HYHardRenderAgent();
	}
	
	@Override
	public void refreshFrame(){
		// Draws nothing until the first frame is out. A zero video size from OMXTexture leaves the
		// screen's previous size in place.
		if (!mFirstFrameDrawn) {
			YCLog.error(TAG, "waiting for first frame");
			return;
		}
        if(mScreen != null && mOmxTexture != null){

			if (mOmxTexture.getWidth() != 0 && mOmxTexture.getHeight() != 0) {
				mScreen.setVideoSize(mOmxTexture.getWidth(), mOmxTexture.getHeight());
			}

			mScreen.updateMatrix();

            //开始渲染
            mCamera.pressShutter(mShader.mCurrentMatrixHandle, mShader.mModelMatrixHandle, mScreen.getMatrix());
            mScreen.draw(mShader.mPositionHandle, mShader.mTextureHandle,mShader.mTextMatrixHandle);

			CatchError.catchError("OMX draw frame");
        }else{
			YCLog.error("GLSoftRender","screen is null:%b ; omxTexture is null:%b",(mScreen == null),(mOmxTexture == null));
        }
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		YCLog.info(TAG,"surface created");
		super.onSurfaceCreated(gl, config);
		if(mGLSurfaceView.get()!=null) {
			// 设置渲染模式为按需渲染
			mGLSurfaceView.get().setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		}

		//需要新建一个surface
		release();
		glInit();
		if(mOmxTexture == null){
			return;
		}
		mRenderAgent.setRender(mOmxTexture.getSurface());
		mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0,true));
		mRenderAgent.setDecoderCallback(mPlayNotify);
		mRenderAgent.onRenderCreated();
		mInited = true;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		YCLog.info(TAG,"surface changed width height " + width + " " + height);
		if(!mInited){
			return;
		}
		if(mCamera == null || mScreen == null){
			return;
		}
		super.onSurfaceChanged(gl,width,height);
		// 设置OpenGL画面的大小
		GLES20.glViewport(0, 0, width, height);
        
        float ratio = width * 1.0f / height;
        
        mCamera.sharpFocusing(-ratio, ratio);

        mScreen.setSize(width, height);

        mScreen.setScaleType(getScaleType());
        mScreen.setRotate(getRotate());
        mScreen.setVideoOffset(getOffsetLeft(),getOffsetRight(),getOffsetTop(),getOffsetBottom());
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if(!mInited || mUpdateTexError){
			return;
		}

		//清除屏幕和深度缓存
		GLES20.glClearColor(0.0f, mGreen, 0.0f, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		
		try {
			// Any Throwable from latching or reading the matrix is reported and sets
			// mUpdateTexError, which stops drawing until the next glInit.
			mOmxTexture.updateTexImage();

			mOmxTexture.getTransformMatrix(mTempMatrix); //uTexMatrix

			// Because rotateM and translateM multiply on the right, the last call acts first on a
			// coordinate: (u,v) goes to (u-1,v), then (1-u,v), then (-u,v-1), then (u,1-v). The
			// net effect is a vertical flip before the SurfaceTexture transform, so (0,1) maps to
			// (0,0).
			Matrix.rotateM(mTempMatrix , 0  , 180f, 0, 0, 1f);// 解决图片翻转
			Matrix.translateM(mTempMatrix  , 0, -1f, -1f, 0f);
			Matrix.rotateM(mTempMatrix , 0  , 180f, 0, 1f, 0);// 解决图片翻转
			Matrix.translateM(mTempMatrix  , 0, -1f, 0f, 0f);

			mScreen.setTextMatrix(mTempMatrix);

		} catch (Throwable e) {
			if(mPlayNotify != null){
				mPlayNotify.onHardDecoderError(0,0,true);
			}
			mUpdateTexError = true;
			YCLog.error(TAG,"update tex image got runtime exception %s", e.toString());
			return;
		}
		//obtain new frame
		if (mFrameAvailable.get()) {
			onFirstFrameOut();
		}
        CatchError.catchError("OMX update tex");
		refreshFrame();
		super.onDrawFrame(gl);
	}

	@Override
	public void onGLContextDestroy() {
		YCLog.info(TAG,"onGLContextDestroy");
		mInited = false;
		if( mRenderAgent != null ){
			mRenderAgent.onRenderDestroy();
		}
	}

	@Override
	public void onOffsetChanged(int left, int right, int top, int buttom) {
		// With no screen yet, the value stays in the base fields and onSurfaceChanged applies it
		// later.
		if(mScreen != null) {
			mScreen.setVideoOffset(left, right, top, buttom);
		}
	}
	@Override
	public void onRotateChanged(float rotate) {
        if (mScreen != null) {
			mScreen.setRotate(rotate);
		}
	}
	@Override
	public void onScaleTypeChanged(Image.ScaleType scaleType) {
        if (mScreen != null) {
			mScreen.setScaleType(scaleType);
		}
	}

	 @Override
	 public void onSizeChanged(int x, int y, int videoWidth, int videoHeigth) {
	 }

	@Override
	public void consumeFrame(){

	}

	@Override
	public boolean needConsumeFrame(){
		return false;
	}

	@Override
	public void setUseAsteroid(boolean enable) {

	}

	@Override
	public void start() {

	}

	@Override
	public void stop() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void setUseDoubleScreen(boolean enable) {

	}

	@Override
	public void setVideoStyle(long style) {

	}

}
