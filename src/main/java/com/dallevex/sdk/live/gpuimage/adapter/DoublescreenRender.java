/*
 * Runs a camera preview and encode pipeline on its own GL thread. Public methods on the caller's
 * thread post messages to RenderHandler, which forwards them to RenderThread. Most of those
 * methods are gated by mThreadReady, which becomes true once the first surface callback has
 * started the thread. Each camera frame follows one path. The OES camera texture is filtered
 * offscreen at mOutWidth x mOutHeight. It is then optionally read back for a screenshot or
 * converted to YUV for software encoding, and drawn into the preview window inside a fitted
 * viewport. In hardware mode, encodeFrame hands the last filtered texture to TextureMovieEncoder.
 * Output and preview sizes must be set before the surface arrives, because the buffers are sized
 * at that point.
 */
package com.dallevex.sdk.live.gpuimage.adapter;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.duowan.ark.util.thread.KThread;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.utils.FpsCounter;
import com.dallevex.sdk.live.utils.VideoSizeUtils;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.CameraClient;
import com.dallevex.sdk.live.video.TextureMovieEncoder;
import com.dallevex.sdk.live.video.encode.EncoderListener;

import hy.co.cyberagent.android.gpuimage.Rotation;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.GpuFilter;

/**
 * Owns the render thread and exposes a thread-safe facade. Every public call either reads a flag
 * or posts a message, so GL work happens only on RenderThread.
 */
public class DoublescreenRender {
    public static final String TAG = "HYMediaRecorder/DoublescreenRender";

    public Handler mCallerThreadHandler;
    public RenderThread mRenderThread = null;
    /**
     * Held weakly so the renderer does not keep the CameraClient alive. Each use checks for null
     * first.
     */
    public WeakReference<CameraClient> mWeakHost;

    
    public int mPreviewWidth, mPreviewHeight;
    /**
     * Offscreen output size, 480x320 unless setOutPicParam changes it. It sizes the filter render,
     * the readback buffer and the YUV buffer. The YUV buffer is allocated only once, on the first
     * software frame.
     */
    public int mOutWidth = 480;
    public int mOutHeight = 320;
    /**
     * mDegrees comes from the constructor. mCalibrate is derived from it in setOutPicParam.
     */
    public int mCalibrate, mDegrees;
    public boolean mIsFrontCam;
    public GpuFilter mCurFilter = new GpuFilter();
    public TextureMovieEncoder.VideoConfig mVideoConfig;
    public EncoderListener mListener;
    public int mEncodeRotation = 0;
    public FpsCounter mFpsCounter = new FpsCounter();
    public Rotation mRotation = Rotation.NORMAL;
    public boolean mUseHardwareEncode = false;
    /**
     * Set true only after waitUntilReady returns, so getHandler() is non-null whenever this flag
     * is true. release() sets it back to false.
     */
    public AtomicBoolean mThreadReady = new AtomicBoolean(false);

    /**
     * Native conversion. Callers pass a yuv array of w*h*3/2 bytes; for 480x320 that is 230400
     * bytes.
     */
    public static native void RBGAtoYUV(byte[] rgba, int w, int h, byte[] yuv);
    /**
     * release() waits on this monitor, and run() notifies it once GL cleanup is complete.
     */
    public final Object mReleaseNotify = new Object();
    public Bitmap mScreenShot;
    public final Object mScreenShotLock = new Object();
    /**
     * Set by getPreviewScreenshot and cleared by the render thread as soon as it reads the pixels,
     * so one request captures exactly one frame.
     */
    public AtomicBoolean mIsNeedScreenShot = new AtomicBoolean(false);//主要用于判断路透该次数据是否需要截图 true为需要

    /**
     * Only stores configuration. No thread or GL resources exist until a surface callback arrives.
     */
    public DoublescreenRender(Handler callerThreadHandler, CameraClient host, int degrees, EncoderListener listener, TextureMovieEncoder.VideoConfig config, boolean useHardwareEncode, int encodeRotation) {
        YCLog.info(TAG, "DoublescreenRender constructor config:" + config);
        mCallerThreadHandler = callerThreadHandler;
        mWeakHost = new WeakReference<>(host);
        mDegrees = degrees;
        mUseHardwareEncode = useHardwareEncode;
        mVideoConfig = config;
        mListener = listener;
        mEncodeRotation = encodeRotation;
    }

    /**
     * The first call creates the thread and blocks until its looper, EGL core and (in hardware
     * mode) encoder are ready. Later calls see the flag set and reuse the existing thread.
     */
    private void startRenderThread(){
        if(!mThreadReady.get()){
            mRenderThread = new RenderThread();
            mRenderThread.setName("OffscreenRender");
            mRenderThread.start();
            mRenderThread.waitUntilReady();
            mThreadReady.set(true);
        }
    }

    /**
     * Runs on the caller thread and writes the viewport fields that frameAvailable reads on the
     * render thread. The fit is computed from the encode size against the new surface size. Calls
     * made before the thread is ready are dropped.
     */
    public void OnPreviewSizeChanged(int width, int height, HYConstant.ScaleMode scaleMode){
        if(mThreadReady.get()){
            mRenderThread.surfaceWidth = width;
            mRenderThread.surfaceHeight = height;
            VideoSizeUtils.Size size = VideoSizeUtils.CalcFitSize(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, width, height, scaleMode);
            mRenderThread.mViewX = size.x;
            mRenderThread.mViewY = size.y;
            mRenderThread.mViewWidth = size.width;
            mRenderThread.mViewHeight = size.height;
        }
    }

    /**
     * Returns false before the thread is ready. The render thread encodes only if a frame has been
     * drawn since the last encode.
     */
    public boolean encodeFrame(){
        if(!mThreadReady.get())
            return false;
        mRenderThread.getHandler().sendMessage(mRenderThread.getHandler().obtainMessage(RenderHandler.MSG_ENCODE_FRAME));
        return true;
    }

    /**
     * Software-encode path. It succeeds only when a converted frame is waiting that this caller
     * has not yet taken.
     */
    public boolean getPreviewData(byte[] buf) {
        if(mThreadReady.get()){
            return mRenderThread.getPreviewData(buf);
        } else {
            return false;
        }
    }

    /**
     * Raises the screenshot flag and waits up to 2000 ms for the render thread to capture the next
     * drawn frame. After a timeout, or before the thread is ready, this returns whatever
     * mScreenShot already holds, which may be an older bitmap or null.
     */
    public Bitmap getPreviewScreenshot() {
        YCLog.info(TAG,"getPreviewScreenshot ready:" + mThreadReady.get());
        if(mThreadReady.get()) {
            mIsNeedScreenShot.set(true);
            synchronized (mScreenShotLock) {
                //等到当前线程的渲染线程 处理完毕 才会执行通知
                try {
                    mScreenShotLock.wait(2000);
                } catch (Throwable e) {
                    YCLog.error(this, e.getMessage());
                }
            }
            YCLog.info(TAG,"getPreviewScreenshot done");
        }
        return mScreenShot;
    }

    /**
     * Starts the thread if needed, then hands the window Surface to the render thread, which
     * builds the preview window and the camera pipeline.
     */
    public void handleSurfaceAvailable(Surface surface, int width, int height){
        startRenderThread();
        mRenderThread.getHandler().handleSurfaceAvailable(surface, width, height);
    }

    /**
     * Same as handleSurfaceAvailable, but for a SurfaceTexture-backed preview.
     */
    public void handleSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        startRenderThread();
        mRenderThread.getHandler().handleSurfaceTextureAvailable(st, width, height);
    }

    //将  mCameraTexture 对象 交给 host（CameraClient）
    public void onGPUTextureSurfaceAvailable(SurfaceTexture surfaceTexture) {
        // Called on the render thread from doStartCameraAndReadyOffscreen. If the host is gone,
        // the camera texture is not handed over.
        CameraClient host = mWeakHost.get();
        if (host == null) {
            YCLog.info(TAG, "onGPUTextureSurfaceAvailable host is null");
            return;
        }

        host.setCameraST(surfaceTexture);
    }

    /**
     * Release allocated resources (surface texture, textures).
     */
    public void release() {
        YCLog.info(TAG, "DoublescreenRender.release timestamp = " + System.currentTimeMillis() + ", threadId = " + Thread.currentThread().getId());
        mCallerThreadHandler = null;
        if(!mThreadReady.get())
            return;
        // Pending messages are dropped and the ready flag is cleared, so shutdown is the last
        // thing the render thread processes.
        mRenderThread.getHandler().removeCallbacksAndMessages(null);
        mThreadReady.set(false);
        // The shutdown message is sent while this thread holds the lock. The render thread's
        // notifyAll needs the same lock, so it cannot fire before wait() starts. The wait is
        // capped at 500 ms.
        synchronized (mReleaseNotify) {
            try {
                mRenderThread.getHandler().sendShutdown();
                mReleaseNotify.wait(500);
            } catch (Throwable e) {
                YCLog.error(this, "mReleaseNotify.wait error");
            }
        }
    }

    // Handles transfers of message between threads.
    public static class RenderHandler extends Handler {
        /**
         * Message codes. MSG_DO_FRAME carries a 64-bit timestamp split across arg1 and arg2.
         */
        public static final int MSG_SURFACETEXTURE_AVAIL = 0;
        public static final int MSG_SET_PARM = 1;
        public static final int MSG_DO_FRAME = 2;
        public static final int MSG_START_CAM = 3;
        public static final int MSG_SHUTDOWN = 4;
        public static final int MSG_START_REC = 5;
        public static final int MSG_SET_WATERMARK = 6;
        public static final int MSG_DYNAMIC_BITRATE = 7;
        public static final int MSG_ENCODE_FRAME = 8;
        public static final int MSG_SURFACE_AVAIL = 9;
        public static final int MSG_FORCE_KEY_FRMAE = 10;

        /**
         * Weak reference, so a handler still queued cannot keep a finished RenderThread alive.
         */
        public WeakReference<RenderThread> mWeakRenderThread;

        public RenderHandler(RenderThread rt) {
            mWeakRenderThread = new WeakReference<RenderThread>(rt);
        }

        public void setParm(GpuFilter parm, int arg1) {
            sendMessage(obtainMessage(RenderHandler.MSG_SET_PARM,
                    arg1, 0, parm));
        }

        /**
         * Splits the long into its high and low 32 bits. For example, 1000 becomes arg1 = 0 and
         * arg2 = 1000.
         */
        public void sendFrameAvailable(long timestamp) {
            sendMessage(obtainMessage(RenderHandler.MSG_DO_FRAME,
                    (int) (timestamp >> 32), (int) timestamp));
        }

        public void handleSurfaceTextureAvailable(SurfaceTexture st, int width, int height){
            sendMessage(obtainMessage(RenderHandler.MSG_SURFACETEXTURE_AVAIL , width, height, st)); //传入 宽和高
        }

        public void handleSurfaceAvailable(Surface surface, int width, int height){
            sendMessage(obtainMessage(RenderHandler.MSG_SURFACE_AVAIL, width, height, surface));
        }

        public void startRecord(int isStart, File outputFile){
            sendMessage(obtainMessage(RenderHandler.MSG_START_REC, isStart, 0, outputFile));
        }

        public void sendShutdown() {
            sendMessage(obtainMessage(RenderHandler.MSG_SHUTDOWN));
        }

        //当camera 开启时 使用这个方法 来处理消息传递
        public void handleCameraOpen(Camera camera){
            sendMessage(obtainMessage(RenderHandler.MSG_START_CAM, camera));
        }

        @Override  // runs on render thread
        public void handleMessage(Message msg) {
            int what = msg.what;
            RenderThread renderThread = mWeakRenderThread.get();
            if (renderThread == null) {
                YCLog.warn(TAG, "RenderHandler.handleMessage: weak ref is null");
                return;
            }

            switch (what) {
                case MSG_SET_PARM:
                    renderThread.setParam((GpuFilter) msg.obj, msg.arg1);
                    break;
                case MSG_SURFACETEXTURE_AVAIL:
                    renderThread.surfaceChanged(msg.arg1, msg.arg2, (SurfaceTexture)msg.obj);
                    break;
                case MSG_SURFACE_AVAIL:
                    renderThread.surfaceChanged(msg.arg1, msg.arg2, (Surface)msg.obj);
                    break;
                case MSG_START_REC:
                    renderThread.startRecord(msg.arg1, (File)msg.obj);
                    break;
                case MSG_DO_FRAME:
                    // The 0xffffffffL mask stops a low word with its top bit set from
                    // sign-extending over the high word when the two are recombined.
                    renderThread.frameAvailable((long)msg.arg1 << 32 | msg.arg2 & 0xffffffffL);
                    break;
                case MSG_SHUTDOWN:
                    renderThread.shutdown();
                    break;
                case MSG_SET_WATERMARK:
                    TextureMovieEncoder.WaterMark wm = (TextureMovieEncoder.WaterMark)msg.obj;
                    // Watermark, bitrate and key-frame requests go straight to the encoder on this
                    // thread. run() starts that encoder only in hardware mode.
                    renderThread.mMovieEncoder.handleSetVideoWaterMarkRGBA32WithOrigin(wm.rgba32data, wm.width, wm.height, wm.offsetx, wm.offsety, wm.origin);
                    break;
                case MSG_DYNAMIC_BITRATE:
                    renderThread.mMovieEncoder.handleSetBitrate(msg.arg1);
                    break;
                case MSG_ENCODE_FRAME:
                    renderThread.encodeFrame();
                    break;
                case MSG_FORCE_KEY_FRMAE:
                    renderThread.mMovieEncoder.syncRequestKeyFrame();
                    break;
                default:
                    throw new RuntimeException("unknown message " + what);
            }
        }
    }

    /**
     * Owns the EGL context. Every GL call and every encoder call must happen on this thread,
     * inside run()'s loop.
     */
    public class RenderThread extends KThread implements SurfaceTexture.OnFrameAvailableListener {
        public Object mStartLock = new Object();
        public boolean mReady = false;
        public volatile RenderHandler mHandler;
        public EglCore mEglCore;
        public GPUImageRendererWraper mRender;
        public SurfaceTexture mCameraTexture = null;
        /**
         * Stays true until a frame has been drawn, and becomes true again after a filter change.
         * encodeFrame skips while it is true, so a frame rendered with the old filter is never
         * encoded.
         */
        public boolean mIsFilteredTextureDirty = true;
        public TextureMovieEncoder mMovieEncoder = new TextureMovieEncoder();
        public SurfaceTexture mTextureViewSurfaceTexture;
        public OffscreenSurface mOffscreenSurface;
        public WindowSurface mPreviewTextureWindow;
        /**
         * Identity base matrix. run() derives mTransform from it for the hardware encoder.
         */
        public final float[] mSrcTransform = {
                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f,
        };
        public final float[] mTransform = {
                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f,
        };
        public long mCurrentTimestamp = 0;
        /**
         * The tick of the latest drawn frame is compared with the tick last encoded, so repeated
         * encode requests do not submit the same frame twice.
         */
        public long mCurrentTickCount = 0;
        public long mPreviousTickCount = 0;
        public int mViewX, mViewY, mViewWidth, mViewHeight;
        public ByteBuffer mYUVBuffer;
        public ByteBuffer pixelBuf;
        public Object mPreviewDataLock = new Object();
        /**
         * Handshake flag. The render thread writes YUV only while it is false, and getPreviewData
         * clears it. A reader therefore always sees a whole frame, and frames drawn while a frame
         * is still unread are not converted.
         */
        public boolean mRecodeDataUpdate = false;
        public final float[] mSTMatrix = new float[16];
        public RectSpirit2d mFullScreen;
        public File mOutputFile;
        public int mCameraTextureID;

        public boolean mShutdown = false;
        /**
         * -1 means unset. Only the first surfaceChanged call fills these; later sizes come through
         * OnPreviewSizeChanged.
         */
        public int surfaceWidth = -1;
        public int surfaceHeight = -1;
        public boolean mRecordingEnabled = false;

        public RenderHandler getHandler() {
            return mHandler;
        }

        // try to encode frame
        private void encodeFrame(){
            if(mShutdown)
                return;
            if(!mIsFilteredTextureDirty && mPreviousTickCount != mCurrentTickCount){
                mPreviousTickCount = mCurrentTickCount;
                mMovieEncoder.handleFrameAvailable(mRender.getLastTextureID(), mTransform, mCurrentTimestamp, mCurrentTickCount);
            }
        }

        /**
         * Wraps the current filter around the camera texture. Front and back cameras get different
         * rotation and flip settings.
         */
        public void createRender(int cameraTexName) {
            mRender = new GPUImageRendererWraper(mCurFilter, cameraTexName);
            if(mIsFrontCam) {
                mRender.setRotation(Rotation.ROTATION_180, false, false);
            } else {
                mRender.setRotation(Rotation.NORMAL, false, true);  //设置 相机角度
            }
        }

        /**
         * Called from the caller thread. It copies only when buf holds at least the full YUV
         * frame. Before the first software frame mYUVBuffer is null; the resulting exception is
         * caught and false is returned.
         */
        public boolean getPreviewData(byte[] buf) {
            try {
                synchronized (mPreviewDataLock) {
                    if(mRecodeDataUpdate && buf.length >= mYUVBuffer.array().length){
                        System.arraycopy(mYUVBuffer.array(), 0, buf, 0, mYUVBuffer.array().length);
                        mRecodeDataUpdate = false;
                        return true;
                    } else
                        return false;
                }
            } catch (Throwable e) {
                YCLog.error(TAG, "getPreviewData exception");
                return false;
            }
        }

        private RenderThread() {

        }

        // Called on the caller thread; blocks until the render thread is ready.
        public void waitUntilReady() {
            synchronized (mStartLock) {
                // The loop re-checks mReady, so an early or spurious wakeup cannot let the caller
                // proceed before the handler exists.
                while (!mReady) {
                    try {
                        mStartLock.wait();
                    } catch (InterruptedException ie) { /* not expected */ }
                }
            }
        }

        /**
         * Quitting the looper returns control to run(), which performs the cleanup. The flag makes
         * any message already dequeued return early.
         */
        private void shutdown() {
            YCLog.info(TAG, "shutdown");
            mShutdown = true;
            Looper.myLooper().quit();
        }

        private void surfaceChanged(int width, int height, Surface surface){
            //不是重复进入
            YCLog.info(TAG, "surfaceChanged " + width + "x" + height);
            // Keeps the first reported size and ignores later ones.
            if(surfaceWidth == -1) {
                surfaceWidth = width;
                surfaceHeight = height;
            }

            mPreviewTextureWindow = new WindowSurface(mEglCore, surface, false);

            // The window surface must be current before the textures and programs are created,
            // because GL objects belong to the current context.
            mPreviewTextureWindow.makeCurrent();
            doStartCameraAndReadyOffscreen();
        }

        //当尺寸发生变化时 调用
        private void surfaceChanged(int width, int height, SurfaceTexture surfaceTexture){
            //不是重复进入
            YCLog.info(TAG, "surfaceChanged " + width + "x" + height);
            if(surfaceWidth == -1) {
                surfaceWidth = width;
                surfaceHeight = height;
            }

            mPreviewTextureWindow = new WindowSurface(mEglCore, surfaceTexture);
            mPreviewTextureWindow.makeCurrent();
            doStartCameraAndReadyOffscreen();
        }

        //场景1：摄像头纹理
        private void doStartCameraAndReadyOffscreen(){

            //创建原始画面绘制控件
            mFullScreen = new RectSpirit2d(RectSpirit2d.ProgramType.TEXTURE_2D);
            if(mIsFrontCam) {
                mFullScreen.setTextRotation(0, true, true);
            } else {
                mFullScreen.setTextRotation(0, false, true);
            }

            //创建摄像头纹理
            mCameraTextureID = GlUtil.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

            createRender(mCameraTextureID);
            mCameraTexture = new SurfaceTexture(mCameraTextureID);
            pixelBuf = ByteBuffer.allocateDirect(mOutWidth * mOutHeight * 4);
            pixelBuf.order(ByteOrder.LITTLE_ENDIAN);
            mRender.setImageSize(mPreviewWidth, mPreviewHeight);
            mRender.onSurfaceChanged(mOutWidth, mOutHeight);

            onGPUTextureSurfaceAvailable(mCameraTexture);//进入 host.setCameraST
            mFpsCounter.initCounting(5000);
            // The frame listener is registered last, so frames arrive only after the renderer and
            // buffers exist.
            mCameraTexture.setOnFrameAvailableListener(this);

        }

        /**
         * Per-frame work, in order: count fps, latch the camera image, filter it offscreen, serve
         * any screenshot, do the software YUV readback, then draw to the preview.
         */
        private void frameAvailable(long timestamp){
            // When the counter reports a completed window, the current fps is passed to the host
            // if it is still alive.
            if (mFpsCounter.comeOne()){
                CameraClient host = mWeakHost.get();
                if (host != null) {
                    host.NotifyCameraFps(mFpsCounter.getCurrentFps());
                }
            }

            if(mShutdown)
                return;
            // 将纹理图像更新到GPU的GL_TEXTURE_EXTERNAL_OES纹理对象，当且仅当该函数调用后，getTimestamp和getTransformMatrix才能返回新的值。
            mCameraTexture.updateTexImage();
            // The timestamp is taken from the texture after updateTexImage; the message argument
            // is not used.
            mCurrentTimestamp = mCameraTexture.getTimestamp();
            mCurrentTickCount = ChannelSession.getTickCountLong();

            // 绘制
            // 设置视口
            GLES20.glViewport(0, 0, mOutWidth, mOutHeight);
            // 把新的变换矩阵传给 GPUImageRendererWraper 进行滤镜绘制
            mCameraTexture.getTransformMatrix(mSTMatrix);
            mRender.onDrawFrame(mSTMatrix);
            if(mIsNeedScreenShot.get()) {
                //当前线程渲染完毕 通知 mScreenShotLock 锁定的线程
                mIsNeedScreenShot.set(false);
                // clear() resets the position so glReadPixels fills the buffer from its start.
                // rewind() after the copy readies it for the next read.
                pixelBuf.clear();//防止出现错位的结果
                GLES20.glReadPixels(0, 0, mOutWidth, mOutHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuf);
                mScreenShot = Bitmap.createBitmap(mOutWidth, mOutHeight, Bitmap.Config.ARGB_8888);
                mScreenShot.copyPixelsFromBuffer(pixelBuf);
                pixelBuf.rewind();
                synchronized (mScreenShotLock) {
                    mScreenShotLock.notifyAll();
                }
            }

            if(!mUseHardwareEncode) {
                GLES20.glReadPixels(0, 0, mOutWidth, mOutHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuf);
                synchronized (mPreviewDataLock) {
                    // Allocated once at the current output size and reused for every later frame.
                    if (mYUVBuffer == null)
                        mYUVBuffer = ByteBuffer.allocate(mOutWidth * mOutHeight * 3 / 2);
                    // An unread frame is not overwritten, so readers never get a partly written
                    // buffer.
                    if (!mRecodeDataUpdate) {
                        RBGAtoYUV(pixelBuf.array(), mOutWidth, mOutHeight, mYUVBuffer.array());
                        mRecodeDataUpdate = true;
                    }
                }
            }

            // Rebinding the default framebuffer sends the next draw to the window rather than the
            // filter's offscreen target.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GlUtil.checkGlError("draw start");
            mPreviewTextureWindow.makeCurrent();
            // Letterboxed viewport from OnPreviewSizeChanged. The black clear paints the bars
            // around it.
            GLES20.glViewport(mViewX , mViewY , mViewWidth , mViewHeight);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            mFullScreen.drawFrame(mRender.getLastTextureID(), GlUtil.IDENTITY_MATRIX);

            mPreviewTextureWindow.swapBuffers();

            // A filtered texture now exists, so encodeFrame may submit it.
            mIsFilteredTextureDirty = false;
        }

        /**
         * GL objects are deleted while the context is still current. The EGL core itself is
         * released afterwards, in run().
         */
        private void releaseGl(){

            YCLog.info(TAG, "releaseGl");
            mCurFilter.destroy();
            if(mPreviewTextureWindow != null) {
                mPreviewTextureWindow.release();
                mPreviewTextureWindow = null;
            }
            if (mOffscreenSurface != null) {
                mOffscreenSurface.release();
                mOffscreenSurface = null;
            }

            int[] textures = new int[1];
            // A positive id means a texture exists. Setting -1 afterwards prevents a second
            // delete.
            if(mCameraTextureID > 0){
                textures[0] = mCameraTextureID;
                GLES20.glDeleteTextures(1, textures, 0);
                mCameraTextureID = -1;
            }

            if (mFullScreen != null) {
                mFullScreen.release(false);
                mFullScreen = null;
            }
            pixelBuf = null;

            mEglCore.makeNothingCurrent();
        }

        // 在渲染线程中设置滤镜
        private void setParam(GpuFilter gpuFilter, int arg1) {
            if(mShutdown)
                return;
            // Before the pipeline exists the renderer is null and the filter is only kept in
            // mCurFilter, which createRender picks up later. Marking the texture dirty holds
            // encoding until a frame with the new filter is drawn.
            if (mRender != null) {
                mRender.setFilter(gpuFilter);
                mIsFilteredTextureDirty = true;
            }
        }

        private void startRecord(int isStart, File file){
            if(mShutdown)
                return;
            mOutputFile = file;
            // Only 1 enables recording; any other value disables it.
            if(isStart == 1) {
                mRecordingEnabled = true;
            } else
                mRecordingEnabled = false;

        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // Called on the thread that owns the SurfaceTexture's callbacks. It just queues
            // MSG_DO_FRAME so all drawing stays on this looper.
            mHandler.sendFrameAvailable(1 * 1000);
        }

        @Override
        public void run() {
            // 启动消息循环
            Looper.prepare();
            mHandler = new RenderHandler(this);
            mEglCore = new EglCore(null, 0);

            //初始化录制控件 此处选择硬编码
            if(mUseHardwareEncode){
                // These three steps compose to (x,y) -> (x,1-y): the two 180 degree rotations flip
                // y, and the shift brings the result back into 0..1. For example, y=0 maps to 1
                // and y=1 maps to 0.
                Matrix.rotateM(mTransform, 0, mSrcTransform, 0, 180.0f, 0.0f, 0.0f, 1.0f);//先旋转180度中心对称
                Matrix.rotateM(mTransform, 0, 180.0f, 0.0f, 1.0f, 0.0f);//在沿Y轴翻转
                Matrix.translateM(mTransform, 0, 0, -1.0f, 0);//向下移动1.0f
                TextureMovieEncoder.VideoConfig config = null;

                // For 90 the combined map is (x,y) -> (1-y,1-x); for 270 it is (x,y) -> (y,x). In
                // both cases the encode width and height are swapped, so 1280x720 becomes
                // 720x1280.
                if (mEncodeRotation == 90 || mEncodeRotation == 270)
                {
                    // 顺时针旋转
                    Matrix.rotateM(mTransform, 0, mEncodeRotation, 0.0f, 0.0f, 1.0f);//绕Z轴旋转
                    // 用xy的translate代替一个surface的tranpose
                    if (mEncodeRotation == 90)
                    {
                        Matrix.translateM(mTransform, 0, 0, -1.0f, 0);
                    }
                    else if (mEncodeRotation == 270)
                    {
                        Matrix.translateM(mTransform, 0, -1.0f, 0, 0);
                    }
                    config = new TextureMovieEncoder.VideoConfig(
                            mVideoConfig.mEncodeHeight, mVideoConfig.mEncodeWidth,
                            mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight,
                            mVideoConfig.mFrameRate, mVideoConfig.mBitRate, mVideoConfig.mCameraFacing, mVideoConfig.mMime, mVideoConfig.mStreamId, mVideoConfig.mIsTextureExt);
                }
                else
                {
                    // For 180 the map becomes (x,y) -> (1-x,y). For 0 it stays the vertical flip,
                    // and the original config is used.
                    if (mEncodeRotation == 180) {
                        Matrix.rotateM(mTransform, 0, mEncodeRotation, 0.0f, 0.0f, 1.0f);//绕Z轴旋转
                        Matrix.translateM(mTransform, 0, -1.0f, -1.0f, 0);
                    }
                    config = mVideoConfig;
                }
                // The encoder starts on this thread's EGL core before readiness is signalled, so
                // it exists before any frame or encode message is handled.
                mMovieEncoder.handleStartRecording(mEglCore, config, mListener);
            }

            synchronized (mStartLock) {
                mReady = true;
                mStartLock.notify();    // signal waitUntilReady()
            }

            //mHandler是Message 执行循环
            try {
                // Returns once shutdown quits the looper, or when a handler throws.
                Looper.loop();
            } catch (Throwable t) {
                YCLog.error(TAG, "thread killed");
            }

            YCLog.info(TAG, "looper quit");
            // The encoder is stopped before GL and EGL are released, since it shares the EGL core.
            // The caller is notified only at the end.
            if(mUseHardwareEncode){
                mMovieEncoder.handleStopRecording();
            }
            releaseGl();
            mEglCore.release();//释放eglCore 类 ；

            synchronized (mStartLock) {
                mReady = false;
            }

            synchronized (mReleaseNotify) {
                mReleaseNotify.notifyAll();
            }
        }
    }

    /**
     * Must be called before the surface arrives, because the pipeline reads these values once at
     * that point. Front camera, mDegrees 270, degree 90: calibrate = (360 - 0) % 360 = 0,
     * rotationDegrees = 270, mCalibrate = 90. Back camera, mDegrees 90, degree 0: calibrate = 270,
     * rotationDegrees = 180, mCalibrate = 180.
     */
    public void setOutPicParam(int width, int height, boolean bIsFrontCam, int degree) {
        mOutWidth = width;
        mOutHeight = height;
        mIsFrontCam = bIsFrontCam;
        int calibrate;
        if (mIsFrontCam)
            calibrate = (360 - (mDegrees + degree) % 360) % 360;  //计算出 预览需要旋转的度数；设置旋转角度
        else {
            calibrate = (360 + (degree - mDegrees)) % 360;
        }

        int rotationDegrees = (270 + calibrate) % 360;
        mCalibrate = 360 - rotationDegrees;
        mRotation = Rotation.fromInt(rotationDegrees);//保持预览方向
        if(mDegrees==0)
            mRotation = Rotation.NORMAL;

        mRotation = Rotation.NORMAL;// TODO set as portrait mode
    }

    /**
     * Camera image size. It is passed to the renderer's setImageSize when the pipeline is built.
     */
    public void setPrevPicSize(int width, int height) {
        mPreviewWidth = width;
        mPreviewHeight = height;
    }

    /**
     * A null filter is ignored. The filter is always stored, so a renderer built later uses it,
     * and it is forwarded immediately if the thread is running.
     */
    public void setParam(GpuFilter gpuFilter, int arg1) {
        if (gpuFilter == null)
            return;

        mCurFilter = gpuFilter;

        if(mThreadReady.get())
            mRenderThread.getHandler().setParm(mCurFilter, arg1);
    }

    /**
     * Posts the watermark to the render thread. It returns false before the thread is ready, and
     * the encoder is started only in hardware mode.
     */
    public boolean setVideoWaterMark(TextureMovieEncoder.WaterMark wm){
        YCLog.info(TAG, "setVideoWaterMark mark:" + wm + " ready:" + mThreadReady.get());
        if(!mThreadReady.get())
            return false;
        RenderThread rt = mRenderThread;
        rt.getHandler().sendMessage(mRenderThread.getHandler().obtainMessage(RenderHandler.MSG_SET_WATERMARK, wm));
        return true;
    }

    public boolean setVideoWaterMarkRGBA32WithOrigin(byte[] rgba32data, int width, int height,
                                                     int offsetx, int offsety,
                                                     HYConstant.WaterMarkOrigin origin){
        if(!mThreadReady.get())
            return false;
        // Packs the raw RGBA data and its placement into a WaterMark so it can travel as the
        // message object.
        TextureMovieEncoder.WaterMark wm = new TextureMovieEncoder.WaterMark();
        wm.height = height;
        wm.width = width;
        wm.rgba32data = rgba32data;
        wm.offsetx = offsetx;
        wm.offsety = offsety;
        wm.origin = origin;
        RenderThread rt = mRenderThread;
        rt.getHandler().sendMessage(mRenderThread.getHandler().obtainMessage(RenderHandler.MSG_SET_WATERMARK, wm));
        return true;
    }

    /**
     * Returns false before the thread is ready; otherwise the encoder applies the new bitrate on
     * the render thread.
     */
    public boolean setBitrate(int bitrate){
        YCLog.info(TAG, "setBitrate rate:" + bitrate + " ready:" + mThreadReady.get());
        if(!mThreadReady.get())
            return false;
        RenderThread rt = mRenderThread;
        rt.getHandler().sendMessage(mRenderThread.getHandler().obtainMessage(RenderHandler.MSG_DYNAMIC_BITRATE, bitrate, 0, null));
        return true;
    }

    public boolean forceKeyFrame() {
        if(!mThreadReady.get())
            return false;
        RenderThread rt = mRenderThread;
        // Queued behind any earlier messages, so the key frame is requested after any pending
        // frames are encoded.
        rt.getHandler().sendMessage(mRenderThread.getHandler().obtainMessage(RenderHandler.MSG_FORCE_KEY_FRMAE));
        return true;
    }

    /**
     * Like the other setters this checks mThreadReady, so a call made before a surface is
     * available is ignored.
     */
    public void startRecord(int isStart, File file) {
        YCLog.info(TAG, "startRecord");
        if(!mThreadReady.get())
            return;
        // The render thread drops this request if shutdown has already begun.
        mRenderThread.getHandler().startRecord(isStart, file);
    }
}
