/*
 * Runs a dedicated looper thread that owns a hardware MediaCodec video decoder and drives it
 * through handler messages for open, surface changes, codec-config header, decode, flush and
 * close. Each decode step takes frames from an OMXDecoderDataPool, queues them into codec input
 * buffers, drains at most one output buffer and releases it for rendering. Output goes either to a
 * caller-supplied Surface or, when OMXConfig enables offscreen decoding, to a surface from
 * OMXOffScreenSurface. A backup decoder can be pre-created from a codec hint so that a later open
 * can adopt it. Failures go through an internal OMXCallback that fans out to registered callbacks,
 * and callers on other threads block on lock handshakes for surface setup, screenshots and surface
 * teardown.
 */
package com.dallevex.sdk.live.video.media.OMXRealDecoder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.StringUtils;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.H264Dump;
import com.dallevex.sdk.live.video.media.FPSHelper;
import com.dallevex.sdk.live.video.media.OMXAgent;
import com.dallevex.sdk.live.video.media.OMXConfig;
import com.dallevex.sdk.live.video.media.OMXConstant;
import com.dallevex.sdk.live.video.media.OMXCrashDetect;
import com.dallevex.sdk.live.video.media.OMXDecoderRank;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(16)
public class OMXDecoderThread extends Thread {
    private static String TAG = "KWMediaModule/Decoder";

    // codec ids (fourcc)
    private static final int AV_CODEC_ID_H264 = 875967080;
    /**
     * Codec ids compared against the codec type carried by open messages and the pre-create hint;
     * any other value is rejected as unsupported when a decoder is built.
     */
    private static final int AV_CODEC_ID_HEVC = 1668703592;
    /**
     * MIME strings passed to MediaFormat.createVideoFormat and MediaCodec.createDecoderByType for
     * the two supported codec ids.
     */
    private static final String CODEC_MIME_AVC = "video/avc";
    private static final String CODEC_MIME_HEVC = "video/hevc";

    //base video header
    private byte[] mHeader;
    /**
     * Together with mHeader, this holds the last codec-config header stored by setExtraHeader, so
     * it can be queued again after a flush, a rebuild or a reinit of the codec.
     */
    private int mHeaderLen;
    /**
     * Stream id and user group id are passed to the hardware-decoder status requests, to the PTS
     * notify callback and to the pool's SEI lookup.
     */
    private long mStreamId;
    private long mUserGroupId;
    /**
     * Stop-check timer created when rendering starts; scheduleStopCheckTask replaces it, and
     * clearTimer cancels it during every close.
     */
    private Timer mTimer;
    /**
     * Counts input dequeue failures since the last output buffer; it is reset only when an output
     * buffer arrives, so printLog shows how long the codec has been stalled.
     */
    private int mContinueDequeueFailNum = 0;
    /**
     * Registered listeners. Adds and removes, and the fan-out of start, stop, open and close,
     * synchronize on this object.
     */
    private ArrayList<OMXAgent.OMXCallback> mCallbackList = new ArrayList<>();
    /**
     * Non-null only while dumping is enabled; the dump file is initialized on the next header
     * message, which also writes the header first.
     */
    private H264Dump h264Dump;

    // is rendering
    private volatile boolean mRendering = false;
    /**
     * True from each close until the first frame renders; it is passed to onDecoderStart and picks
     * error code 0 (before first render) or 1 (after) in failure reports.
     */
    private volatile boolean mFirstRendering = true;
    /**
     * True while the decode loop found data on its last step and reposted itself; false once the
     * pool ran dry or the codec was closed.
     */
    public AtomicBoolean mIsWorking = new AtomicBoolean(false);
    /**
     * Set true once a codec is configured and false by realClose; decodeVideoFromMessage stops
     * reposting itself when this is false.
     */
    public AtomicBoolean mWhetherKeepWorking = new AtomicBoolean(false); //用于通知终止解码
    /**
     * Wall-clock milliseconds of the last handled output buffer; the stop-check timer,
     * mDecoderDelay and printLog measure against it.
     */
    private long mLastRenderTimestamp = 0;
    /**
     * Decoders whose release threw even after stop failed are kept here instead of being dropped.
     */
    private ArrayList<MediaCodec> mUnRecycleDecoder = new ArrayList<>();

    // switched to soft decoding
    private boolean mChanged2Soft = false;
    // message define
    public static int MSG_OPEN_VIDEO_DEC = 0x1;
    /**
     * Message codes matched in the handler callback in run(); a code that matches no branch makes
     * the callback return false.
     */
    public static int MSG_DECODE_VIDEO = 0x2;
    public static int MSG_CLOSE_VIDEO = 0x3;
    public static int MSG_SET_SURFACE = 0x4;
    public static int MSG_DECODE_VIDEO_REVERT = 0x5;
    public static int MSG_DECODE_FLUSH = 0x6;
    public static int MSG_PERHAPS_DECODER = 0x7;
    public static int MSG_SURFACE_CHANGED = 0x8;
    public static int MSG_SURFACE_REDRAW = 0x9;
    public static int MSG_SURFACE_DESTROYED = 0x0a;

    public static int MSG_INIT_OFFSCREEN = 0x0b;
    public static int MSG_GET_SCREENSHOT = 0x0c;
    public static int MSG_INIT_OFFSCREEN_STATUS = 0x0d;
    public static int MSG_SURFACE_UNLINK = 0x0e;
    public static int MSG_SET_OFFSCREEN_SURFACE = 0x0f;
    public static int MSG_SET_EXTRA_HEAD = 0x00;
    public static int MSG_HARD_DECODE_ERROR = 0x10;

    private static final int IDLE_DECODE_INTERVAL = 20;
    private static final int MAX_TRY_AGAIN_TIME = 200;
    private static final int LIMIT_CONTINUE_DEQUEUE_FAIL = 200;
    /**
     * These values equal MediaCodec's INFO_TRY_AGAIN_LATER, INFO_OUTPUT_FORMAT_CHANGED and
     * INFO_OUTPUT_BUFFERS_CHANGED results of dequeueOutputBuffer.
     */
    private static final int INFO_TRY_AGAIN_LATER = -1;
    private static final int INFO_OUTPUT_FORMAT_CHANGED = -2;
    private static final int INFO_OUTPUT_BUFFERS_CHANGED = -3;

    // MediaCodec handle
    private MediaCodec mDecoder;
    /**
     * Pre-created decoder. The hard path only creates it, and realInitCodec configures it later.
     * The offscreen path configures and starts it on mOffscreenSurface. When it is adopted it
     * moves into mDecoder and this slot is cleared.
     */
    private MediaCodec mBakDecoder;
    /**
     * mBufInfo is reused by every dequeueOutputBuffer call and is replaced whenever a decoder is
     * created.
     */
    @SuppressLint("NewApi")
    private MediaCodec.BufferInfo mBufInfo;

    // Input buffer handle
    private ByteBuffer[] mInputBuffers = null;

    /**
     * The surface the current mDecoder was configured with; rebootCodecIfNeed compares it with
     * mSurface to decide whether the codec must be rebuilt.
     */
    private Surface mConfigureSurface = null;
    /**
     * Static, so the current surface is shared by every instance of this class, and close() clears
     * it for all of them.
     */
    private static Surface mSurface;
    /**
     * Set by createBakupOffScreenDecoder; openOffscreenVideoDec moves it into mSurface and clears
     * it.
     */
    private static Surface mOffscreenSurface; //离屏渲染的surface
    /**
     * Returns null until run() has prepared the looper and created the handler, so messages can
     * only be posted after the thread has started.
     */
    public Handler getHandler() {
        return mHandler;
    }

    private Handler mHandler;
    // video param
    private int mCodecType = 0;
    /**
     * Codec id of the backup decoder or of the last opened hardware decoder; it starts at -1 so
     * that no real id matches before a decoder exists.
     */
    private int mBakupCodecType = -1;
    /**
     * Video size used to configure codecs. A full close resets it to 0, and an open with a
     * non-positive size falls back to 1280x720.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Statistics counters that printLog reports and then resets.
     */
    private int mDequeueFailCount = 0;
    private int mThrowBFrameCount = 0;
    private int mInputCount = 0;
    /**
     * mFrmIdx counts output buffers since the codec opened, and its parity decides which frames
     * are dropped under throttling; mFirstFrmIdx records its value at the first render.
     */
    private int mFrmIdx = 0;
    private int mFirstFrmIdx = 0;

    // surface setup
    public Object mSetSurfaceLock = new Object();
    /**
     * Set by notifySurfaceSetup on the decoder thread and consumed and cleared by
     * waitUntilSurfaceSetup on the caller's thread.
     */
    private volatile boolean mSurfaceSetup = false;

    /**
     * STOPED after configure, RUNNING once decodeVideoInternalEx feeds the codec, and RELEASE when
     * stop failed but the release that followed succeeded.
     */
    private int mCodecStstus = 0;
    public static final int CODEC_STATUS_STOPED = 0;
    public static final int CODEC_STATUS_RUNNING = 1;
    public static final int CODEC_STATUS_RELEASE = 2;

    public Object mScreenShotLock = new Object();
    /**
     * Handshake flag between notifyGetScreenShot and waitUntilGetScreenShot; mScreenShotBitmap
     * carries the result.
     */
    private volatile boolean mScreenShot = false;
    private Bitmap mScreenShotBitmap;
    private OMXAgent.OMXCallback mCallback;
    /**
     * Pool listener; a work-queue switch in the pool posts a flush onto this thread.
     */
    private OMXDecoderDataPool.ISwitchWorkQueueListener mListener;
    private boolean mIsHevcSupport = false;
    /**
     * Milliseconds between the previous render and the current output buffer, measured at each
     * output.
     */
    private long mDecoderDelay = 0;
    private OMXDecoderDataPool mPool;
    private OMXAgent.OMXMonitorCallback mMonitorCallback;

    /**
     * Number of output buffers released without rendering because of throttling; printLog resets
     * it.
     */
    private int mRenderDiscardCnt = 0;

    /**
     * Consecutive INFO_TRY_AGAIN_LATER results; reset when an output arrives and on close.
     */
    private int mTryAgainTime = 0;
    /**
     * Makes the decode branch report onOMXRenderBegin only once per open; close() sets it back to
     * true.
     */
    private boolean mIsFirstFrame = true;
    private OMXAgent.OMXPTSNotifyCallback mOMXPTSNotifyCallback;
    /**
     * Result of the profile-level listener at the last open; when false, opening, decoding and
     * header queueing all return early.
     */
    private boolean mProfileLevelSupport = true;
    /**
     * PTS of the last frame whose input dequeue failed; a second failure of a throwable frame with
     * the same PTS drops that frame.
     */
    private long mLastFailedFramePts = 0;

    private OMXAgent.OMXSurfaceChanged mOMXSurfaceChanged;
    private OMXAgent.OMXProfileLevelSupportListener mProfileLevelListener;

    private final Object mSurfaceDestroyLock = new Object();
    /**
     * Handshake between onSurfaceDestroy and the MSG_CLOSE_VIDEO branch; MSG_SET_SURFACE resets it
     * for the next teardown.
     */
    private volatile boolean mDecodeReleaseFinish = false;

    /**
     * Values carried in arg2 of MSG_PERHAPS_DECODER to choose the default size of a pre-created
     * offscreen decoder.
     */
    public static final int HORIZONTAL_VIDEO = 1;
    public static final int VERTICAL_VIDEO = 2;

    /**
     * Registers a listener with the pool. The listener reads mHandler only when it fires, so a
     * work-queue switch must not happen before run() has created the handler.
     */
    public OMXDecoderThread(OMXDecoderDataPool pool) {
        mListener = new OMXDecoderDataPool.ISwitchWorkQueueListener() {
            @Override
            public void switchWorkQueue() {
                // Posting the flush makes it run on the decoder thread, in order with decode
                // messages, instead of on the pool's calling thread.
                mHandler.sendEmptyMessage(MSG_DECODE_FLUSH);
            }

            @Override
            public void onRiskThrowData() {
                YCLog.info(TAG, "onRiskThrowData");
                if(mCallback != null && null != mDecoder) {
                }
            }

            @Override
            public void onRiskRelieve() {
                YCLog.info(TAG, "onRiskRelieve");
                // When the pool relieves its risk state and a decoder exists, start is announced
                // again with the current codec type and first-render flag.
                if(mCallback != null && null != mDecoder) {
                    mCallback.onDecoderStart(mCodecType, mFirstRendering);
                }
            }
        };
        mPool = pool;
        mPool.setListener(mListener);
    }

    public void setOMXMonitorCallback(OMXAgent.OMXMonitorCallback callback) {
        mMonitorCallback = callback;
    }
    public void setOMXPTSNotifyCallback(OMXAgent.OMXPTSNotifyCallback callBack) {
        mOMXPTSNotifyCallback = callBack;
    }
    public void setOMXProfileLevelSupportListener(OMXAgent.OMXProfileLevelSupportListener listener) {
        mProfileLevelListener = listener;
    }

    /**
     * Pending revert decodes are cancelled first so none of them runs against the queue contents
     * from before the flush.
     */
    private void handleSwitchWorkQueue() {
        this.mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
        handleDecoderFlush();
    }

    @TargetApi(16)
    private void handleDecoderFlush() {
        // Rebuilds the codec on devices that cannot flush and flushes it elsewhere, then queues
        // the stored header again so the following frames can decode. If no header has been stored
        // yet, mHeader is null and the clone inside setExtraHeader throws inside this try.
        try {
            YCLog.info(TAG, "begin to switch work queue");
            if (mDecoder != null) {
                // codecNeedsFlushWorkaround decides between a full rebuild with realClose(false)
                // plus realInitCodec (size kept) and a plain MediaCodec.flush.
                if (codecNeedsFlushWorkaround()) {
                    YCLog.info(TAG, "this phone can not flush,so rebuild codec");
                    realClose(false);
                    realInitCodec();
                } else {
                    YCLog.info(TAG, "flush codec");
                    mDecoder.flush();
                }

                setExtraHeader(mHeader, mHeaderLen);
            }
            YCLog.info(TAG, "end switch work queue");
        } catch (Exception e) {
        }
    }

    /**
     * Enabling only creates the dump object; the next MSG_SET_EXTRA_HEAD initializes it and writes
     * the header, and decodeVideoInternalEx then appends every frame that got an input buffer.
     */
    public void enableDump(boolean enable) {
        if(enable) {
             YCLog.info(TAG, "enable h264 dump");
            h264Dump = new H264Dump();
        } else {
             YCLog.info(TAG, "disable h264 dump");
            if(h264Dump != null) {
                h264Dump.close();
                h264Dump = null;
            }
        }
    }

    /**
     * Raises the thread priority, prepares a looper, creates the message handler and the fan-out
     * callback, registers the offscreen render listener when offscreen mode is on, then blocks in
     * Looper.loop. mHandler and mCallback stay null until this has run, and every later decoder
     * operation happens in handler messages on this thread.
     */
    @Override
    public void run() {

        // set thread priority
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);


        // prepare looper
        Looper.prepare();

        // Each message code is handled in exactly one branch. An exception from any branch is
        // logged and the message still counts as handled; an unknown code returns false.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // Decode messages are not logged because the decode loop reposts one for every
                    // step.
                    if (msg.what != MSG_DECODE_VIDEO) {
                        YCLog.info(TAG, "handle message :" + msg.what);
                    }
                    // Header message: the header is queued into the codec first, and the dump only
                    // starts afterward.
                    if(msg.what == MSG_SET_EXTRA_HEAD) {
                        if(msg.obj != null && msg.obj instanceof OMXExtraHeader) {
                            if(mMonitorCallback != null) {
                                mMonitorCallback.onSetupFrameHeader(System.currentTimeMillis());
                            }

                            OMXExtraHeader header = (OMXExtraHeader)msg.obj;
                            setExtraHeader(header.mSps_pps_header_data, header.mLen);

                            if(h264Dump != null) {
                                // If the dump cannot be initialized, dumping is turned off; the
                                // header has already been queued at this point.
                                if(!h264Dump.init("OMX.h264")) {
                                    YCLog.error(TAG, "h264 dump init fail!");
                                    h264Dump.close();
                                    h264Dump = null;
                                    return true;
                                }
                                h264Dump.fillFrame(header.mSps_pps_header_data);
                            }
                        }
                    } else if (msg.what == MSG_CLOSE_VIDEO) {
                       // Pending revert decodes are cancelled, the codec is fully closed, and then
                       // the thread blocked in onSurfaceDestroy is woken.
                       mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
                       close();
                       synchronized (mSurfaceDestroyLock) {
                           mDecodeReleaseFinish = true;
                           mSurfaceDestroyLock.notifyAll();
                       }
                    } else if (msg.what == MSG_DECODE_VIDEO) {
                        // The first decode message after an open reports render begin to the
                        // monitor; close() re-arms this.
                        if(mIsFirstFrame) {
                            mIsFirstFrame = false;
                            if(mMonitorCallback != null) {
                                mMonitorCallback.onOMXRenderBegin(System.currentTimeMillis());
                            }
                        }

                        // A normal decode step supersedes any pending revert decode.
                        mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
                        // After a hard-decoder error sets mChanged2Soft, decode messages are
                        // ignored until the next open message clears it.
                        if(!mChanged2Soft) {
                            decodeVideoFromMessage();
                        }
                    } else if (msg.what == MSG_OPEN_VIDEO_DEC) {
                        // An open message re-enables hardware decoding after an earlier switch to
                        // soft decoding.
                        mChanged2Soft = false;
                        if (null != msg.obj && (msg.obj instanceof OMXOpenDecData)) {
                            if (mMonitorCallback != null) {
                                mMonitorCallback.onOpenOMXDecoder(System.currentTimeMillis());
                            }

                            OMXOpenDecData data = (OMXOpenDecData) msg.obj;
                            // The offscreen path adopts or rebuilds the backup decoder.
                            // onVideoConfig receives mWidth and mHeight after the 1280x720 default
                            // has been applied, not the raw message values.
                            if(OMXConfig.doUseOffScreenDecoder()){
                                openOffscreenVideoDec(data.mCodec, data.mWidth, data.mHeight, data.mFrameRate);
                                OMXOffScreenSurface.getInstace().onVideoConfig(mWidth, mHeight);
                            }else {
                                openVideoDec(data.mCodec, data.mWidth, data.mHeight, data.mFrameRate);
                            }
                        }
                    } else if(msg.what == MSG_SET_SURFACE) {
                        // Surface setup is reported to the monitor only for a non-null surface,
                        // but a null surface is still applied below and means detach.
                        if(mMonitorCallback != null && null != msg.obj) {
                            mMonitorCallback.onSetupSurface(System.currentTimeMillis());
                        }
                        Surface tmp = (Surface) msg.obj;
                        setSurface(tmp);
                        // The waiter is woken even when setSurface closed the codec or rejected an
                        // invalid surface.
                        notifySurfaceSetup();

                        //重新初始化Surface(有可能surface被销毁了又重新创建)，需要重置一下mDecodeReleaseFinish
                        mDecodeReleaseFinish = false;
                    } else if(msg.what == MSG_SET_OFFSCREEN_SURFACE){
                        // In offscreen mode the offscreen surface comes from OMXOffScreenSurface,
                        // so this message only reports timing.
                        if(mMonitorCallback != null && null != msg.obj) {
                            mMonitorCallback.onSetupSurface(System.currentTimeMillis());
                        }
                    } else if(msg.what == MSG_GET_SCREENSHOT){
                        // Cleared first, so a wait that times out before the listener fires
                        // returns null instead of an earlier bitmap.
                        mScreenShotBitmap = null;
                        //进行截图
                        OMXOffScreenSurface.getInstace().onGetScreenShot(new OMXOffScreenSurface.OMXOffScreenShotListener() {
                            @Override
                            public void onBitmap(Bitmap bitmap) {
                                mScreenShotBitmap = bitmap;
                                notifyGetScreenShot();
                            }
                        });
                    } else if(msg.what == MSG_DECODE_VIDEO_REVERT){
                        decodeRevertVideo();
                    }else if(msg.what == MSG_DECODE_FLUSH){
                        handleSwitchWorkQueue();
                    }else if(msg.what == MSG_PERHAPS_DECODER){
                        // arg1 carries the codec id and arg2 the orientation, both built by
                        // perhapsH264Decoder.
                        if (OMXConfig.doUseOffScreenDecoder()) {
                            YCLog.info(TAG, "pre create hw off decoder");
                            // Pre-created offscreen decoders use fixed sizes: 1280x720 for
                            // horizontal and 960x544 for vertical. openOffscreenVideoDec reuses
                            // one when the codec id matches and the surface is valid, and does not
                            // compare sizes.
                            if (msg.arg2 == HORIZONTAL_VIDEO) {
                                //横屏视频解码尺寸默认为1280:720
                                createBakupOffScreenDecoder(msg.arg1, 1280, 720,true);
                            } else {
                                //竖屏视频解码尺寸默认为960:544
                                createBakupOffScreenDecoder(msg.arg1, 960, 544,true);
                            }
                        } else {
                            YCLog.info(TAG, "pre create bakup decoder");
                            // The hard path only creates the codec; configuring is deferred to
                            // realInitCodec, once the surface and the real size are known.
                            createBakupHardDecoder(msg.arg1);
                        }
                    }else if(msg.what == MSG_SURFACE_CHANGED){
                        if(OMXConfig.doUseOffScreenDecoder()){
                            //进行surface更改
                            OMXOffScreenSurface.getInstace().onVideoSurfaceChanged((OMXOffScreenSurface.SurfaceScaleInfo) msg.obj);
                        }
                    }else if(msg.what == MSG_SURFACE_DESTROYED){
                        if(OMXConfig.doUseOffScreenDecoder()){
                            //surface销毁
                            OMXOffScreenSurface.getInstace().onVideoSurfaceDestroyed();
                        }
                    }else if(msg.what == MSG_SURFACE_UNLINK){
                        // Unlink tears down the offscreen surface like a destroy and also clears
                        // mRendering, so the next rendered frame counts as a new render start.
                        if(OMXConfig.doUseOffScreenDecoder()){
                            //surface销毁
                            OMXOffScreenSurface.getInstace().onVideoSurfaceDestroyed();
                        }
                        mRendering = false;
                    }else if(msg.what == MSG_SURFACE_REDRAW){
                        if(OMXConfig.doUseOffScreenDecoder()){
                            //进行重新绘制
                            OMXOffScreenSurface.getInstace().onVideoSurfaceRedraw();
                        }
                    }else if(MSG_INIT_OFFSCREEN == msg.what){
                        if(OMXConfig.doUseOffScreenDecoder())
                        {
                            setUseOffScreenDecoder(OMXConfig.surpportOffScreenDecoder());
                        }
                    }else if(msg.what == MSG_INIT_OFFSCREEN_STATUS){
                        if(OMXConfig.doUseOffScreenDecoder()){
                            //重置离屏渲染
                            OMXOffScreenSurface.getInstace().onReset();
                        }
                    }else if(msg.what == MSG_HARD_DECODE_ERROR) {
                        // mCallback switches to soft decoding, cancels pending decode messages and
                        // clears the pool before the codec is stopped and the status set to
                        // STOPED.
                        YCLog.error(TAG, "onHardDecoderError change to softDecoder");
                        mCallback.onHardDecoderError(mFirstRendering ? 0 : 1, mCodecType,true);
                        mCodecStstus = CODEC_STATUS_STOPED;
                        close();
                    } else {
                        return false;
                    }
                } catch (Exception e){
                    YCLog.error(TAG, "handle message exception = %s", e.getMessage());
                }
                return true;
            }
        });

        // Fan-out callback. Start and close also send a hardware-decoder status request with the
        // current user group and stream ids before forwarding. Start, stop, open and close forward
        // under the list lock.
        mCallback = new OMXAgent.OMXCallback() {
            @Override
            public void onDecoderStart(int codecType, boolean firstRendering) {
                synchronized (OMXDecoderThread.this) {
                    YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetHardDecoderStatus(1, 0, mUserGroupId, mStreamId));
                    for (OMXAgent.OMXCallback callback : mCallbackList) {
                        if (null != callback) {
                            callback.onDecoderStart(codecType, firstRendering);
                        }
                    }
                }
            }

            @Override
            public void onDecoderStop() {
                synchronized (OMXDecoderThread.this) {
                    for (OMXAgent.OMXCallback callback : mCallbackList) {
                        if (null != callback) {
                            callback.onDecoderStop();
                        }
                    }
                }
            }

            @Override
            public void onDecoderOpen(int width, int height) {
                synchronized (OMXDecoderThread.this) {
                    for (OMXAgent.OMXCallback callback : mCallbackList) {
                        if (null != callback) {
                            callback.onDecoderOpen(width, height);
                        }
                    }
                }
            }

            @Override
            public void onDecoderClose() {
                synchronized (OMXDecoderThread.this) {
                    YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetHardDecoderStatus(2, 0, mUserGroupId, mStreamId));
                    for (OMXAgent.OMXCallback callback : mCallbackList) {
                        if (null != callback) {
                            callback.onDecoderClose();
                        }
                    }
                }
            }

            @Override
            public void onHardDecoderError(int errorCode, int codeType, boolean isRestart) {
                // Marks the switch to soft decoding, drops queued decode and revert messages and
                // empties the pool, so that no stale frame reaches the hardware codec after the
                // error.
                mChanged2Soft = true;

                mHandler.removeMessages(MSG_DECODE_VIDEO);
                mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
                mPool.clear();

                for (OMXAgent.OMXCallback callback : mCallbackList) {
                    if (null != callback) {
                        callback.onHardDecoderError(errorCode, codeType, isRestart);
                    }
                }
            }

            // A temporary error does the same teardown of pending work as a hard error, but
            // forwards a different event.
            @Override
            public void onHardDecoderTemporaryError() {
                mChanged2Soft = true;

                mHandler.removeMessages(MSG_DECODE_VIDEO);
                mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
                mPool.clear();

                for (OMXAgent.OMXCallback callback : mCallbackList) {
                    if (null != callback) {
                        callback.onHardDecoderTemporaryError();
                    }
                }
            }

            @Override
            public void onHardDecoderCloseError() {
                for (OMXAgent.OMXCallback callback : mCallbackList) {
                    if (null != callback) {
                        callback.onHardDecoderCloseError();
                    }
                }
            }

            @Override
            public void onHardDecoderSlow() {
                for (OMXAgent.OMXCallback callback : mCallbackList) {
                    if (null != callback) {
                        callback.onHardDecoderSlow();
                    }
                }
            }
        };
        // The offscreen render listener is registered only at API 16 or higher and only when
        // offscreen decoding is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && OMXConfig.doUseOffScreenDecoder()) {
            //设置离屏渲染监听
            OMXOffScreenSurface.getInstace().setOMXOffScreenRenderListener(new OMXOffScreenSurface.OMXOffScreenRenderListener() {
                @Override
                public void renderStart(long firstpts) {
                    // Called after decodeVideoInternalEx has released the first output buffer to
                    // the offscreen surface, so start is reported once the frame has been drawn,
                    // not when the codec produced it.
                    if(mMonitorCallback != null) {
                        mMonitorCallback.onOMXRenderEnd(mFirstFrmIdx,firstpts);
                    }
                    if(null != mCallback) {
                        YCLog.info(TAG, "OMX offScreen render start");
                        mCallback.onDecoderStart(mCodecType, mFirstRendering);
                    }
                }

                @Override
                public void renderError() {
                    // An offscreen render error is reported as a surface change to the registered
                    // listener.
                    if(null != mOMXSurfaceChanged) {
                        YCLog.info(TAG, "OMX offScreen render error");
                        mOMXSurfaceChanged.onOMXSurfaceChanged();
                    }
                }

                @Override
                public void renderFrame(long presentationTimeUs, int width, int height, int frameType, int gopId) {
                    if (mMonitorCallback != null) {
                        // SEI is looked up in the pool by the rendered frame's PTS and forwarded
                        // only when non-empty.
                        byte[] sei = mPool.getSei(mStreamId, mUserGroupId, presentationTimeUs);
                        if (sei != null && sei.length > 0) {
                            mMonitorCallback.onRenderFrameSei(sei, width, height, frameType, gopId);
                        }
                    }
                }
            });
        }
        // Blocks for the life of the thread and dispatches every message posted to mHandler.
        Looper.loop();
    }

    public void setOMXSurfaceChangedListener(OMXAgent.OMXSurfaceChanged listener) {
        mOMXSurfaceChanged = listener;
    }

    /**
     * Duplicate registrations are ignored, so each callback receives each event once.
     */
    public void addOMXCallback(OMXAgent.OMXCallback callback) {
        YCLog.debug(TAG, "addOMXCallback, %s", callback);
        synchronized (this) {
            if (!mCallbackList.contains(callback)) {
                mCallbackList.add(callback);
            }
        }
    }

    public void removeOMXCallback(OMXAgent.OMXCallback callback) {
        YCLog.debug(TAG, "removeOMXCallback, %s", callback);
        synchronized (this) {
            mCallbackList.remove(callback);
        }
    }

    /**
     * After a render start, the first check runs 6000 ms later and then every 3000 ms. For
     * example, if the last frame renders 10 s after scheduling, checks at 12 s and 15 s see 2 s
     * and 5 s of silence, and the check at 18 s sees 8 s and stops.
     */
    private static final int RENDER_STOP_INTERVAL = 6000;

    private void scheduleStopCheckTask() {
        YCLog.debug(TAG, "scheduleStopCheckTask");
        // Any earlier timer is cancelled so that only one stop check runs per render session.
        if (null != mTimer) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread, not on the decoder thread.
                if (System.currentTimeMillis() - mLastRenderTimestamp >= RENDER_STOP_INTERVAL) {
                    YCLog.info(TAG, "decoder don't work over %d second , so render stop", RENDER_STOP_INTERVAL / 1000);

                    // Once a stop has been detected the timer ends; the next render start
                    // schedules a new one.
                    if (null != mTimer) {
                        mTimer.cancel();
                    }
                    mRendering = false;
                    if (null != mCallback) {
                        mCallback.onDecoderStop();
                    }
                    //超过6秒没有获取到帧，认为渲染停止了(断流)，所以中断离屏渲染
                    if(OMXConfig.doUseOffScreenDecoder()){
                        OMXOffScreenSurface.getInstace().onReset();
                    }
                }
            }
        }, RENDER_STOP_INTERVAL, 3000);
    }

    /**
     * A null or invalid surface is treated as a detach. The codec is closed (size kept) whenever
     * the surface changes or is null, and mRendering is cleared in every case so the next frame
     * reports a render start again.
     */
    public void setSurface(Surface surface) {
        YCLog.info(TAG, "setSurface, %s", surface);
        if (null == surface) {
            if (null != mSurface) {
                // If the codec was configured with the surface now being detached, that record is
                // dropped so rebootCodecIfNeed rebuilds the codec.
                if (null != mConfigureSurface && mConfigureSurface == mSurface) {
                    mConfigureSurface = null;
                }
            } else {
                YCLog.warn(TAG, "duplicate set surface to null");
            }
        } else if (!surface.isValid()) {
            YCLog.error(TAG, "surface is not valid");
            surface = null;
        }
        mRendering = false;
        // Setting the same valid surface again keeps the running codec; any other value closes it,
        // and decoding rebuilds it later through rebootCodecIfNeed.
        if (mSurface != surface || surface == null) {
            realClose(false);
        }
        mSurface = surface;
    }

    /**
     * Sets the flag under the lock and wakes the thread waiting in waitUntilGetScreenShot.
     */
    private void notifyGetScreenShot()
    {
        synchronized (mScreenShotLock)
        {
            mScreenShot = true;
            mScreenShotLock.notify();
        }
    }

    /**
     * Waits at most five 200 ms waits, about 1 s, and then returns mScreenShotBitmap, which may be
     * null. The flag is cleared on entry, so a notify that came before this call does not end the
     * wait early, though the bitmap it stored is still returned. An interrupted wait is not
     * counted toward the five.
     */
    public Bitmap waitUntilGetScreenShot()
    {
        synchronized (mScreenShotLock)
        {
            mScreenShot = false;
            int cnt = 0;
            while (!mScreenShot && cnt < 5)
            {
                try
                {
                    mScreenShotLock.wait(200);
                    cnt++;
                }
                catch (Exception e)
                {
                    YCLog.info(TAG, "mScreenShotLock wait exception " + e.getMessage());
                }
            }
            if (!mScreenShot)
            {
                YCLog.info(TAG, "mScreenShotLock wait timeout!! ");
            }
            mScreenShot = false;
        }
        return mScreenShotBitmap;
    }

    private void notifySurfaceSetup()
    {
        synchronized (mSetSurfaceLock)
        {
            mSurfaceSetup = true;
            mSetSurfaceLock.notify();
        }
    }

    /**
     * Waits up to twenty 200 ms waits, about 4 s. Unlike the screenshot wait, a setup that
     * finished before this call returns at once because the flag is not cleared on entry. It is
     * cleared afterward, so each call consumes one setup.
     */
    public void waitUntilSurfaceSetup(Surface surface)
    {
        synchronized (mSetSurfaceLock)
        {
            int cnt = 0;
            while (!mSurfaceSetup && cnt < 20)
            {
                try
                {
                    mSetSurfaceLock.wait(200);
                    cnt++;
                }
                catch (Exception e)
                {
                    YCLog.info(TAG, "mSetSurfaceLock wait exception " + e.getMessage());
                }
            }
            // On timeout the wait reports hard-decoder error code 2, with the restart flag true
            // only when a surface was passed in.
            if (!mSurfaceSetup && cnt >= 20)
            {
                YCLog.info(TAG, "mSetSurfaceLock wait timeout!! ");
                mCallback.onHardDecoderError(2, mCodecType,null != surface);
            }
            mSurfaceSetup = false;
        }
    }

    public Surface getSurface() {
        return mSurface;
    }

    /**
     * Applies the HEVC support gate and the profile-level gate, stores the size and codec type,
     * and builds the codec only when a valid surface is already set. Otherwise the codec stays
     * closed until a decode step finds a valid surface and rebootCodecIfNeed builds it. For
     * example, an open with 0x0 configures 1280x720.
     */
    @TargetApi(16)
    public void openVideoDec(int codecType, int width, int height, int fps) {
        YCLog.info(TAG, "openVideoDec, (%d, %d, %d, %d)", codecType, width, height, fps);
        // HEVC opens are refused unless setHevcSupport(true) was called.
        if (codecType == AV_CODEC_ID_HEVC && !mIsHevcSupport) {
            YCLog.info(TAG, "not support hevc error:(%d,%b)", codecType, mIsHevcSupport);
            return;
        }
        if(mProfileLevelListener != null) {
            // The listener is asked again on each open, and its answer also gates decoding and
            // header queueing.
            mProfileLevelSupport = mProfileLevelListener.onProfileLevelSupport(width, height);
        }
        if(!mProfileLevelSupport) {
            YCLog.info(TAG, "video size not surport");
            return;
        }
        if (width != mWidth || height != mHeight) {
            mWidth = width;
            mHeight = height;
        }
        if (mWidth <= 0 || mHeight <= 0) {
            mWidth = 1280;
            mHeight = 720;
        }
        mCodecType = codecType;
        if (null != mSurface && mSurface.isValid()) {
            realInitCodec();
            // Recording the type lets a later initCodec with the same type and a live decoder
            // reuse it instead of recreating it.
            mBakupCodecType = mCodecType;
        } else {
            YCLog.info(TAG, "OMX surface error");
        }
    }

    /**
     * Adopts the pre-created offscreen decoder, or builds a new one at the real size, then moves
     * the backup decoder and surface into the live slots and resets the counters so the decode
     * loop can start.
     */
    @TargetApi(16)
    public void openOffscreenVideoDec(int codecType, int width, int height, int fps) {
        YCLog.info(TAG, "openOffscreenVideoDec, (%d, %d, %d, %d)", codecType, width, height, fps);
        // A pending pre-create is cancelled so it cannot tear down the decoder being adopted here.
        mHandler.removeMessages(MSG_PERHAPS_DECODER);
        if (width != mWidth || height != mHeight) {
            mWidth = width;
            mHeight = height;
        }
        if (mWidth <= 0 || mHeight <= 0) {
            mWidth = 1280;
            mHeight = 720;
        }
        mCodecType = codecType;

        // The pre-created decoder is rebuilt when its codec id differs from the requested one or
        // its offscreen surface is gone or invalid.
        if(mCodecType != mBakupCodecType || mOffscreenSurface == null || !mOffscreenSurface.isValid()) {
            YCLog.info(TAG, "openOffscreenVideoDec recreate decoder");
            createBakupOffScreenDecoder(codecType, mWidth, mHeight,false);
        }

        if (null != mCallback) {
            mCallback.onDecoderOpen(mWidth, mHeight);
        }

        // The backup slots are cleared after the handover so that only the live slots refer to the
        // surface and the decoder.
        mSurface = mOffscreenSurface;
        mConfigureSurface = mOffscreenSurface;
        mOffscreenSurface = null;

        mDecoder = mBakDecoder;
        mBakDecoder = null;

        mFrmIdx = 0;
        mInputCount = 0;
        mThrowBFrameCount = 0;
        mDequeueFailCount = 0;
        mFirstFrmIdx = 0;
        // The status becomes STOPED until the first frame is fed, and keep-working is set so that
        // decode steps repost themselves.
        mCodecStstus = CODEC_STATUS_STOPED;
        mWhetherKeepWorking.set(true);
    }

    /**
     * needRelease true (the hint path) fully closes, clearing codec type, surface and size; false
     * keeps them. Either way the offscreen surface is replaced, the surface-changed listener is
     * told, the old backup is released, and a new backup is created, configured and started on the
     * new surface. mInputBuffers and mBufInfo are taken from it and become live once it is
     * adopted.
     */
    @TargetApi(16)
    private void createBakupOffScreenDecoder(int codecType, int width, int height,boolean needRelease) {
        String codecName = "";

        YCLog.info(TAG, "createBakupOffScreenDecoder Begin codec:" + codecType + " w:" + width + " h:" + height + " close:" + needRelease);
        if(needRelease) {
            close();
        } else {
            realClose(false);
        }

        //杀死原本的surface
        OMXOffScreenSurface.getInstace().releaseSurface();
        //创建新的surface
        mOffscreenSurface = OMXOffScreenSurface.getInstace().setupSurface();
        // Listeners are told the surface was replaced so they can rebind to the new one.
        if(mOMXSurfaceChanged != null) {
           mOMXSurfaceChanged.onOMXSurfaceChanged();
        }

        YCLog.info(TAG, "createBakupOffScreenDecoder mBakDecoder:" + mBakDecoder);
        try {
            // Releases the previous backup before its slot is overwritten.
            if(mBakDecoder != null){
                mBakDecoder.release();
                mBakDecoder = null;
            }
        } catch (Exception e){
        }

        // The codec id is recorded before creation, so it stays set even if creation fails below.
        mBakupCodecType = codecType;
        String mime;
        if (codecType == AV_CODEC_ID_H264) {
            mime = CODEC_MIME_AVC;
        } else if (codecType == AV_CODEC_ID_HEVC) {
            mime = CODEC_MIME_HEVC;
        } else {
            YCLog.error(TAG, "createBakupOffScreenDecoder openVideoDec::Codec not support " + codecType);
            return;
        }

        // Codec creation is bracketed by OMXCrashDetect.start() and OMXCrashDetect.endDelay().
        OMXCrashDetect.start();
        if(mBakupCodecType == AV_CODEC_ID_HEVC) {
            try {
                if(mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }
                mBakDecoder = MediaCodec.createDecoderByType(CODEC_MIME_HEVC);
                MediaFormat format = MediaFormat.createVideoFormat(CODEC_MIME_HEVC, width, height);
                if(mMonitorCallback != null) {
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }
                YCLog.info(TAG, "createBakupOffScreenDecoder configure\t%s %s %d-%d %s", mBakDecoder, mOffscreenSurface, width, height, CODEC_MIME_HEVC);
                mBakDecoder.configure(format, mOffscreenSurface, null, 0);
                mBakDecoder.start();
                if(mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }
                // These input buffers belong to the backup decoder; they are used only after
                // openOffscreenVideoDec moves it into mDecoder.
                mInputBuffers = mBakDecoder.getInputBuffers();
                mBufInfo = new MediaCodec.BufferInfo();
            } catch (Exception e) {
                // A creation failure is reported as a hard-decoder error, which switches to soft
                // decoding, and the backup slot is cleared.
                mCallback.onHardDecoderError(0, mBakupCodecType,true);
                YCLog.error(TAG, e);
                YCLog.error(TAG, "createBakupOffScreenDecoder openVideoDec::Error Occur");
                try {
                    mBakDecoder.release();
                } catch (Exception releaseCrash) {
                    YCLog.error(TAG, releaseCrash);
                }
                mBakDecoder = null;
                OMXCrashDetect.endDelay();
                return;
            }
        } else {
            // find suitable codec
            OMXDecoderRank.DecoderInfo bestDecoder = OMXDecoderRank.instance().getBestDecoder();
            // With no ranked decoder name available, the failure is reported the same way as a
            // creation error.
            if (null == bestDecoder || StringUtils.isNullOrEmpty(bestDecoder.name())) {
                mCallback.onHardDecoderError(0, mBakupCodecType,true);
                YCLog.error(TAG, "Nothing found");
                return;
            }
            codecName = bestDecoder.name();
            try {
                YCLog.info(TAG, "createBakupOffScreenDecoder use codec: %s", codecName);
                if(mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }
                // H.264 uses the component chosen by OMXDecoderRank, while HEVC takes whatever
                // createDecoderByType returns.
                mBakDecoder = MediaCodec.createByCodecName(codecName);
                MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
                if(mMonitorCallback != null) {
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }
                YCLog.info(TAG, "createBakupOffScreenDecoder configure\t%s %s %d-%d %s", mBakDecoder, mOffscreenSurface, width, height, mime);
                mBakDecoder.configure(format, mOffscreenSurface, null, 0);

                mBakDecoder.start();
                if(mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }
                mInputBuffers = mBakDecoder.getInputBuffers();
                mBufInfo = new MediaCodec.BufferInfo();
            } catch (Exception e) {
                mCallback.onHardDecoderError(0, mBakupCodecType,true);
                YCLog.error(TAG, e);
                YCLog.error(TAG, "createBakupOffScreenDecoder openVideoDec::Error Occur");
                try {
                    mBakDecoder.release();
                } catch (Exception crash) {
                    YCLog.error(TAG, crash);
                }
                mBakDecoder = null;
                OMXCrashDetect.endDelay();
                return;
            }
        }
        OMXCrashDetect.endDelay();
        YCLog.info(TAG, "createBakupOffScreenDecoder Done");
    }

    /**
     * Returns early when a backup of the requested codec already exists. Otherwise it fully closes
     * and creates, but does not configure, a new backup. A failed creation leaves the slot null,
     * so realInitCodec falls back to initCodec.
     */
    @TargetApi(16)
    private void createBakupHardDecoder(int codecType) {
        if (null != mBakDecoder && codecType == mBakupCodecType) {
            return;
        }

        // Fully closes the live decoder before the backup for the new codec type is created.
        close();

        YCLog.info(TAG, "pre create bakup Decoder");
        mBakupCodecType = codecType;
        if (mBakupCodecType == AV_CODEC_ID_HEVC) {
            try {
                mBakDecoder = MediaCodec.createDecoderByType(CODEC_MIME_HEVC);
                mBufInfo = new MediaCodec.BufferInfo();
            } catch (Exception e ) {
                try {
                    mBakDecoder.release();
                } catch (Exception releaseCrash) {
                    YCLog.error(TAG, releaseCrash);
                }
                mBakDecoder = null;
            }
        } else {
            // find suitable codec
            OMXDecoderRank.DecoderInfo bestDecoder = OMXDecoderRank.instance().getBestDecoder();
            if (null == bestDecoder || StringUtils.isNullOrEmpty(bestDecoder.name())) {
                YCLog.error(TAG, "Nothing found");
                return;
            }
            String codecName = bestDecoder.name();
            YCLog.info(TAG, "createBakupHardDecoder use codec: %s", codecName);
            try {
                mBakDecoder = MediaCodec.createByCodecName(codecName);
                mBufInfo = new MediaCodec.BufferInfo();
            } catch (Exception e) {
                mBakDecoder = null;
            }
            YCLog.info(TAG, "createBakupHardDecoder done");
        }
    }

    /**
     * Requires a valid surface. When the backup matches the codec type, it becomes mDecoder and is
     * configured with the current surface and size; otherwise initCodec builds or reuses a
     * decoder. The backup slot is then cleared, because its object now lives in mDecoder or is no
     * longer wanted.
     */
    private void realInitCodec() {
        if(null == mSurface || !mSurface.isValid()) {
            YCLog.error(TAG, "surface invalid!!");
            return;
        }
        // A pending pre-create is cancelled so it cannot close the decoder being set up here.
        mHandler.removeMessages(MSG_PERHAPS_DECODER);

        if (mBakupCodecType == mCodecType && null != mBakDecoder) {
            try {
                OMXCrashDetect.start();
                String mime;
                if (mCodecType == AV_CODEC_ID_H264) {
                    mime = CODEC_MIME_AVC;
                } else if (mCodecType == AV_CODEC_ID_HEVC) {
                    mime = CODEC_MIME_HEVC;
                } else {
                    YCLog.error(TAG, "realInitCodec::Codec not support " + mCodecType);
                    return;
                }
                //正式运行的mDecoder使用预先创建好的备用解码器
                mDecoder = mBakDecoder;
                if(mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }
                MediaFormat format = MediaFormat.createVideoFormat(mime, mWidth, mHeight);
                if(mMonitorCallback != null) {
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }
                //用当前surface配置mDecoder
                mDecoder.configure(format, mSurface, null, 0);
                YCLog.info(TAG, "realInitCodec configure\t%s %s %d-%d %s", mDecoder, mSurface, mWidth, mHeight, mime);
                mDecoder.start();
                if(mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }
                // Listeners get the open event only after start() has succeeded.
                if (null != mCallback) {
                    mCallback.onDecoderOpen(mWidth, mHeight);
                }
                mInputBuffers = mDecoder.getInputBuffers();
                OMXCrashDetect.endDelay();
                YCLog.info(TAG, "initCodec openVideoDec::Done");
                // Recording the configured surface makes rebootCodecIfNeed treat this codec as
                // current for the present surface.
                mConfigureSurface = mSurface;
                mFrmIdx = 0;
                mFirstFrmIdx = 0;
                mCodecStstus = CODEC_STATUS_STOPED;
                mWhetherKeepWorking.set(true);
            } catch (Exception e) {
                // Both slots are cleared because they pointed to the same failed codec.
                mCallback.onHardDecoderError(0, mCodecType,true);
                YCLog.error(TAG, e);
                YCLog.error(TAG, "openVideoDec::Error Occur");
                try {
                    mDecoder.release();
                } catch (Exception e1) {
                    YCLog.error(TAG, e1);
                }
                mDecoder = null;
                mBakDecoder = null;
                OMXCrashDetect.endDelay();
                return;
            }
        } else {
            initCodec();
        }
        mBakDecoder = null;
    }

    /**
     * If a decoder exists and the recorded backup type equals the codec type, it is kept and only
     * the open event is sent again. Otherwise the old decoder is closed and a fresh one is
     * created, configured with mSurface and started.
     */
    @TargetApi(16)
    private void initCodec() {
        YCLog.info(TAG, "initCodec codecType " + mBakupCodecType + ":" + mCodecType + " decoder:" + mDecoder);
        String codecName = "";
        if (null != mDecoder) {
            // Clearing mRendering makes the next output report a render start again on the reused
            // decoder.
            if (mBakupCodecType == mCodecType) {
                YCLog.error(TAG, "initCodec has created Decoder");
                if (null != mCallback) {
                    mCallback.onDecoderOpen(mWidth, mHeight);
                }
                mRendering = false;
                return;
            } else {
                realClose(false);
            }
        }

        String mime;
        if (mCodecType == AV_CODEC_ID_H264) {
            mime = CODEC_MIME_AVC;
        } else if (mCodecType == AV_CODEC_ID_HEVC) {
            mime = CODEC_MIME_HEVC;
        } else {
            YCLog.error(TAG, "initCodec openVideoDec::Codec not support " + mCodecType);
            return;
        }

        OMXCrashDetect.start();
        if(mCodecType == AV_CODEC_ID_HEVC) {
            try {
                if(mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }
                mDecoder = MediaCodec.createDecoderByType(CODEC_MIME_HEVC);
                MediaFormat format = MediaFormat.createVideoFormat(CODEC_MIME_HEVC, mWidth, mHeight);
                if(mMonitorCallback != null) {
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }
                mDecoder.configure(format, mSurface, null, 0);
                YCLog.info(TAG, "initCodec configure\t%s %s %d-%d %s", mDecoder, mSurface, mWidth, mHeight, CODEC_MIME_HEVC);
                mDecoder.start();
                if(mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }
                if (null != mCallback) {
                    mCallback.onDecoderOpen(mWidth, mHeight);
                }
                mInputBuffers = mDecoder.getInputBuffers();
                mBufInfo = new MediaCodec.BufferInfo();
            } catch (Exception e) {
                mCallback.onHardDecoderError(0, mCodecType,true);
                YCLog.error(TAG, YCLog.getExceptionString(e));
                YCLog.error(TAG, "initCodec openVideoDec::Error Occur");
                try {
                    mDecoder.release();
                } catch (Exception releaseCrash) {
                    YCLog.error(TAG, releaseCrash);
                }
                mDecoder = null;
                OMXCrashDetect.endDelay();
                return;
            }
        } else {
            // find suitable codec
            OMXDecoderRank.DecoderInfo bestDecoder = OMXDecoderRank.instance().getBestDecoder();
            if (null == bestDecoder || StringUtils.isNullOrEmpty(bestDecoder.name())) {
                mCallback.onHardDecoderError(0, mCodecType,true);
                YCLog.error(TAG, "Nothing found");
                return;
            }
            codecName = bestDecoder.name();
            try {
                YCLog.info(TAG, "initCodec use codec: %s", codecName);
                if(mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }
                mDecoder = MediaCodec.createByCodecName(codecName);
                MediaFormat format = MediaFormat.createVideoFormat(mime, mWidth, mHeight);
                if(mMonitorCallback != null) {
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }
                mDecoder.configure(format, mSurface, null, 0);
                YCLog.info(TAG, "initCodec configure\t%s %s %d-%d %s", mDecoder, mSurface, mWidth, mHeight, mime);

                mDecoder.start();
                if(mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }
                if (null != mCallback) {
                    mCallback.onDecoderOpen(mWidth, mHeight);
                }
                mInputBuffers = mDecoder.getInputBuffers();
                mBufInfo = new MediaCodec.BufferInfo();
            } catch (Exception e) {
                mCallback.onHardDecoderError(0, mCodecType,true);
                YCLog.error(TAG, e);
                YCLog.error(TAG, "initCodec openVideoDec::Error Occur");
                try {
                    mDecoder.release();
                } catch (Exception releaseCrash) {
                    YCLog.error(TAG, releaseCrash);
                }
                mDecoder = null;
                OMXCrashDetect.endDelay();
                return;
            }
        }
        OMXCrashDetect.endDelay();
        YCLog.info(TAG, "initCodec openVideoDec::Done");
        // As in realInitCodec, records the surface and resets indices so the decode loop starts a
        // new render session.
        mConfigureSurface = mSurface;
        mFrmIdx = 0;
        mFirstFrmIdx = 0;
        mCodecStstus = CODEC_STATUS_STOPED;
        mWhetherKeepWorking.set(true);
    }

    /**
     * Rebuild with the size kept, then queue the stored header again so the new codec can decode
     * the frames that follow.
     */
    @TargetApi(16)
    private void initCodecIfNeed() {
        YCLog.warn(TAG, "re initCodec");

        realClose(false);
        realInitCodec();
        setExtraHeader(mHeader, mHeaderLen);
    }

    /**
     * One decode step. When data and a valid surface exist, the frame is decoded into the current
     * codec; or, after a rebuild, the header is queued again before decoding resumes. The step
     * reposts itself while keep-working is set and data was found, so a single message chain
     * drains the pool until it comes back empty.
     */
    @TargetApi(16)
    private void decodeVideoFromMessage() {
      OMXDecoderData omxDecoderData = mPool.getOMXDecoderData();
      // Unsupported HEVC returns without reposting, which ends the decode chain.
      if (mCodecType == AV_CODEC_ID_HEVC && !mIsHevcSupport) {
          return;
      }
      if (!mProfileLevelSupport) {
          YCLog.info(TAG, "video size not surport");
          return;
      }
      boolean workOnce = false;
      if (omxDecoderData != null && omxDecoderData.mDataToDecode != null) {
         workOnce = true;
      }
      // A frame found while the surface is null or invalid is not decoded here, but the step still
      // reposts itself while keep-working is set.
      if (workOnce && mSurface != null && mSurface.isValid()) {
          if (rebootCodecIfNeed()) {
             decodeVideo(omxDecoderData);
          } else {
             // After a rebuild, non-H.264 streams drain frames in a loop until a decode returns -1
             // or the pool yields nothing. H.264 decodes one frame fetched again from the pool and
             // cancels queued decode and flush messages.
             if (mCodecType != AV_CODEC_ID_H264) {
                setExtraHeader(mHeader, mHeaderLen);
                while (true) {
                  // decodeVideo returns -1 only for missing data, a null decoder or surface, or an
                  // exception; a try-again or a failed input dequeue returns 0 and the loop goes
                  // on.
                  if(decodeVideo(omxDecoderData) < 0) {
                     break;
                  }
                  omxDecoderData = mPool.getOMXDecoderData();

                  if (omxDecoderData == null || omxDecoderData.mDataToDecode == null) {
                     break;
                  }
                }
             } else  {//H264进行处理
                this.setExtraHeader(mHeader, mHeaderLen);
                decodeVideo(mPool.getOMXDecoderData());
                this.mHandler.removeMessages(MSG_DECODE_VIDEO);
                this.mHandler.removeMessages(MSG_DECODE_FLUSH);
                retryDecode();
             }
          }
      }

      // Reposting keeps the chain alive; when no data was found, the thread is marked idle and
      // waits for the next decode message.
      if (mWhetherKeepWorking.get()) {
            if (workOnce) {
               mIsWorking.set(true);
               mHandler.sendEmptyMessage(MSG_DECODE_VIDEO);
            } else {
               mIsWorking.set(false);
            }
      } else {
         YCLog.debug(TAG, "stop decode loop");
         return;
      }
    }

    public void decodeVideoByIdle() {
       OMXDecoderData omxDecoderData = mPool.getOMXDecoderData();
       if (null != omxDecoderData) {
           byte[] data = omxDecoderData.mDataToDecode;
       }
    }

    /**
     * Moves the GOP queue into the work queue, then decodes its head frame unless that frame is a
     * GOP head frame, in which case pending revert decodes are cancelled instead.
     */
    public void decodeRevertVideo() {
        mPool.swapGopQueueToWorkQueue();
        OMXDecoderData omxDecoderData = mPool.getOMXDecoderData();
        if (null != omxDecoderData && null != omxDecoderData.mDataToDecode && !OMXConstant.isGopHeadFrame(omxDecoderData.mDataToDecode, omxDecoderData.mFrameType)) {
            decodeVideo(omxDecoderData);
            retryDecode();
        } else if (null != omxDecoderData && null != omxDecoderData.mDataToDecode && OMXConstant.isGopHeadFrame(omxDecoderData.mDataToDecode, omxDecoderData.mFrameType))  {
            YCLog.info(TAG, "remove Idle Messages");
            mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
        } else {
            retryDecode();
        }
    }

    private  void retryDecode() {
        if (null != mDecoder) {
            Surface surface = mSurface;
        }
    }

    private void handleMoreTryAgain() {
      YCLog.error(TAG, "handle more try again");
      mHandler.removeMessages(MSG_DECODE_VIDEO);
      mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
      OMXOffScreenSurface.getInstace().onReset();
      initCodecIfNeed();
      mPool.beginToNextIdr();
      mTryAgainTime = 0;
    }

    /**
     * Returns true when the live decoder was configured with the current surface. Otherwise it
     * rebuilds with the size kept and returns false, and the caller then queues the header before
     * decoding.
     */
    private boolean rebootCodecIfNeed() {

        if (null != mConfigureSurface && mConfigureSurface == mSurface && null != mDecoder) {
            return true;
        }
        realClose(false);
        realInitCodec();
        YCLog.info(TAG, "Throw away this frame!!");
        return false;
    }


    public long decodeVideo(OMXDecoderData omxDecoderData){
        return decodeVideoInternalEx(omxDecoderData);
    }

    /**
     * Feeds at most one input frame and then drains output until one buffer is ready, the codec
     * asks to try again, or an unknown code appears. The buffer is released with render on or off,
     * and the render index and timestamp advance. Returns -1 on missing data, a missing decoder or
     * surface, or an exception; otherwise 0.
     */
    private long decodeVideoInternalEx(OMXDecoderData omxDecoderData) {
        if(null == omxDecoderData || null == omxDecoderData.mDataToDecode) {
            return -1;
        }

        final byte[] data = omxDecoderData.mDataToDecode;
        final int len = omxDecoderData.mLen;
        final long pts = omxDecoderData.mPts;
        // The frame type used for the throwable-frame check is read from the data's mCodec field.
        final int frameType = omxDecoderData.mCodec;
        // input lags behind received frames, so every other frame is dropped
        boolean throttleRender = false;

        YCLog.verbose(TAG, "decodeVideo, %d", len);
        int index = -1;
        int outIndex = -1;
        try {


            if (null == mDecoder) {
                YCLog.debug(TAG, "mDecoder is null");
                return -1;
            }
            if (null == mSurface) {
                YCLog.debug(TAG, "surface is null");
                return -1;
            }

            // The status is marked RUNNING before the first input is queued.
            mCodecStstus = CODEC_STATUS_RUNNING;

            // Waits up to 10 ms (10000 µs) for a free input buffer.
            index = mDecoder.dequeueInputBuffer(10000L);
            if (index < 0) {
                mDequeueFailCount++;
                mContinueDequeueFailNum++;
                // A throwable frame gets two tries keyed by PTS. For example, frame PTS 4000 fails
                // and 4000 is recorded; the same frame fails again, is moved out of the pool as
                // dropped, and the record resets to 0. Other frames only update the record.
                if (mPool.isThrowableFrame(data, frameType) && pts == mLastFailedFramePts) {
                    mThrowBFrameCount++;
                    mPool.moveOMXDecoderData(omxDecoderData);
                    mLastFailedFramePts = 0;
                } else {
                    mLastFailedFramePts = pts;
                }
            } else {
                // PTS is converted from milliseconds to the codec's microseconds, so PTS 1234 is
                // queued as 1234000. The frame leaves the pool only after it has been queued.
                ByteBuffer inBuffer = mInputBuffers[index];
                if (null != inBuffer) {
                    inBuffer.clear();
                    inBuffer.put(data, 0, len);
                    mDecoder.queueInputBuffer(index, 0, len, pts * 1000L, 0);
                    mPool.moveOMXDecoderData(omxDecoderData);
                    mInputCount++;
                } else {
                    YCLog.info(TAG, "mInputBuffers[" + index + "] is null");
                }
                // The dump records each frame that obtained an input buffer.
                if(h264Dump != null){
                    h264Dump.fillFrame(data);
                }
            }

            // With a zero timeout the drain never blocks. Format and buffer-change events loop
            // again, try-again and unknown codes return 0 without rendering, and one output buffer
            // at most is handled per call.
            for (; ; ) {
                outIndex = mDecoder.dequeueOutputBuffer(mBufInfo, 0);
                if (outIndex >= 0) {
                    if (OMXConfig.doUseOffScreenDecoder()) {
                        OMXOffScreenSurface.getInstace().onRenderFramePts(mBufInfo.presentationTimeUs / 1000);
                    }
                    mTryAgainTime = 0;
                    FPSHelper.OMX.countFps();
                    mContinueDequeueFailNum = 0;
                    mDecoderDelay = System.currentTimeMillis() - mLastRenderTimestamp;
                    long num = OMXAgent.getInstance().getRecvNum();
                    // Throttling starts when fewer than 80% of received frames have reached input.
                    // For example, 100 received and 75 input gives 80 > 75, so throttling is on;
                    // 85 input turns it off.
                    throttleRender = ((int) num) * 0.8 > mInputCount;
                    break;
                } else if (outIndex == INFO_TRY_AGAIN_LATER) {
                    mTryAgainTime++;
                    return 0;

                } else if (outIndex == INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat format = mDecoder.getOutputFormat();
                    // The new output format is only logged; the configured size stays as it was.
                    int w = format.getInteger("width");
                    int h = format.getInteger("height");
                    int colorformat = format.getInteger("color-format");
                    YCLog.info(TAG, "output format changed, (w: %d, h: %d, format: %d)", w, h, colorformat);
                } else if (outIndex == INFO_OUTPUT_BUFFERS_CHANGED) {
                    YCLog.info(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                } else {
                    YCLog.error(TAG, "getOutput break! %d", outIndex);
                    return 0;
                }
            }

            // First output of a render session. Offscreen mode renders first and then tells
            // OMXOffScreenSurface, whose renderStart listener reports start. Direct mode reports
            // to monitor and callbacks before rendering. The stop check is scheduled and later
            // errors report code 1.
            if (!mRendering) {
                YCLog.info(TAG, "render start, index = %d", mFrmIdx);
                mRendering = true;
                mFirstFrmIdx = mFrmIdx;

                // 只回调一次
                if(OMXConfig.doUseOffScreenDecoder()){
                    //先进行渲染，然后通知开始
                    mDecoder.releaseOutputBuffer(outIndex, true);
                    OMXOffScreenSurface.getInstace().onRenderStart();
                }else {
                    if(mMonitorCallback != null) {
                        mMonitorCallback.onOMXRenderEnd(mFirstFrmIdx, System.currentTimeMillis());
                    }
                    if (null != mCallback) {
                        mCallback.onDecoderStart(mCodecType, mFirstRendering);
                    }

                    mDecoder.releaseOutputBuffer(outIndex, true);
                }
                scheduleStopCheckTask();
                mFirstRendering = false;
            } else {
                // Under throttling, even-indexed frames are dropped and odd ones rendered, halving
                // output; for example index 10 is dropped and index 11 rendered.
                mDecoder.releaseOutputBuffer(outIndex, !throttleRender || (mFrmIdx % 2 != 0));
                if(throttleRender && (mFrmIdx % 2 == 0)) {
                  mRenderDiscardCnt++;
                }
            }
            //发送通告渲染完成。并且通知渲染的回调
            if (mOMXPTSNotifyCallback != null) {
                // The output PTS is converted back from microseconds to milliseconds before it is
                // reported.
                mOMXPTSNotifyCallback.onNotifyRenderPts(mBufInfo.presentationTimeUs / 1000, mUserGroupId, mStreamId);
            }
            // The index and the render timestamp advance only when an output buffer was handled.
            mFrmIdx++;
            mLastRenderTimestamp = System.currentTimeMillis();
        } catch (Exception e) {
            YCLog.error(TAG, e);
            YCLog.error(TAG, "decodeVideo fail, %s", e.getMessage());
            // Any exception reports a hard-decoder error with code 0 before the first render and 1
            // after, then fully closes the codec.
            mCallback.onHardDecoderError((mFirstRendering ? 0 : 1), mCodecType,true);
            close();
            return -1;
        }
        return 0;
    }

    /**
     * Builds a one-line summary and resets the per-period counters, including mFrmIdx, which also
     * drives throttle parity and getOutputFrameNum. The consecutive-failure and try-again counters
     * are not reset.
     */
    public String printLog() {
        long delay = System.currentTimeMillis() - mLastRenderTimestamp;
        String log = " in:" + mInputCount + " out:" + mFrmIdx + " fail(" + mDequeueFailCount + ":"
                + mContinueDequeueFailNum + ") tryAgain:" + mTryAgainTime + " thr:(" + mThrowBFrameCount + ":"
                + mRenderDiscardCnt + ") delay(" + delay + ") op:" + OMXAgent.getInstance().isOptimizationEnable();
        mInputCount = 0;
        mFrmIdx = 0;
        mDequeueFailCount = 0;
        mThrowBFrameCount = 0;
        mRenderDiscardCnt = 0;
        return log;
    }

    public int getOutputFrameNum() {
        return mFrmIdx;
    }

    /**
     * Stores a copy of the header even without a decoder so later rebuilds can queue it, then
     * queues it as codec config with PTS 0. Each input dequeue waits up to 1 s; on the fifth
     * failure (about 5 s) the codec is fully closed and a temporary error is reported.
     */
    @SuppressLint("NewApi")
    public void setExtraHeader(byte[] header, int length) {
        YCLog.info(TAG, "head len = " + length);
        mHeader = header.clone();
        mHeaderLen = length;
        if (null == mDecoder) {
            YCLog.info(TAG, "no mDecoder");
            return;
        }
        if(!mProfileLevelSupport) {
            YCLog.info(TAG, "video size not surport");
            return;
        }

        int index = -1;
        int times = 0;
        try {
            while (true) {
                times++;
                // 1000000 µs is a 1 s wait per attempt; attempts one to four log a warning and
                // retry.
                index = mDecoder.dequeueInputBuffer(1000000L);
                if (index >= 0) {
                    break;
                } else {
                    if (times >= 5) {
                        YCLog.warn(TAG, "SPS PPS dequeueInputBuffer fail Times : %d", times);
                        close();
                        mCallback.onHardDecoderTemporaryError();
                        return;
                    } else {
                        YCLog.warn(TAG, "dequeueInputBuffer fail, index: %d", index);
                    }
                }
            }
            // mInputBuffers must belong to the current mDecoder; every path that sets mDecoder
            // also refreshes it.
            ByteBuffer inBuffer = mInputBuffers[index];
            inBuffer.clear();
            inBuffer.put(header, 0, length);
            // BUFFER_FLAG_CODEC_CONFIG marks these bytes as codec setup data rather than a frame.
            mDecoder.queueInputBuffer(index, 0, length, 0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
            YCLog.info(TAG, "SetExtraHeader done, (index, len) = (%d, %d)", index, length);
        } catch (Exception e) {
            YCLog.error(TAG, YCLog.getExceptionString(e));
            YCLog.error(TAG, "setExtraHeader fail, %s", e.getMessage());
            return;
        }

        // M353 机型需等待解码器就绪
        if(Build.MODEL.compareToIgnoreCase("M353") == 0)
        {
            try
            {
                YCLog.info(TAG, "sleep to wait decoder ready");
                // This sleep blocks the decoder thread, so every queued message waits 500 ms.
                Thread.sleep(500);
            } catch (Exception e)
            {
                YCLog.error(TAG, e);
                YCLog.error(TAG, "sleep exception, %s", e.getMessage());
            }
        }
    }


    /**
     * Full close: it also clears the codec type, so isHEVCDecoder returns false and HEVC gates
     * stop applying. It clears the static surface for every instance and signals end of stream to
     * the offscreen surface.
     */
    private void close() {
        mTryAgainTime = 0;
        mIsFirstFrame = true;
        realClose(true);
        mCodecType = 0;
        mSurface = null;
        mConfigureSurface = null;
        if(OMXConfig.doUseOffScreenDecoder()){
            OMXOffScreenSurface.getInstace().onEndOfStream();
        }
    }

    /**
     * Clears the keep-working and working flags, then stops and releases the decoder. If stop
     * throws, a bare release is tried, and a decoder whose release also fails goes to
     * mUnRecycleDecoder. onDecoderClose fires only when a decoder existed. A full close also
     * resets the size to 0, so the next open takes its own size or the 1280x720 default.
     */
    @TargetApi(16)
    private void realClose(boolean fullClose) {
        mWhetherKeepWorking.set(false);
        mIsWorking.set(false);
        mLastFailedFramePts = 0;
        YCLog.info(TAG, "close " + fullClose);
        if (null != mDecoder) {
            try {
                mDecoder.stop();
                mDecoder.release();
                mDecoder = null;
            } catch (Exception e) {
                YCLog.error(TAG, e);
                YCLog.error(TAG, "close decoder fail, %s", e.getMessage());
                if (null != mDecoder) {
                    try {
                        mDecoder.release();
                        mCodecStstus = CODEC_STATUS_RELEASE;
                    } catch (Exception e1) {
                        mUnRecycleDecoder.add(mDecoder);
                        YCLog.error(TAG, "release decoder fail, %s", e1.getMessage());
                    }

                    mDecoder = null;
                }
            }

            // Input buffers are dropped along with the decoder they belonged to.
            mInputBuffers = null;
            if (null != mCallback) {
                mCallback.onDecoderClose();
            }
        }

        mRendering = false;
        mFirstRendering = true;
        clearTimer();
        if (fullClose) {
            mWidth = 0;
            mHeight = 0;
        }

        mFrmIdx = 0;
        mFirstFrmIdx = 0;
        OMXCrashDetect.end();
        YCLog.info(TAG, "closed");
    }

    /**
     * Cancels and purges the stop-check timer so its task cannot mark rendering stopped after a
     * close.
     */
    private void clearTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public boolean isHEVCDecoder() {
        return mCodecType == AV_CODEC_ID_HEVC;
    }

    /**
     * Replaces any pending hint; arg1 carries the codec id and arg2 the orientation read by the
     * MSG_PERHAPS_DECODER branch.
     */
    public void perhapsH264Decoder(final boolean isH264,boolean isHorizontal) {
        YCLog.info(TAG, "perhapsH264Decoder = " + isH264 + " and horizontal = " + isHorizontal);
        mHandler.removeMessages(MSG_PERHAPS_DECODER);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_PERHAPS_DECODER,
            isH264 ? AV_CODEC_ID_H264 : AV_CODEC_ID_HEVC, isHorizontal ? HORIZONTAL_VIDEO : VERTICAL_VIDEO));
    }

    /**
     * True below API 18, at API 18 for two named decoder components, and at API 19 for two other
     * components on one device-model prefix; handleDecoderFlush then rebuilds instead of flushing.
     */
    @TargetApi(18)
    private boolean codecNeedsFlushWorkaround() {
        String codecName = "";
        if (mDecoder != null)
        {
            codecName = mDecoder.getName();
        }
        YCLog.info(TAG, "decoder name = " + codecName);
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                || (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 && ("OMX.SEC.avc.dec".equals(codecName) || "OMX.SEC.avc.dec.secure".equals(codecName)))
                || (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && (Build.MODEL.startsWith("SM-G800")) && ("OMX.Exynos.avc.dec".equals(codecName) || "OMX.Exynos.avc.dec.secure".equals(codecName)));
    }

    public void setUserGroupIdAndStreanId(long userGroupId, long streamId) {
        mUserGroupId = userGroupId;
        mStreamId = streamId;
    }

    public void setHevcSupport(boolean support) {
        mIsHevcSupport = support;
    }

    public void setUseOffScreenDecoder(boolean UseOffScreenDecoder) {
    }

    /**
     * Must be called from a thread other than the decoder thread, because it blocks while that
     * thread handles MSG_CLOSE_VIDEO. It waits once for up to 1200 ms and only waits again if the
     * wait throws. The flag is reset afterward for the next teardown.
     */
    public void onSurfaceDestroy() {
        mHandler.sendEmptyMessage(OMXDecoderThread.MSG_CLOSE_VIDEO);
        YCLog.info(TAG, " surface destroy begin");
        synchronized (mSurfaceDestroyLock) {
            while (!mDecodeReleaseFinish) {
                try {
                    mSurfaceDestroyLock.wait(1200);
                    YCLog.info(this, "OnSurfaceDestroyed wait end");
                } catch (Throwable e) {
                    YCLog.error(this, e.getMessage());
                    continue;
                }
                break;
            }
        }

        mDecodeReleaseFinish = false;
        YCLog.info(TAG, " surface destroy done");
    }
}
