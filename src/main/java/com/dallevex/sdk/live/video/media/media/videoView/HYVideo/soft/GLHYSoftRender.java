/*
 * GLSurfaceView renderer that draws software-decoded frames pulled from a RenderFrameBuffer.
 * createRenderAgent builds the buffer and an agent that links it to a pooled decoder.
 * onSurfaceCreated builds the shader, camera and monitor and starts a watchdog thread that reports
 * stalls. onSurfaceChanged sets up the viewport and projection. onDrawFrame pulls a frame, uploads
 * it as RGB or YUV textures, draws it and reports play-state changes through PlayNotify. mLock
 * serialises surface creation with GL context teardown, and pause/resume decide whether
 * consumeFrame drains frames without drawing them.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.soft;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.media.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.media.media.proxy.HYSoftRenderAgent;
import com.dallevex.sdk.live.video.media.media.util.Image;
import com.dallevex.sdk.live.video.media.media.util.glutils.tools.Camera;
import com.dallevex.sdk.live.video.media.media.util.glutils.tools.FBO;
import com.dallevex.sdk.live.video.media.media.util.glutils.utils.CatchError;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.VideoRenderBase;
import com.dallevex.sdk.live.video.media.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLHYSoftRender extends VideoRenderBase
{

    /**
     * 绘制统计日志的打印间隔
     */
    private static final int LOG_INTERVAL = 5000;
    /**
     * 唤醒检查间隔, 超过该时间未绘制则通知异常状态
     */
    private static final int WAKEUP_INTERVAL = 2000;

    /**
     * Created in createRenderAgent and nulled in release; it supplies the pixels, format, sizes
     * and SEI data of each frame.
     */
    private RenderFrameBuffer mFrameBuffer;
    private VideoShader mVideoShader;
    private HYMonitor mMonitor;
    private Camera mCamera;
    /**
     * Forces the last frame to be uploaded again even when render() reports nothing new; set after
     * every surface change.
     */
    private boolean mNeedRepaint = false;
    private boolean mIsResume = false;
    /**
     * Elapsed-realtime start of the current run of failed renders, where 0 means no run is being
     * timed.
     */
    private long mLastFrameTime = 0;

    /**
     * 最近一次调用onDrawFrame的时间
     */
    private long mLastDrawTime;

    /**
     * 线程 由于播放卡住的唤醒循环
     */
    private HandlerThread mWakeupThread;
    private Handler mWakeupHandler;
    private long mDrawCount;
    private long mTotalCount;
    private long mLastLogTime;
    /**
     * Last size reported through onVideoSizeChanged; zeroed on surface change so that the next
     * drawn frame reports its size again.
     */
    private int mLastVideoWidth;
    private int mLastVideoHeight;

    public GLHYSoftRender(WeakReference<GLSurfaceView> glSurfaceView)
    {
        super(glSurfaceView);
    }

    private final float mRed = 1.0f * ((2 & 0x00ff0000) >> 16) / 255.0f;
    /**
     * True only from the end of onSurfaceCreated until release; onSurfaceChanged and
     * onGLContextDestroy do nothing while it is false.
     */
    private boolean mInited = false;
    /**
     * Latches after state 113 is sent, so the watchdog reports it once rather than on every tick.
     */
    private boolean mIsWakeupTriggered = false;
    private Object mLock = new Object();
    /**
     * Runs on the wakeup thread every WAKEUP_INTERVAL and reschedules itself each time, so it
     * keeps running until removeCallbacks and quit. For example, if the last draw was at t=10000
     * and the check runs at t=12500, the gap of 2500 exceeds 2000 and state 113 is sent.
     */
    private Runnable mWakeupRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (System.currentTimeMillis() - mLastDrawTime > 2000 && !mIsWakeupTriggered)
            {
                mPlayNotify.setPlayState(113);
                mIsWakeupTriggered = true;
            }

            mWakeupHandler.postDelayed(mWakeupRunnable, WAKEUP_INTERVAL);
        }
    };

    @Override
    protected void createRenderAgent()
    {
        // The decoder and the render target are both attached to the agent before onRenderCreated
        // is called.
        mFrameBuffer  = new RenderFrameBuffer(true);
        long context = mFrameBuffer.getContext();
        YCLog.info(TAG,"GLSoftRender createRenderAgent");
        YCLog.info(TAG, "new RenderFrameBuffer, context: %d", context);
        mRenderAgent = new HYSoftRenderAgent();
        mRenderAgent.setRender(mFrameBuffer);
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0, false));
        mRenderAgent.onRenderCreated();

    }

    @Override
    public void release()
    {
        mInited = false;
        destroy();
        // onGLContextDestroy skips its work from here on, so the watchdog is stopped here.
        if (mWakeupThread != null && mWakeupHandler != null)
        {
            mWakeupHandler.removeCallbacks(mWakeupRunnable);
            mWakeupThread.quit();
        }

        // The agent is torn down before the frame buffer it was given is released.
        if (mRenderAgent != null) {
                mRenderAgent.onRenderDestroy();
        }

        if(null != mFrameBuffer) {
            YCLog.info(TAG,"release RenderFrameBuffer");
            mFrameBuffer.release();
            // onDrawFrame and consumeFrame both check for null, so they skip their work from here
            // on.
            mFrameBuffer = null;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig)
    {
        synchronized (mLock)
        {
            YCLog.info(TAG, "surface created");
            super.onSurfaceCreated(gl, eglConfig);
            if (mGLSurfaceView.get() != null)
                mGLSurfaceView.get().setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            // Drops any shader and monitor left from an earlier surface before glInit builds new
            // ones on the current context.
            destroy();
            glInit();

            if (mRenderAgent != null) {
                mRenderAgent.setDecoderCallback(mPlayNotify);
            }

            mWakeupThread = new HandlerThread("[HY]SoftWakeup");
            mWakeupThread.start();
            mWakeupHandler = new Handler(mWakeupThread.getLooper());
            // Reset here so that the first watchdog check does not measure from a stale draw time.
            mLastDrawTime = System.currentTimeMillis();
            mWakeupHandler.postDelayed(mWakeupRunnable, WAKEUP_INTERVAL);

            mInited = true;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        YCLog.info(TAG, "surface changed width height " + width + " " + height);
        // mCamera and mMonitor exist only after glInit, which onSurfaceCreated runs before setting
        // mInited.
        if (!mInited)
            return;

        super.onSurfaceChanged(gl, width, height);
        GLES20.glViewport(0, 0, width, height);
        // Aspect ratio sets the horizontal focus range; for example, 1080x1920 gives 0.5625, so
        // the camera spans -0.5625 to 0.5625.
        float shar = 1.0f * width / height;
        mCamera.sharpFocusing(-1 * shar, shar);
        mMonitor.setSize(width, height);
        mMonitor.setScaleType(getScaleType());
        mMonitor.setRotate(getRotate());
        mMonitor.setVideoOffset(getOffsetLeft(), getOffsetRight(), getOffsetTop(), getOffsetBottom());
        mNeedRepaint = true;
        mLastVideoWidth = 0;
        mLastVideoHeight = 0;
    }

    @Override
    public void onDrawFrame(GL10 gl)
    {
        // Stamped before the early returns, so frames skipped for missing objects or an unlinked
        // agent still count as draws for the watchdog.
        mLastDrawTime = System.currentTimeMillis();
        if (mMonitor == null || mVideoShader == null)
        {
            YCLog.error(TAG, "Monitor is null:%b ; VideoShader is null:%b ", mMonitor == null, mVideoShader == null);
            mTotalCount ++;
            return;
        }

        if (null != mRenderAgent && !mRenderAgent.isLinked()) {
            mTotalCount ++;
            return;
        }

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Any draw that gets this far clears the paused state, so needConsumeFrame returns false.
        mIsResume = true;
        // 是否渲染成功
        boolean status = false;

        if(null != mFrameBuffer) {
            try {
                // render() reports whether a new frame arrived. A missing native method is
                // reported as state 112, and status stays false.
                status = mFrameBuffer.render();
            } catch (UnsatisfiedLinkError e) {
                mPlayNotify.setPlayState(112);
            }

            ByteBuffer frame = mFrameBuffer.getFrame();
            // A frame is uploaded only when it is new or a repaint is forced; otherwise
            // refreshFrame redraws whatever textures are already bound.
            if (null != frame && (status || mNeedRepaint)) {
                mNeedRepaint = false;
                int format = mFrameBuffer.getFrameFormat();
                mMonitor.setRenderFormat(mVideoShader.mFormat, format);

                // For these decoded widths, the visible pixel width is reduced by two columns; for
                // example, width 736 with pixWidth 720 gives setVideoSize(736, h, 718).
                if (((mFrameBuffer.getWidth() == 736 && mFrameBuffer.getPixWidth() == 720) || //这几种分辨率下少显示两列像素
                        (mFrameBuffer.getWidth() == 544 && mFrameBuffer.getPixWidth() == 540) ||
                        (mFrameBuffer.getWidth() == 384 && mFrameBuffer.getPixWidth() == 368))) {
                    mMonitor.setVideoSize(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(), mFrameBuffer.getPixWidth() - 2);
                } else {
                    mMonitor.setVideoSize(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(), mFrameBuffer.getPixWidth());
                }

                mMonitor.updateMatrix();
                // The SEI listener receives the render rectangle as four ints taken from the
                // monitor's render size.
                if(mFrameBuffer.getSeiData() != null && mFrameBuffer.getSeiData().length != 0 && mFrameRenderListener != null)
                {
                    float[] renderSize = mMonitor.getRenderSize();
                    mFrameRenderListener.onRenderFrameSei(mFrameBuffer.getSeiData(),(int)renderSize[0],(int)renderSize[1],(int)renderSize[2],(int)renderSize[3]);
                }

                // The projection and model matrices are sent to the shader uniforms before the
                // texture upload and draw.
                mCamera.pressShutter(mVideoShader.mCurrentMatrixHandle, mVideoShader.mModelMatrixHandle, mMonitor.getMatrix());
                // Format 0 uploads with the Y-plane dimensions as bytes, and format 3 uploads with
                // the frame size as RGB565. These mirror the shader branches selected by the same
                // format value.
                if (format == 0) {
                    mMonitor.updateAsRGB(mFrameBuffer.getWidthY(), mFrameBuffer.getHeightY(), GLES20.GL_UNSIGNED_BYTE, frame);
                } else if (3 == format) {
                    mMonitor.updateAsRGB(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(), GLES20.GL_UNSIGNED_SHORT_5_6_5, frame);
                } else if (4 == format) {
                    YCLog.error(TAG, "UNKNOWN FRAME FORMAT");
                } else {
                    mMonitor.updateAsYUV(mFrameBuffer);
                }

                // The size is reported on the first frame and whenever the decoded size differs
                // from the size last reported.
                if (!mFirstFrameDrawn || mLastVideoWidth != mFrameBuffer.getWidth() || mLastVideoHeight != mFrameBuffer.getHeight())
                {
                    YCLog.info(TAG, "onDrawFrame onVideoSizeChanged oW:" + mLastVideoWidth + " oH:" + mLastVideoHeight + " nW:" + mFrameBuffer.getWidth() + " nH:" + mFrameBuffer.getHeight());
                    mLastVideoWidth = mFrameBuffer.getWidth();
                    mLastVideoHeight = mFrameBuffer.getHeight();
                    mPlayNotify.onVideoSizeChanged(mLastVideoWidth, mLastVideoHeight);
                }

                onFirstFrameOut();
                mDrawCount++;
            }
        }
        // Runs on every call that passes the early checks, even when no frame was uploaded.
        refreshFrame();
        CatchError.catchError("onDrawFrame");
        mTotalCount ++;
        // The first log comes on the first call, since mLastLogTime starts at 0; after that, one
        // comes every LOG_INTERVAL milliseconds, and both counters restart.
        if (mLastLogTime == 0 || System.currentTimeMillis() - mLastLogTime > LOG_INTERVAL)
        {
            YCLog.info(TAG, "onDrawFrame total:" + mTotalCount + " draw:" + mDrawCount);
            mDrawCount = 0;
            mTotalCount = 0;
            mLastLogTime = System.currentTimeMillis();
        }
        super.onDrawFrame(gl);
        notifyRenderStatusIfNeed(status);
    }

    @Override
    protected void onGLContextDestroy()
    {
        // Holds mLock so this teardown cannot interleave with onSurfaceCreated. It sends state 103
        // and stops the watchdog only while inited, and any exception is logged rather than
        // thrown.
        synchronized (mLock)
        {
            try
            {
                if (mInited)
                {
                YCLog.info(TAG, "onGLContextDestroy draw total:" + mTotalCount + " draw:" + mDrawCount);
                if (mPlayNotify != null)
                    mPlayNotify.setPlayState(103);

                if (mWakeupThread != null && mWakeupHandler != null)
                {
                    mWakeupHandler.removeCallbacks(mWakeupRunnable);
                    mWakeupThread.quit();
                }
                }
            }
            catch (Exception e)
            {
                YCLog.error(TAG, YCLog.getExceptionString(e));
            }
        }
    }

    @Override
    protected void refreshFrame()
    {
        if (mMonitor == null || mVideoShader == null)
        {
            YCLog.error(TAG, "Monitor is null:%b ; VideoShader is null:%b ", mMonitor == null, mVideoShader == null);
            return;
        }
        // Draws the quad with whatever textures the monitor currently holds, using the shader's
        // attribute and sampler handles.
        mMonitor.refresh(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle,
                mVideoShader.mSampleY, mVideoShader.mSampleU, mVideoShader.mSampleV);
    }

    @Override
    protected void onRotateChanged(float rotate)
    {
        if (mMonitor != null)
            mMonitor.setRotate(rotate);
    }

    @Override
    protected void onScaleTypeChanged(Image.ScaleType scaleType)
    {
        if (mMonitor != null)
            mMonitor.setScaleType(scaleType);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
    }

    @Override
    protected void onOffsetChanged(int iLeft, int iRight, int iTop, int iBottom)
    {
        if (mMonitor != null)
            mMonitor.setVideoOffset(iLeft, iRight, iTop, iBottom);
    }

    /**
     *@return buffer holding width, height and RGBA pixel data
     **/
    @Override
    public ByteBuffer captureFBO(int preferredWidth, int preferredHeight)
    {
        // The capture size comes from the decoded frame dimensions, not from the preferred
        // arguments.
        int width = mFrameBuffer.getWidth();
        int height = mFrameBuffer.getHeight();

        FBO fbo = FBO.createFBO(width, height, 4);
        if (fbo == null)
            return null;

        YCLog.info(TAG, "capture frame draw width %d,height %d", width, height);

        // The layout is two native-order ints (width, height) followed by RGBA pixels; for
        // example, 640x360 needs 640*360*4+8 = 921608 bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(width * height * 4 + 8);
        byteBuffer.order(ByteOrder.nativeOrder());
        byteBuffer.rewind();
        byteBuffer.putInt(width);
        byteBuffer.putInt(height);

        fbo.bind();
        int[] dims = new int[] { 0, 0, 0, 0};
        // The current viewport is saved so it can be restored after drawing into the FBO.
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, dims, 0);
        GLES20.glViewport(0, 0, width, height);
        fbo.bind();

        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        // Identity matrices draw the frame to fill the FBO without the on-screen projection;
        // onDrawFrame sets the real matrices again on its next upload.
        GLES20.glUniformMatrix4fv(mVideoShader.mCurrentMatrixHandle, 1, false, matrix, 0);
        GLES20.glUniformMatrix4fv(mVideoShader.mModelMatrixHandle, 1, false, matrix, 0);

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
                | GLES20.GL_DEPTH_BUFFER_BIT);
        refreshFrame();

        // The buffer position sits after the 8-byte header, so the pixels land after width and
        // height; the rewind that follows lets the caller read from the start.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, byteBuffer);
        byteBuffer.rewind();

        fbo.unBind();
        // The FBO is freed on every successful capture, so each call allocates a new one.
        fbo.delete();

        GLES20.glViewport(dims[0], dims[1], dims[2], dims[3]);
        CatchError.catchError("capture frame with preferred size");
        YCLog.info(TAG, "capture frame draw end, width %d,height %d", width,height);
        return byteBuffer;
    }

    @Override
    public RenderFrameBuffer getFrameBuffer() {
        return mFrameBuffer;
    }

    private void glInit()
    {
        YCLog.info(TAG, "init GLSoftRender");
        // The shader is made current before the monitor is built, because the monitor takes the
        // shader's attribute handles.
        mVideoShader = new VideoShader();
        mVideoShader.use();
        mCamera = new Camera(1.0f, -1.0f, 1.0f, 2.0f, -1.0f);
        mMonitor = new HYMonitor(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle, 1.0f, -1.0f, 0.0f);

        mCamera.setUp();

        if (mPlayNotify != null)
            mPlayNotify.setPlayState(103);
        // Clears any stall timing carried over from before the new surface.
        mLastFrameTime = 0;
    }

    @Override
    public void setPlayNotify(PlayNotify playNotify)
    {
        this.mPlayNotify = playNotify;
    }

    @Override
    public void setUseAsteroid(boolean enable) {

    }

    @Override
    public void setUseDoubleScreen(boolean enable) {

    }

    @Override
    public void setVideoStyle(long videoStyle) {

    }

    @Override
    public void stop() {

    }

    /**
     * Tracks render success across frames. Success while not playing (with the agent linked) sends
     * state 101, and a failure starts a timer. Failures that continue for more than 6000 ms while
     * playing send state 103, and any other case clears the timer. For example, if the first
     * failure is at 1000 ms and failures continue until 7100 ms while playing, 6100 exceeds 6000
     * and state 103 is sent.
     */
    private void notifyRenderStatusIfNeed(boolean renderStatus) {
        if(mPlayNotify != null && !mPlayNotify.isPlaying() && renderStatus && mRenderAgent.isLinked()) {
            if (mFrameRenderListener != null) {
                mFrameRenderListener.onFirstFrameRenderEnd(System.currentTimeMillis());
            }

            YCLog.info(TAG, "GLHYSoftRender notifyRenderStatusIfNeed");
            mPlayNotify.setPlayState(101);
            mLastFrameTime = 0;
        } else if(!renderStatus && 0 == mLastFrameTime) {
            mLastFrameTime = SystemClock.elapsedRealtime();
        } else if(!renderStatus && mPlayNotify != null && mPlayNotify.isPlaying()) {
            if(SystemClock.elapsedRealtime() - mLastFrameTime > 6000) {
                mPlayNotify.setPlayState(103);
            }
        }else {
            mLastFrameTime = 0;
        }
    }

    private void destroy()
    {
        YCLog.info(TAG, "destroy");
        // The monitor is destroyed first because its teardown needs the shader's attribute
        // handles.
        if (mMonitor != null)
        {
            mMonitor.destroy(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle);
            mMonitor = null;
        }
        if (mVideoShader != null)
        {
            mVideoShader.destroy();
            mVideoShader = null;
        }
    }

    @Override
    public void pause()
    {
        mIsResume = false;
    }

    @Override
    public void resume()
    {
        mIsResume = true;
    }

    @Override
    public void start()
    {
        mIsResume = true;
    }

    /**
     * True while paused, which tells callers to drain frames through consumeFrame instead of
     * drawing them.
     */
    @Override
    public boolean needConsumeFrame()
    {
        return !mIsResume;
    }

    @Override
    public void consumeFrame()
    {
        // Pulls and discards a frame without touching GL state, and only while paused; any
        // failure, including a link error, is reported as state 112.
        if (needConsumeFrame() && mFrameBuffer != null)
        {
            try
            {
                mFrameBuffer.render();
                mFrameBuffer.getFrame();
            }
            catch (Throwable e)
            {
                mPlayNotify.setPlayState(112);
            }
        }
    }
}
