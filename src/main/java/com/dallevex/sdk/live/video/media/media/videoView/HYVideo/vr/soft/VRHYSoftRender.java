/*
 * Shows decoded video frames in a GLSurfaceView through a native soft renderer, and keeps the VR
 * view settings across surface re-creation. When the GL surface is created, the view switches to
 * continuous rendering, and a new RenderFrameBuffer and native renderer are built. The cached
 * rotation, scale, double-screen and asteroid settings are applied again, then the buffer, a
 * decoder from DecoderPool and the decoder callback are handed to the render agent. Each frame
 * clears the screen, asks the buffer to render, and passes its bytes and plane layout to the
 * native DrawFrame.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.vr.soft;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.media.media.proxy.HYSoftRenderAgent;
import com.dallevex.sdk.live.video.media.media.util.Image;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.vr.IRender;
import com.dallevex.sdk.live.video.media.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class VRHYSoftRender extends VRSoftRender {
    protected static String TAG = "[KWMediaModule]Render";

    /**
     * These cached view settings are applied again by initRender, so they survive the renderer
     * being rebuilt.
     */
    private float mRotateX = 0f;
    private float mRotateY = 0f;
    private float mRotateZ = 0f;
    private boolean mUseDoubleScreen = false;
    private boolean mUseAsteroid = false;
    private IRender.ScaleType mScaleType = IRender.ScaleType.Fit;

    private RenderFrameBuffer mFrameBuffer;
    /**
     * This is the last style from setVideoStyle; initRender passes it to onCreate.
     */
    private long mStyle;
    public GLSurfaceView mGLSurfaceView;

    public VRHYSoftRender(WeakReference<GLSurfaceView> mGLSurfaceViewRef) {
        super(mGLSurfaceViewRef);
        mGLSurfaceView = mGLSurfaceViewRef.get();
    }

    @Override
    protected void createRenderAgent() {
        YCLog.info(TAG, "VRHYSoftRender createRenderAgent");
        // genRenderFrameBuffer first destroys any previous agent's render and buffer, so it runs
        // before the agent field is replaced.
        genRenderFrameBuffer();
        mRenderAgent = new HYSoftRenderAgent();
    }

    /**
     * This throws NullPointerException if createRenderAgent has not set mRenderAgent. If the
     * buffer was released, it passes null as the render.
     */
    public void setRenderAgent() {
        mRenderAgent.setRender(mFrameBuffer);
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0, false));
        mRenderAgent.setDecoderCallback(mDecoderCallback);
        mRenderAgent.onRenderCreated();
    }

    @Override
    protected void refreshFrame() {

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
    public void setPlayNotify(PlayNotify playNotify) {
        mPlayNotify = playNotify;
    }

    /**
     * The old agent render and buffer are released first, so at most one buffer is held.
     */
    private void genRenderFrameBuffer() {
        YCLog.info(TAG, "call gen render frame buffer native");
        releaseFrameBuffer();
        mFrameBuffer = new RenderFrameBuffer(true);
    }

    /**
     * GL上下文销毁后的回调
     */
    @Override
    protected void onGLContextDestroy() {
        release();
    }

    @Override
    public void captureFrame(int width, int height, IVideoPlayer.CaptureFrameCallback callback) {
        callback.onCaptureFrame(captureFrame(width, height));
    }

    @Override
    public void setRotate(float rotateX, float rotateY, float rotateZ) {
        mRotateX = rotateX;
        mRotateY = rotateY;
        mRotateZ = rotateZ;
        super.setRotate(rotateX, rotateY, rotateZ);
    }

    @Override
    public void setScaleType(IRender.ScaleType scaleType) {
        mScaleType = scaleType;
        super.setScaleType(scaleType);
    }

    @Override
    public void release() {
        releaseFrameBuffer();
        onRelease();
    }

    @Override
    protected void onScaleTypeChanged(Image.ScaleType scaleType) {
        setVideoScaleType(scaleType);
    }

    @Override
    public void setUseDoubleScreen(boolean useDoubleScreen) {
        mUseDoubleScreen = useDoubleScreen;
        super.setUseDoubleScreen(useDoubleScreen);
    }

    @Override
    public void setUseAsteroid(boolean enable) {
        mUseAsteroid = enable;
        super.setUseAsteroid(enable);
    }

    /**
     * The agent is told its render is destroyed before the buffer it was given is released.
     * Nulling the field makes drawFrame skip drawing.
     */
    public void releaseFrameBuffer() {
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
     * onRelease followed by onCreate rebuilds the render with the stored style. The setters then
     * forward the cached values to the superclass again.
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
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        YCLog.info(TAG, "onSurfaceCreated");
        // In continuous mode onDrawFrame is called repeatedly, not only after requestRender.
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        genRenderFrameBuffer();
        initRender();
        setRenderAgent();
    }

    public void onDestroy() {
        YCLog.info(TAG, "onDestroy");
        onRelease();
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        YCLog.info(TAG, "onSurfaceChanged width %d height %d", width, height);
        onChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        onDrawFrame();
    }

    @Override
    protected boolean drawFrame() {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
        // The field is read once, so the null check and later calls use the same buffer even if
        // the field is cleared meanwhile.
        RenderFrameBuffer frameBuffer = mFrameBuffer;
        if (frameBuffer == null) {
            return false;
        }
        boolean isBind = false;
        // If the native method is missing, render throws UnsatisfiedLinkError; play state 112 is
        // reported and isBind stays false.
        try {
            isBind = frameBuffer.render();
        } catch (UnsatisfiedLinkError error) {
            mPlayNotify.setPlayState(112);
        }
        ByteBuffer buffer = frameBuffer.getFrame();
        // The flag latches after the first bound frame and is not reset here. From then on the
        // current buffer is drawn even when render returns false, with bind passed as false.
        if (isBind) {
            isRealDrawFrame = true;
        }
        // Drawing needs frame bytes and a nonzero native render pointer.
        if (buffer != null && 0 != mPtr && isRealDrawFrame) {
            DrawFrame(frameBuffer.getFrameFormat(), frameBuffer.getWidth(), frameBuffer.getHeight(), frameBuffer.getPixWidth(),
                    frameBuffer.getWidthY(), frameBuffer.getHeightY(), frameBuffer.getWidthUV(), frameBuffer.getHeightUV(),
                    frameBuffer.getOffsetY(), frameBuffer.getOffsetU(), frameBuffer.getOffsetV(), isBind, buffer, mPtr);
        }
        // The result tells whether this call bound a new frame, not whether DrawFrame ran.
        return isBind;
    }

    private boolean isRealDrawFrame = false;

    @Override
    public void setVideoStyle(long style) {
        // The style is kept so initRender can recreate the render with it.
        mStyle = style;
        setStyle(style);
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    protected void onRotateChanged(float rotateDelta) {

    }

    @Override
    protected void onOffsetChanged(int x, int y, int width, int height) {

    }

}
