/*
 * Shows hardware-decoded video through a GLSurfaceView. When the surface is created it builds a
 * shader, a camera, a quad screen and a SurfaceTexture, hands that texture's Surface to a
 * HYHardRenderAgent as the decoder's output, and then sets mInited. Each frame-available callback
 * requests a render. onDrawFrame latches the newest image and builds a texture matrix from it,
 * then draws the quad through refreshFrame once the base class reports the first frame drawn.
 * mInited gates resizing and drawing, and a failed texture update stops drawing until the surface
 * is created again.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.omx;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.media.media.proxy.HYHardRenderAgent;
import com.dallevex.sdk.live.video.media.media.util.Image;
import com.dallevex.sdk.live.video.media.media.util.glutils.tools.Camera;
import com.dallevex.sdk.live.video.media.media.util.glutils.utils.CatchError;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.VideoRenderBase;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.screen.ScreenOMX;
import com.dallevex.sdk.live.video.media.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLVideoRender extends VideoRenderBase {
    private float mGreen = 0f;

    private VideoShader mShader = null;
    private Camera mCamera = null;
    private ScreenOMX mScreen = null;

    private OMXTexture mOmxTexture = null;
    private long mFrameIndex = 0;
    /**
     * Written from the SurfaceTexture listener and read on the GL thread, so it is atomic; it is
     * cleared only in glInit.
     */
    private AtomicBoolean mFrameAvailable = new AtomicBoolean(false);
    private boolean mUpdateTexError = false;
    private boolean mInited = false;
    /**
     * Scratch matrix reused every frame so onDrawFrame allocates nothing.
     */
    private float[] mTempMatrix = new float[16];

    public GLVideoRender(WeakReference<GLSurfaceView> view) {
        super(view);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        YCLog.info(TAG, "surface created");
        super.onSurfaceCreated(gl, config);

        // On-demand mode means a frame is drawn only when the frame-available listener calls
        // requestRender.
        if(mGLSurfaceView.get() != null)
            mGLSurfaceView.get().setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // A new surface usually means a new GL context, so old shader, screen and texture objects
        // are dropped before glInit builds fresh ones.
        release();
        glInit();
        // If shader init fails while a notify listener is set, glInit returns before creating the
        // texture, so the agent is not wired and mInited stays false.
        if(mOmxTexture == null)
            return;

        // 渲染代理
        mRenderAgent.setRender(mOmxTexture.getSurface());
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0, true));
        mRenderAgent.setDecoderCallback(mPlayNotify);
        mRenderAgent.onRenderCreated();

        mInited = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        YCLog.info(TAG,"surface changed width height " + width + " " + height);

        if(!mInited)
            return;

        // Both are created by glInit; if either is null, sizing the viewport would have nothing to
        // apply to.
        if(mCamera == null || mScreen == null)
            return;

        super.onSurfaceChanged(gl, width, height);
        GLES20.glViewport(0, 0, width, height);

        // Aspect ratio fed to the camera as its horizontal range, e.g. 1920x1080 gives r ≈ 1.778,
        // so x spans -1.778 to 1.778.
        float r = width * 1.0f / height;
        mCamera.sharpFocusing(-r, r);
        mScreen.setSize(width, height);
        mScreen.setScaleType(getScaleType());
        mScreen.setRotate(getRotate());
        mScreen.setVideoOffset(getOffsetLeft(), getOffsetRight(), getOffsetTop(), getOffsetBottom());
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if(mUpdateTexError || !mInited)
            return;

        GLES20.glClearColor(0.0f,mGreen,0.0f,1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // 解码
        try {
            // updateTexImage latches the most recent decoded frame into the external texture; it
            // must run before getTransformMatrix so the matrix matches that frame.
            mOmxTexture.updateTexImage();
            mOmxTexture.getTransformMatrix(mTempMatrix);
            // Matrix.rotateM/translateM post-multiply, so these four steps act on a texture
            // coordinate last-first and together map (s,t) to (s,1-t): (0,1) becomes (-1,1), then
            // (1,1), then (0,0), then (0,0). The net effect is a vertical flip applied before the
            // SurfaceTexture's own transform.
            Matrix.rotateM(mTempMatrix, 0, 180, 0f, 0f, 1f);
            Matrix.translateM(mTempMatrix, 0, -1f, -1f, 0f);
            Matrix.rotateM(mTempMatrix, 0, 180, 0f, 1f, 0f);
            Matrix.translateM(mTempMatrix, 0, -1f, 0f, 0f);
            mScreen.setTextMatrix(mTempMatrix);

        } catch (Throwable t) {
            if(mPlayNotify != null)
                mPlayNotify.onHardDecoderError(0, 0, true);

            mUpdateTexError = true;

            YCLog.error(TAG, "update tex image got runtime exception %s", t.toString());
            return;
        }

        // The flag is never reset after the first frame, so onFirstFrameOut runs on every draw
        // from then on.
        if(mFrameAvailable.get()) {
            onFirstFrameOut();
        }

        CatchError.catchError("OMX update tex");

        // 刷新
        refreshFrame();

        super.onDrawFrame(gl);
    }

    @Override
    protected void onGLContextDestroy() {
        YCLog.info(TAG, "onGLContextDestroy");
        // Only stops drawing and notifies the agent; GL objects are released later through
        // release.
        mInited = false;
        if(mRenderAgent != null) {
            mRenderAgent.onRenderDestroy();
        }
    }

    @Override
    protected void createRenderAgent() {
        YCLog.info(TAG,"GLVideoRender createRenderAgent");
        mRenderAgent = new HYHardRenderAgent();
    }

    @Override
    protected void refreshFrame() {
        // mFirstFrameDrawn belongs to the base class; until it is set, nothing is drawn over the
        // cleared colour.
        if(mFirstFrameDrawn) {
            if(mScreen == null || mOmxTexture == null) {
                YCLog.error("GLSoftRender", "screen is null:%b ; omxTexture is null:%b", mScreen == null, mOmxTexture == null);
            } else {
                // Video size comes from OMXAgent; a zero width or height keeps the screen's
                // previous video size.
                if(mOmxTexture.getWidth() != 0 && mOmxTexture.getHeight() != 0) {
                    mScreen.setVideoSize(mOmxTexture.getWidth(), mOmxTexture.getHeight());
                }

                mScreen.updateMatrix();
                // The camera uploads the projection and the screen's model matrix into the
                // shader's two matrix uniforms before the quad is drawn.
                mCamera.pressShutter(mShader.mCurrentMatrixHandle, mShader.mModelMatrixHandle, mScreen.getMatrix());
                mScreen.draw(mShader.mPositionHandle, mShader.mTextureHandle, mShader.mTextMatrixHandle);

                CatchError.catchError("OMX draw frame");
            }
        } else {
            YCLog.error(TAG, "waiting for first frame");
        }
    }

    @Override
    public void release() {
        YCLog.info(TAG, "release");

        // Screen and shader go first, then the texture; mInited is cleared last so no draw uses
        // half-released objects.
        destroy();

        if(mOmxTexture != null) {
            mOmxTexture.destroy();
            mOmxTexture = null;
        }

        mInited = false;
    }

    @Override
    protected void onScaleTypeChanged(Image.ScaleType scaleType) {
        if(mScreen != null) {
            mScreen.setScaleType(scaleType);
        }
    }

    @Override
    protected void onRotateChanged(float degree) {
        if(mScreen != null) {
            mScreen.setRotate(degree);
        }
    }

    @Override
    protected void onOffsetChanged(int left, int right, int top, int bottom) {
        if(mScreen != null) {
            mScreen.setVideoOffset(left, right, top, bottom);
        }
    }

    @Override
    public void setPlayNotify(PlayNotify notify) {
        mPlayNotify = notify;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void start() {

    }

    /*--------------------------------------------------------------------------------------------*/

    private void glInit() {
        // Cleared so a surface created after a texture failure can draw again.
        mUpdateTexError = false;

        // 绘制
        mShader = new VideoShader();
        if(mShader.init() == false && mPlayNotify != null) {
            mPlayNotify.onHardDecoderError(0, 0, true);
            return;
        }
        mShader.use();

        // 镜头
        mCamera = new Camera(1.0f, -1.0f, 1.0f, 2.0f, -1.0f);
        mCamera.setUp();

        // 屏幕
        float p[] = new float[] {
                // Position              Texture
                -1.0f,  1.0f, 0.0f,     0.0f, 1.0f,      // L T
                -1.0f, -1.0f, 0.0f,     0.0f, 0.0f,      // L B
                 1.0f, -1.0f, 0.0f,     1.0f, 0.0f,      // R B
                 1.0f,  1.0f, 0.0f,     1.0f, 1.0f,      // R T
        };
        // p holds the four corners of a full-screen quad, each as x,y,z then s,t; the attribute
        // handles let ScreenOMX bind both parts.
        mScreen = new ScreenOMX(p, mShader.mPositionHandle, mShader.mTextureHandle);

        // 绑定omx到gl
        mOmxTexture = new OMXTexture(mScreen.getTextureId());
        // Reset so first-frame detection starts over for the new texture.
        mFrameAvailable.set(false);
        mOmxTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // compareAndSet flips the flag only once; later frames leave it true.
                mFrameAvailable.compareAndSet(false, true);

                if(mGLSurfaceView != null && mGLSurfaceView.get() != null) {
                    mGLSurfaceView.get().requestRender();
                }

                // Counted on the listener thread; a log line appears every 240 frames, e.g. at 240
                // and 480.
                ++mFrameIndex;
                if(mFrameIndex % 240 == 0)
                    YCLog.info(TAG, "onFrameAvailable %d", mFrameIndex);
            }
        });
    }

    private void destroy() {
        if(mScreen != null) {
            // Screen is destroyed before the shader because it needs the shader's attribute
            // handles.
            mScreen.destroy(mShader.mPositionHandle, mShader.mTextureHandle);
            mScreen = null;
        }

        if(mShader != null) {
            mShader.destroy();
            mShader = null;
        }
    }

    @Override
    public void consumeFrame() {

    }

    @Override
    public boolean needConsumeFrame() {
        // Frames reach the GPU through the SurfaceTexture, so there is nothing for a caller to
        // hand over.
        return false;
    }

    @Override
    public void setUseDoubleScreen(boolean isDoubleScreen) {

    }

    @Override
    public void setUseAsteroid(boolean useAsteroid) {

    }

    @Override
    public void setVideoStyle(long style) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

    }
}
