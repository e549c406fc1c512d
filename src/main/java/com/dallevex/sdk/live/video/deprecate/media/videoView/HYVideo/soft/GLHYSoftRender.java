/*
 * Renders video frames onto a GLSurfaceView and derives the play state from whether frames keep
 * arriving. createRenderAgent builds the RenderFrameBuffer and gives it, with a pooled decoder, to
 * a render agent. onSurfaceCreated then rebuilds the shader, camera and HYMonitor quad, and
 * onSurfaceChanged sets the viewport, projection and the monitor's screen size, scale, rotation
 * and offsets. Each onDrawFrame pulls the latest frame, uploads it through the monitor when it is
 * new or a repaint is pending, redraws the quad and updates play state. While paused, consumeFrame
 * pulls frames without drawing them, and captureFBO reads the frame back at its own size.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.soft;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.deprecate.Image;
import com.dallevex.sdk.live.video.deprecate.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.deprecate.media.proxy.HYSoftRenderAgent;
import com.dallevex.sdk.live.video.deprecate.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.VideoRenderBase;
import com.dallevex.sdk.live.video.deprecate.media.videoView.PlayNotify;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.util.glutils.tools.Camera;
import com.dallevex.sdk.live.video.util.glutils.tools.FBO;
import com.dallevex.sdk.live.video.util.glutils.utils.CatchError;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL renderer that draws frames pulled from a RenderFrameBuffer, uploading them as RGB or YUV
 * textures and mapping them to the surface through a camera and monitor; also drives the play
 * state (PLAY_BEGIN when frames arrive, PLAY_LOADING while loading).
 */
public class GLHYSoftRender extends VideoRenderBase {

    /**
     * Set by onSurfaceChanged so the next draw re-uploads the current frame with the new layout
     * even when render() reports no new frame.
     */
    public boolean mNeedRepaint = false;
    /**
     * Size of the last uploaded frame; a change, or zeroing by onSurfaceChanged, makes the next
     * upload call onVideoSizeChanged.
     */
    public int mLastVideoWidth;
    public int mLastVideoHeight;

    public VideoShader mVideoShader;
    public HYMonitor mMonitor;
    public Camera mCamera;
    public RenderFrameBuffer mFrameBuffer;
    /**
     * False only between pause() and the next onDrawFrame, which sets it back to true; while
     * false, needConsumeFrame lets consumeFrame pull frames.
     */
    public boolean mIsResume = false;
    /**
     * Elapsed-realtime stamp of the first draw without a new frame; 0 means no stamp is held.
     */
    public long mLastFrameTime = 0L;
    public final float mRed = 0.0F;

    /**
     * Set once onSurfaceCreated has built the GL objects; onSurfaceChanged does nothing until
     * then, and release clears it.
     */
    public boolean mInited = false;

    public GLHYSoftRender(WeakReference<GLSurfaceView> reference) {
        super(reference);
    }

    @Override
    public void pause() {
        this.mIsResume = false;
    }

    @Override
    public void start() {
        this.mIsResume = true;
    }

    @Override
    public void resume() {
        this.mIsResume = true;
    }

    @Override
    public void stop() {
    }

    /**
     * Frees the monitor before the shader because the monitor's teardown reads the shader's
     * position and texture handles.
     */
    private void destroy() {
        YCLog.info(TAG, "destroy");

        if (mMonitor != null) {
            mMonitor.destroy(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle);
            mMonitor = null;
        }
        if (mVideoShader != null) {
            mVideoShader.destroy();
            mVideoShader = null;
        }
    }

    /**
     * Needs the surface's GL context current; the shader is made current before the monitor's quad
     * is built with its attribute handles.
     */
    private void glInit() {
        YCLog.info(TAG, "init GLSoftRender");

        this.mVideoShader = new VideoShader(false);
        this.mVideoShader.use();

        this.mCamera = new Camera(1, -1, 1, 2, -1);
        this.mMonitor = new HYMonitor(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle, 1, -1, 0);

        this.mCamera.setUp();

        if(mPlayNotify != null) {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_LOADING);
        }

        // Clearing the stamp makes the first empty draw after a new surface start a fresh no-data
        // interval.
        mLastFrameTime = 0;
    }

    /**
     * The first frame while not playing fires the first-frame callback and sets PLAY_BEGIN. The
     * first empty draw stamps the time, and once playing, more than 6000 ms with no new frame
     * drops back to PLAY_LOADING. A frame arriving while playing clears the stamp.
     */
    private void notifyRenderStatusIfNeed(boolean hasData) {
        if(mPlayNotify != null && !mPlayNotify.isPlaying() && hasData) {
            if (mFrameRenderListener != null) {
                mFrameRenderListener.onFirstFrameRenderEnd(System.currentTimeMillis());
            }

            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_BEGIN);

            mLastFrameTime = 0;
            return ;
        }

        if(!hasData && 0 == mLastFrameTime) {
            mLastFrameTime = SystemClock.elapsedRealtime();
            return ;
        }

        if(!hasData && mPlayNotify != null && mPlayNotify.isPlaying()) {
            long interval = (SystemClock.elapsedRealtime() - mLastFrameTime);
            // 无数据超过6s，回到加载状态
            if(interval > 6 * 1000) {
                mPlayNotify.setPlayState(MediaState.PlayState.PLAY_LOADING);
            }
            return ;
        }

        // Reached when a frame arrives while playing, or on an empty draw that already has a stamp
        // while not playing; in that second case the stamp is cleared, so empty draws alternate
        // between stamping and clearing.
        mLastFrameTime = 0;
    }

    @Override
    public void createRenderAgent() {
        mFrameBuffer = new RenderFrameBuffer(true);

        YCLog.info(TAG, "GLSoftRender createRenderAgent");
        YCLog.info(TAG, "new RenderFrameBuffer, context: %d", mFrameBuffer.getContext());

        mRenderAgent = new HYSoftRenderAgent();
        mRenderAgent.setRender(mFrameBuffer);
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0, false));
        mRenderAgent.onRenderCreated();
    }

    @Override
    public boolean needConsumeFrame() {
        // True only while paused, since every onDrawFrame sets mIsResume.
        return !this.mIsResume;
    }

    @Override
    public void consumeFrame() {
        // Calls render and getFrame with no texture upload, so frames are taken from the buffer
        // while nothing is drawn; any exception is swallowed.
        if (needConsumeFrame()) {
            if (mFrameBuffer != null) {
                try {
                    mFrameBuffer.render();
                    mFrameBuffer.getFrame();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        // Skips the whole frame, including play-state updates, until the GL objects exist and the
        // agent is linked.
        if (this.mMonitor == null || this.mVideoShader == null || (mRenderAgent != null && !mRenderAgent.isLinked())) {
            if (this.mMonitor == null || this.mVideoShader == null)
                YCLog.error(TAG, "Monitor is null:%b ; VideoShader is null:%b ", this.mMonitor == null, this.mVideoShader == null);
            else
                YCLog.verbose(TAG, "can not draw frame because of unlink ");
            return;
        }

        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Drawing implies the view is live, so needConsumeFrame turns false until the next
        // pause().
        this.mIsResume = true;
        boolean hasNewFrame = false;
        if (this.mFrameBuffer != null) {

            hasNewFrame = mFrameBuffer.render();
            ByteBuffer byteBuffer = this.mFrameBuffer.getFrame();
            // With no frame, or an old frame and no repaint pending, nothing is uploaded;
            // refreshFrame below still redraws the textures already loaded.
            if (byteBuffer == null || (!hasNewFrame && !mNeedRepaint)) {

            } else {

                mNeedRepaint = false;

                int format = mFrameBuffer.getFrameFormat();
                // Passes the frame format code to the shader's format uniform before any texture
                // is uploaded.
                mMonitor.setRenderFormat(mVideoShader.mFormat, format);

                // for these width / pixel-width pairs the rendered pixel width is two pixels narrower
                if (736 == mFrameBuffer.getWidth() && 720 == mFrameBuffer.getPixWidth() ||
                        544 == mFrameBuffer.getWidth() && 540 == mFrameBuffer.getPixWidth() ||
                        384 == mFrameBuffer.getWidth() && 368 == mFrameBuffer.getPixWidth()) {
                    mMonitor.setVideoSize(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(), mFrameBuffer.getPixWidth() - 2);
                } else {
                    mMonitor.setVideoSize(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(), mFrameBuffer.getPixWidth());
                }

                // The matrix is rebuilt after setVideoSize so the SEI callback and pressShutter
                // see this frame's size.
                mMonitor.updateMatrix();

                if (mFrameBuffer != null && mFrameBuffer.getSeiData() != null && mFrameBuffer.getSeiData().length != 0
                        && mFrameRenderListener != null) {
                    // The four render-size values are cast to int and passed in order after the
                    // SEI bytes.
                    float[] videoSize = mMonitor.getRenderSize();
                    mFrameRenderListener.onRenderFrameSei(mFrameBuffer.getSeiData(), (int) videoSize[0], (int) videoSize[1], (int) videoSize[2], (int) videoSize[3]);
                }

                // update model & matrix
                this.mCamera.pressShutter(mVideoShader.mCurrentMatrixHandle, mVideoShader.mModelMatrixHandle, this.mMonitor.getMatrix());
                // Code 0 uploads the Y-plane size as RGB bytes, 3 uploads the frame size as RGB
                // 5-6-5, 4 is only logged, and every other code goes through the three-plane path.
                if (0 == format) {
                    mMonitor.updateAsRGB(mFrameBuffer.getWidthY(), mFrameBuffer.getHeightY(), GLES20.GL_UNSIGNED_BYTE, byteBuffer);
                } else if (3 == format) {
                    mMonitor.updateAsRGB(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(), GLES20.GL_UNSIGNED_SHORT_5_6_5, byteBuffer);
                } else if (4 == format) {
                    YCLog.error(TAG, "UNKNOWN FRAME FORMAT");
                } else {
                    mMonitor.updateAsYUV(mFrameBuffer);
                }

                // The size callback fires for the first drawn frame, after onSurfaceChanged zeroes
                // the stored size, or when the frame size changes.
                if (!mFirstFrameDrawn || mLastVideoWidth != mFrameBuffer.getWidth() || mLastVideoHeight != mFrameBuffer.getHeight()) {
                    YCLog.info(TAG, "onDrawFrame onVideoSizeChanged oW:" + mLastVideoWidth + " oH:" + mLastVideoHeight + " nW:" + mFrameBuffer.getWidth() + " nH:" + mFrameBuffer.getHeight());
                    this.mLastVideoWidth = mFrameBuffer.getWidth();
                    this.mLastVideoHeight = mFrameBuffer.getHeight();
                    mPlayNotify.onVideoSizeChanged(mLastVideoWidth, mLastVideoHeight);
                }
                onFirstFrameOut();

            }


        }
        // Runs on every draw that passed the check above, so the last uploaded frame stays on
        // screen between new frames.
        refreshFrame();
        CatchError.catchError("onDrawFrame");
        super.onDrawFrame(gl);

        // A repaint of an old frame counts as no data here, since hasNewFrame only reflects
        // render().
        notifyRenderStatusIfNeed(hasNewFrame);
    }

    @Override
    public void refreshFrame() {
        if (this.mMonitor != null && this.mVideoShader != null) {
            this.mMonitor.refresh(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle, mVideoShader.mSampleY, mVideoShader.mSampleU, mVideoShader.mSampleV);
        } else {
            YCLog.error(TAG, "Monitor is null:%b ; VideoShader is null:%b ", this.mMonitor == null, this.mVideoShader == null);
        }
    }


    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        YCLog.info(TAG, "surface created");
        super.onSurfaceCreated(gl, config);
        // Continuous mode makes onDrawFrame run every frame, which the no-data timer and buffer
        // polling depend on.
        if (mGLSurfaceView.get() != null) {
            mGLSurfaceView.get().setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        }
        // A new surface means a new GL context, so the old shader and quad are dropped before
        // glInit builds new ones.
        this.destroy();
        this.glInit();


        RenderAgent renderAgent = mRenderAgent;
        if (renderAgent != null) {
            renderAgent.setDecoderCallback(mPlayNotify);
        }
        mInited = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        YCLog.info(TAG, "surface changed width height " + width + " " + height);
        if (!mInited) return;

        super.onSurfaceChanged(gl, width, height);
        GLES20.glViewport(0, 0, width, height);

        // For example 1080x1920 gives 0.5625, so the camera gets -0.5625 and 0.5625.
        float screenRatio = width * 1.0f / height;
        this.mCamera.sharpFocusing(-screenRatio, screenRatio);
        this.mMonitor.setSize(width, height);

        this.mMonitor.setScaleType(getScaleType());
        this.mMonitor.setRotate(getRotate());
        this.mMonitor.setVideoOffset(getOffsetLeft(), getOffsetRight(), getOffsetTop(), getOffsetBottom());

        // Forces a re-upload with the new screen size and a fresh size callback on the next draw.
        this.mNeedRepaint = true;
        this.mLastVideoWidth = this.mLastVideoHeight = 0;
    }

    @Override
    public void setVideoStyle(long style) {

    }

    @Override
    public void onOffsetChanged(int offsetLeft, int offsetRight, int offsetTop, int offsetBottom) {
        if (this.mMonitor != null) {
            this.mMonitor.setVideoOffset(offsetLeft, offsetRight, offsetTop, offsetBottom);
        }
    }

    @Override
    public void onScaleTypeChanged(Image.ScaleType scaleType) {
        if (this.mMonitor != null) {
            this.mMonitor.setScaleType(scaleType);
        }
    }

    @Override
    public void onGLContextDestroy() {
        // Losing the context means no more frames can be shown, so the state falls back to
        // loading.
        if (this.mPlayNotify != null) {
            this.mPlayNotify.setPlayState(MediaState.PlayState.PLAY_LOADING);
        }
    }

    @Override
    public void onRotateChanged(float rotate) {
        if (this.mMonitor != null) {
            this.mMonitor.setRotate(rotate);
        }
    }

    @Override
    public void setUseDoubleScreen(boolean useDoubleScreen) {
    }

    @Override
    public void setUseAsteroid(boolean useAsteroid) {
    }

    @Override
    public void onSizeChanged(int prevWidth, int prevHeight, int width, int height) {
    }

    @Override
    public void setPlayNotify(PlayNotify playNotify) {
        this.mPlayNotify = playNotify;
    }

    @Override
    public RenderFrameBuffer getFrameBuffer() {
        return this.mFrameBuffer;
    }

    @Override
    public ByteBuffer captureFBO(int _width, int _height) {

        // The capture uses the frame's own size, not the requested width and height.
        final int imgWidth = mFrameBuffer.getWidth();
        final int imgHeight = mFrameBuffer.getHeight();

        FBO mFBO = FBO.createFBO(imgWidth, imgHeight, 4);

        if (mFBO != null) {
            YCLog.info(TAG, "capture frame draw width %d,height %d", imgWidth, imgHeight);
            // Layout is an 8-byte header of width then height as native-order ints, followed by
            // RGBA pixels; 640x360 gives 640*360*4+8 = 921608 bytes.
            ByteBuffer mByteBuffer = ByteBuffer.allocateDirect(imgWidth * imgHeight * 4 + 8);
            mByteBuffer.order(ByteOrder.nativeOrder());
            mByteBuffer.rewind();
            mByteBuffer.putInt(imgWidth);
            mByteBuffer.putInt(imgHeight);
            mFBO.bind();
            int[] mPrevViewport = {0, 0, 0, 0};
            // The current viewport is saved so the on-screen layout can be put back after drawing
            // into the FBO.
            GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, mPrevViewport, 0);
            GLES20.glViewport(0, 0, imgWidth, imgHeight);
            mFBO.bind();
            float[] mat = new float[16];
            Matrix.setIdentityM(mat, 0);
            // Identity matrices draw the quad filling the FBO without the screen's scale, rotation
            // or offset, which are set back once the pixels are read.
            GLES20.glUniformMatrix4fv(this.mVideoShader.mCurrentMatrixHandle, 1, false, mat, 0);
            GLES20.glUniformMatrix4fv(this.mVideoShader.mModelMatrixHandle, 1, false, mat, 0);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            refreshFrame();
            // The two header ints leave the buffer at position 8, so the pixels are written after
            // the header.
            GLES20.glReadPixels(0, 0, imgWidth, imgHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mByteBuffer);
            // Puts the screen's camera and model matrices back in place of the identity matrices
            // used for the capture.
            this.mCamera.pressShutter(mVideoShader.mCurrentMatrixHandle, mVideoShader.mModelMatrixHandle, this.mMonitor.getMatrix());
            // Rewinding lets the caller read from the width and height header.
            mByteBuffer.rewind();
            mFBO.unBind();
            mFBO.delete();
            GLES20.glViewport(mPrevViewport[0], mPrevViewport[1], mPrevViewport[2], mPrevViewport[3]);
            CatchError.catchError("capture frame with preferred size");
            YCLog.info(TAG, "capture frame draw end, width %d,height %d", imgWidth, imgHeight);
            return mByteBuffer;

        }

        // Returned when the FBO could not be created.
        return null;
    }

    @Override
    public void release() {
        // Clearing this first makes onSurfaceChanged ignore size changes until onSurfaceCreated
        // runs again.
        this.mInited = false;

        this.destroy();

        // GL objects are freed before the agent is told, and the frame buffer is released last.
        if (this.mRenderAgent != null) {
            mRenderAgent.onRenderDestroy();
        }

        if (mFrameBuffer != null) {
            YCLog.info(TAG, "release RenderFrameBuffer");
            mFrameBuffer.release();
            mFrameBuffer = null;
        }
    }


}
