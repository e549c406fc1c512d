/*
 * A process-wide singleton that fronts a hardware video decoder running on its own
 * OMXDecoderThread. decodeVideo puts encoded frames into the shared OMXDecoderDataPool and posts a
 * decode message to the worker's handler. Open, close, extra headers, surface changes and
 * screenshots are also posted as handler messages, so the worker runs them in the order they were
 * posted. The agent itself holds only the mWorking gate, the current Surface, callback references
 * and the log throttling counters. Each surface call checks OMXConfig.doUseOffScreenDecoder() to
 * choose the on-screen or the off-screen surface path.
 */
package com.dallevex.sdk.live.video.deprecate;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.Surface;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.OMXDecoder;
import com.dallevex.sdk.live.video.deprecate.OMXRealDecoder.OMXDecoderDataPool;
import com.dallevex.sdk.live.video.deprecate.OMXRealDecoder.OMXDecoderThread;
import com.dallevex.sdk.live.video.media.OMXRealDecoder.OMXExtraHeader;
import com.dallevex.sdk.live.video.deprecate.OMXRealDecoder.OMXOffScreenSurface;
import com.dallevex.sdk.live.video.media.OMXRealDecoder.OMXOpenDecData;

import java.util.concurrent.atomic.AtomicBoolean;

public class OMXAgent implements OMXDecoder.IOMXDecoderAgent {
    /*
     * Listener && Callback
     */
    public interface OMXPTSNotifyCallback {
        void onNotifyRenderPts(long streamId, long firstVideoPts, long firstWallTimeInterval);
    }

    /*
     * decoder state callback
     */
    public interface OMXCallback {
        /**
         * @param isOMX         是否使用OMX硬解 or 软解
         * @param isPlayBitrate 是否播放建议码率
         */
        void onDecoderStart(int isOMX, boolean isPlayBitrate);

        void onDecoderStop();

        void onDecoderOpen(int width, int height);

        void onDecoderClose();

        void onHardDecoderError(int errorCode, int streamId, boolean isHardOrSoft);

        void onHardDecoderSlow();

        void onHardDecoderCloseError();
    }

    public interface OMXSurfaceChanged {
        void onOMXSurfaceChanged();
    }


    public interface OnVideoRenderPtsListener {
        /**
         * @param pts    流pts
         * @param dtspts 本地平台时间解码出的pts，为0表示此次没有解码
         */
        void onVideoRenderPts(long pts, long dtspts);
    }


    public interface OMXMonitorCallback {
        /*******************流程打点**************************************/
        void onConfigueDecoderStart(long streamId);

        void onCreateDecoderStart(long streamId);

        void onCreateDecoderFinish(long streamId);

        void onSetupSurface(long streamId);

        void onSetupFrameHeader(long streamId);

        void onOMXRenderBegin(long streamId);

        void onOMXRenderEnd(int errCode, long streamId);

        void onOpenOMXDecoder(long streamId);

        void onRenderFrameSei(byte[] buf, int offset, int seiLen, int flags, int uStreamId);
    }

    public interface OMXReferenceInterface {
        boolean isOMXSwitchOn();
    }

    /**
     * Creates the singleton under the class lock on first use; construction also starts the worker
     * thread.
     */
    public static OMXAgent getInstance() {
        if (mInstance == null) {
            synchronized (OMXAgent.class) {
                if (mInstance == null) {
                    mInstance = new OMXAgent();
                }
            }
        }
        return mInstance;
    }

    /**
     * If the worker dies with an uncaught exception, the handler creates a new thread on the same
     * pool and gives it the last callback saved in mCallback; the other listeners are not
     * re-registered on the new thread.
     */
    private void initOMXDecoderWorker() {
        this.mWorker = new OMXDecoderThread(mPool);
        this.mWorker.setName("OMXDecoderThread");
        this.mWorker.start();
        this.mWorker.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                YCLog.error(TAG, "OMX worker failed:%s!!!", ex.getMessage());
                YCLog.error(TAG, YCLog.getExceptionString((Exception) ex));
                initOMXDecoderWorker();
                mWorker.addOMXCallback(mCallback);
            }
        });
    }

    /**
     * The pool must exist before initOMXDecoderWorker runs, because the worker is constructed with
     * it.
     */
    private OMXAgent() {
        this.mWorking = false;
        this.mRecvNum = 0;
        this.mLastLogTime = 0;
        this.mLogInterval = mMinLogInterval;
        this.mIsUseOurOMX = new AtomicBoolean(false);
        this.mSurface = null;

        this.mEnableHardDecodeOptimization = false;

        mPool = new OMXDecoderDataPool();

        initOMXDecoderWorker();
    }

    /**
     * The callback is also saved in mCallback so it can be given to a replacement worker.
     */
    public void addOMXCallback(OMXCallback callback) {
        this.mCallback = callback;
        this.mWorker.addOMXCallback(callback);
    }

    /**
     * Clears the saved callback whatever the argument is, so a later worker restart reattaches
     * none.
     */
    public void removeOMXCallback(OMXCallback callback) {
        this.mCallback = null;
        this.mWorker.removeOMXCallback(callback);
    }

    public void setOMXReferenceInterface(OMXReferenceInterface cb) {
        this.mOmxReferenceInterface = cb;
    }

    public void setOMXSurfaceChangedListener(OMXSurfaceChanged cb) {
        this.mOMXSurfaceChangedListener = cb;
        this.mWorker.setOMXSurfaceChangedListener(cb);
    }

    public void perhapsH264Decoder(boolean isPerhapsH264Decoder, boolean isPerhapsHevcDecoder) {
        this.mWorker.perhapsH264Decoder(isPerhapsH264Decoder,isPerhapsHevcDecoder);
    }

    public void setOMXMonitorCallback(OMXMonitorCallback cb) {
        this.mWorker.setOMXMonitorCallback(cb);
    }

    public void setOMXPTSNotifyCallback(OMXPTSNotifyCallback cb) {
        this.mWorker.setOMXPTSNotifyCallback(cb);
    }


    public void setOnVideoRenderPtsListener(OnVideoRenderPtsListener listener) {
        this.mWorker.setOnVideoRenderPtsListener(listener);
    }

    /*****************/
    /* Decode Method */
    /*****************/
    public Surface getSurface() {
        return this.mWorker.getSurface();
    }

    /**
     * On-screen path: posts the surface, drops queued decode messages while leaving pooled frames
     * in place, and blocks the caller until the worker reports the surface is set up. Off-screen
     * path: a null surface drops decode messages and unlinks the surface; a non-null surface asks
     * the worker to set the off-screen surface and notifies the listener on the caller's thread.
     */
    public void setSurface(Surface surface) {
        this.mSurface = surface;
        if (!OMXConfig.doUseOffScreenDecoder()) {
            Message msg = this.mWorker.getHandler().obtainMessage(OMXDecoderThread.MSG_SET_SURFACE, 0, 0, surface);
            this.mWorker.getHandler().sendMessage(msg);
            this.mWorker.getHandler().removeMessages(OMXDecoderThread.MSG_DECODE_VIDEO);
            this.mWorker.waitUntilSurfaceSetup(surface);
        } else {
            if (null == surface) {
                this.mWorker.getHandler().removeMessages(OMXDecoderThread.MSG_DECODE_VIDEO);
                this.mWorker.getHandler().sendEmptyMessage(OMXDecoderThread.MSG_SURFACE_UNLINK);
            } else {
                this.mWorker.getHandler().sendEmptyMessage(OMXDecoderThread.MSG_SET_OFFSCREEN_SURFACE);
                if (null != mOMXSurfaceChangedListener) {
                    mOMXSurfaceChangedListener.onOMXSurfaceChanged();
                }
            }
        }
    }

    /**
     * Caps how many frames the pool holds; once the cap is reached, addToPool returning false is
     * handled in decodeVideo.
     */
    public void setPoolMaxSize(int maxSize) {
        if (this.mPool != null) {
            this.mPool.setPoolMaxSize(maxSize);
        }
    }

    @Override
    public void openVideoDec(int width, int height, int extra1, int spsLen) {
        // Any non-zero value of HYMedia config 1201 turns on the optimization flag that
        // isOptimizationEnable reports.
        int powerMode = HYMedia.getInstance().getConfig(1201);
        YCLog.info(TAG, "hardware decode optimization value:" + powerMode);
        this.mEnableHardDecodeOptimization = (powerMode == 0) ? false : true;

        // Accepts frames from this point, empties the pool and resets the receive counter; the
        // worker opens the codec later, when it handles MSG_OPEN_VIDEO_DEC.
        this.mWorking = true;
        this.mPool.clear();
        OMXOpenDecData data = new OMXOpenDecData(width, height, extra1, spsLen);
        Message msg = this.mWorker.getHandler().obtainMessage(OMXDecoderThread.MSG_OPEN_VIDEO_DEC, data);
        this.mWorker.getHandler().sendMessage(msg);
        this.mRecvNum = 0;
    }

    @Override
    public boolean isAvailable() {
        YCLog.info(TAG, "isUseOurOMX:%b", this.mIsUseOurOMX.get());
        // Available only when both the global OMXConfig switch and this agent's mIsUseOurOMX flag
        // are on.
        boolean isAvilabel = (OMXConfig.isSwitchOn() == true && this.mIsUseOurOMX.get() == true);
        YCLog.info(TAG, "isAvailable, %b", isAvilabel);
        return isAvilabel;
    }

    public synchronized void setUseOurOMX(boolean useOurOMX) {
        YCLog.info(TAG, "setUserOurOMX %b", useOurOMX);
        this.mIsUseOurOMX.set(useOurOMX);
    }

    public synchronized boolean isUserOurOMX() {
        return this.mIsUseOurOMX.get();
    }

    @Override
    public void setExtraHeader(byte[] extra, int extraLen) {
        // Posted like the other commands, so the worker applies it in order relative to open and
        // decode messages.
        OMXExtraHeader header = new OMXExtraHeader(extra, extraLen);
        Message msg = this.mWorker.getHandler().obtainMessage(OMXDecoderThread.MSG_SET_EXTRA_HEAD, header);
        this.mWorker.getHandler().sendMessage(msg);
    }

    public long getStreamId() {
        return this.mWorker.getStreamId();
    }

    public void setUserGroupIdAndStreanId(long userGroupId, long streamId) {
        this.mWorker.setUserGroupIdAndStreanId(userGroupId, streamId);
    }

    @Override
    public long decodeVideo(byte[] data, int nLength, long pts, int offset, int spsLen, long uSize, long streamId, byte[] sei) {
        if (!this.mWorking) {
            return 0;
        }
        if (this.mPool.addToPool(data, nLength, pts, pts, offset, spsLen, uSize, streamId, sei)) {
            Message msg = this.mWorker.getHandler().obtainMessage(OMXDecoderThread.MSG_DECODE_VIDEO);
            this.mWorker.getHandler().sendMessage(msg);
        } else {
            YCLog.info(TAG, "add to pool fail receive:" + this.mRecvNum + " " + this.mWorker.printLog() + " size:" + this.mPool.getPoolSize());
            this.mWorker.getHandler().removeMessages(OMXDecoderThread.MSG_DECODE_VIDEO);
        }
        this.mRecvNum++;
        if (System.currentTimeMillis() - this.mLastLogTime > this.mLogInterval) {
            YCLog.info(TAG, "decode recv:" + this.mRecvNum + this.mWorker.printLog() + OMXOffScreenSurface.getInstace().printLog() + " size:" + this.mPool.getPoolSize());
            this.mLastLogTime = System.currentTimeMillis();
            if (this.mLogInterval < mMaxLogInterval) {
                this.mLogInterval += mMinLogInterval;
            }
            this.mRecvNum = 0;
        }
        return this.mWorker.getPreFramePts(pts);
    }

    @Override
    public boolean isSurfaceReady() {
        return true;
    }

    @Override
    public void close() {
        this.mWorking = false;
        this.mPool.clear();
        this.mPool.clearSeiQueue();
        YCLog.info(TAG, "close decode recv:" + this.mRecvNum + this.mWorker.printLog() + OMXOffScreenSurface.getInstace().printLog() + " size:" + this.mPool.getPoolSize());
        this.mWorker.getHandler().sendEmptyMessage(OMXDecoderThread.MSG_CLOSE_VIDEO);
    }

    /**
     * These static accessors go through getInstance, so calling them creates the agent and its
     * worker if they do not exist yet.
     */
    public static int getWidth() {
        return OMXAgent.getInstance().mWorker.getWidth();

    }

    public static int getHeight() {
        return OMXAgent.getInstance().mWorker.getHeight();
    }

    public boolean isHEVCDecoder() {
        return false;
    }

    public boolean isOptimizationEnable() {
        return this.mEnableHardDecodeOptimization;
    }


    public static final String TAG = "KWMediaModule/Decoder";
    public static OMXAgent mInstance = null;

    /**
     * Bounds for the decode logging interval in decodeVideo, in milliseconds.
     */
    public static long mMaxLogInterval = 5 * 1000; //5s
    public static long mMinLogInterval = 1 * 1000; //1s

    public OMXDecoderThread mWorker;
    public OMXDecoderDataPool mPool;
    /**
     * volatile, so a change made by openVideoDec or close on one thread is seen by decodeVideo on
     * another.
     */
    public volatile boolean mWorking = false;
    public long mRecvNum;
    public long mLastLogTime;
    public long mLogInterval = mMinLogInterval;
    public AtomicBoolean mIsUseOurOMX = new AtomicBoolean(false);
    public OMXCallback mCallback;
    /**
     * The surface most recently passed to setSurface or onSurfaceChange; onSurfaceDestroy compares
     * against it.
     */
    public Surface mSurface = null;
    public OMXReferenceInterface mOmxReferenceInterface;
    public OMXSurfaceChanged mOMXSurfaceChangedListener;

    public boolean mEnableHardDecodeOptimization = false;

    /**
     * This and the following surface hooks act only on the off-screen path.
     */
    public void onSurfaceRedraw() {
        if (OMXConfig.doUseOffScreenDecoder()) {
            this.mWorker.getHandler().sendEmptyMessage(OMXDecoderThread.MSG_SURFACE_REDRAW);
        }
    }

    /**
     * Pauses the off-screen renderer at once on the caller's thread; the worker handles the
     * destruction later, when it reaches MSG_SURFACE_DESTROYED.
     */
    public void onSurfaceDelete() {
        if (OMXConfig.doUseOffScreenDecoder()) {
            OMXOffScreenSurface.getInstace().onSurfacePaused();
            this.mWorker.getHandler().sendEmptyMessage(OMXDecoderThread.MSG_SURFACE_DESTROYED);
        }
    }


    public void onSurfaceResume() {
        if (OMXConfig.doUseOffScreenDecoder()) {
            OMXOffScreenSurface.getInstace().onSurfaceResume();
        }
    }


    public void onSurfacePause() {
        if (OMXConfig.doUseOffScreenDecoder()) {
            OMXOffScreenSurface.getInstace().onSurfacePaused();
        }
    }


    /**
     * Records the surface on both paths; on the off-screen path it also packs the surface, its
     * size and the scale mode into a SurfaceScaleInfo for the worker.
     */
    public void onSurfaceChange(Surface surface, int width, int height, int surfacetopheight, int surfacebottomheight, HYConstant.ScaleMode scaleMode) {

        this.mSurface = surface;
        if (OMXConfig.doUseOffScreenDecoder()) {
            OMXOffScreenSurface.SurfaceScaleInfo scaleInfo = new OMXOffScreenSurface.SurfaceScaleInfo();
            scaleInfo.surface = surface;
            scaleInfo.height = height;
            scaleInfo.width = width;
            scaleInfo.parentWidth = surfacetopheight;
            scaleInfo.parentHeight = surfacebottomheight;
            scaleInfo.scaleMode = scaleMode;
            Message msg = this.mWorker.getHandler().obtainMessage(OMXDecoderThread.MSG_SURFACE_CHANGED, 0, 0, scaleInfo);
            this.mWorker.getHandler().sendMessage(msg);
        }
    }


    /**
     * Compares by identity, so a surface other than the one last recorded is ignored.
     */
    public void onSurfaceDestroy(Surface mSurface) {
        if (mSurface == this.mSurface) {
            onSurfaceDelete();
            this.mSurface = null;
        }
    }


    /**
     * True only while the decoder is open and the pool reports a no-GOP stream.
     */
    public boolean isPlayingNoGopStream() {
        boolean noGop = false;
        if (this.mWorking && this.mPool.isPlayingNoGopStream()) {
            noGop = true;
        }
        YCLog.info(TAG, "isPlayingNoGopStream = " + noGop);
        return noGop;
    }

    /**
     * Blocks the caller until waitUntilGetScreenShot returns the worker's capture.
     */
    public Bitmap GetScreenShot() {
        this.mWorker.getHandler().sendEmptyMessage(OMXDecoderThread.MSG_GET_SCREENSHOT);
        return this.mWorker.waitUntilGetScreenShot();
    }



}
