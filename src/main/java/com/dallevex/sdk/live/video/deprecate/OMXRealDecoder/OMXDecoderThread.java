/*
 * Runs a dedicated looper thread that owns one hardware MediaCodec video decoder for H.264 or
 * H.265 and renders its output onto a Surface: either the surface handed in through
 * MSG_SET_SURFACE or an offscreen surface from OMXOffScreenSurface. Other threads post message
 * codes to mHandler, and handleMessage runs each one on this thread, so the codec, the pts queue
 * and most counters are touched from one thread; the stop-check Timer task, the watchdog callback
 * and the two waitUntil methods are the exceptions. Frames are taken from OMXDecoderDataPool, and
 * each decode step queues at most one input buffer and renders at most one output buffer. Repeated
 * input dequeue failures, too many try-again results, exceptions and API watchdog timeouts are all
 * reported through mCallback.onHardDecoderError, which marks the switch to soft decoding, drops
 * pending decode messages and clears the pool. A backup decoder may be built ahead of time from a
 * codec prediction and is adopted when the stream is opened.
 */
package com.dallevex.sdk.live.video.deprecate.OMXRealDecoder;

import com.dallevex.sdk.live.video.media.OMXRealDecoder.OMXExtraHeader;
import com.dallevex.sdk.live.video.media.OMXRealDecoder.OMXOpenDecData;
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

import com.duowan.ark.util.thread.KThread;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.StringUtils;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.FPSHelper;
import com.dallevex.sdk.live.video.deprecate.OMXAgent;
import com.dallevex.sdk.live.video.deprecate.OMXConfig;
import com.dallevex.sdk.live.video.deprecate.OMXConstant;
import com.dallevex.sdk.live.video.deprecate.OMXCrashDetect;
import com.dallevex.sdk.live.video.harddecode.OMXDecoderRank;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * OMX实际解码器
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class OMXDecoderThread extends KThread {
    public static String TAG = "KWMediaModule/Decoder";

    /**
     * Sent as arg2 of MSG_PERHAPS_DECODER. In offscreen mode the horizontal value pre-creates the
     * decoder at 1280x720 and any other value pre-creates it at 960x544.
     */
    public static final int HORIZONTAL_VIDEO = 1;    /** 横屏标志 **/

    public static final int VERTICAL_VIDEO = 2;    /** 竖屏标志 **/

    /**
     * These three values match the negative codes MediaCodec.dequeueOutputBuffer returns, and the
     * drain loops compare codecRet against them directly.
     */
    public static final int INFO_TRY_AGAIN_LATER = -1;

    public static final int INFO_OUTPUT_FORMAT_CHANGED = -2;

    public static final int INFO_OUTPUT_BUFFERS_CHANGED = -3;

    /**
     * In milliseconds. decodeVideoInternal waits this long before reposting MSG_DECODE_VIDEO after
     * an input dequeue failure, and retryDecode uses it as the idle delay while frames are
     * rendering.
     */
    public static final int IDLE_DECODE_INTERVAL = 20;    //miliseconds

    /**
     * If no output frame has been rendered for this many milliseconds, the stop-check task reports
     * onDecoderStop. It is also the delay before that task first runs.
     */
    public static final int RENDER_STOP_INTERVAL = 6000;    //miliseconds

    /**
     * The failure path fires only when the consecutive count exceeds this limit. Failures 1
     * through 20 just retry, and the 21st reports an error and closes the codec. Any rendered
     * frame resets the count.
     */
    public static final int LIMIT_CONTINUE_DEQUEUE_FAIL = 20;    //当多次dequeueInputBuffer失败的时候需要messagequeue不接收数据

    /**
     * mTryAgainTime counts INFO_TRY_AGAIN_LATER results across decode calls and is reset only by a
     * rendered frame or a rebuild. On the 48th count, H.264 rebuilds the codec and H.265 fails.
     */
    public static final int MAX_TRY_AGAIN_TIME = 48;

    /**
     * Example for H.264 with no output at all: 48 try-agains cause rebuild 1, 48 more cause
     * rebuild 2, and once the count is 2 the next try-again of any kind is reported as an error,
     * because that check does not wait for 48 more.
     */
    public static final int MAX_REBUILD_CODEC_TIME = 2;//重建解码器次数

    /**
     * The MSG_* values are the msg.what codes that handleMessage dispatches in run(). They must
     * stay distinct from each other, MSG_SET_EXTRA_HEAD (0) included.
     */
    public static int MSG_OPEN_VIDEO_DEC = 1;    //打开视频解码

    public static int MSG_DECODE_VIDEO = 2; //解码视频

    public static int MSG_CLOSE_VIDEO = 3;   //关闭视频解码

    public static int MSG_SET_SURFACE = 4;   //设置surface

    public static int MSG_DECODE_VIDEO_REVERT = 5; //解析反转顺序播放

    public static int MSG_DECODE_FLUSH = 6; //切换工作线程

    public static int MSG_PERHAPS_DECODER = 7; //根据预测结果初始化解码器

    public static int MSG_SURFACE_CHANGED = 8; //Surface改变

    public static int MSG_SURFACE_REDRAW = 9; //Surface重绘

    public static int MSG_SURFACE_DESTROYED = 10; //Surface销毁

    public static int MSG_INIT_OFFSCREEN = 11; //初始化离屏渲染

    public static int MSG_GET_SCREENSHOT = 12; //截屏

    public static int MSG_INIT_OFFSCREEN_STATUS = 13; //初始化离屏渲染状态

    public static int MSG_SURFACE_UNLINK = 14; //Surface切走

    public static int MSG_SET_OFFSCREEN_SURFACE = 15; //设置离屏Surface

    public static int MSG_SET_EXTRA_HEAD = 0;          //拼接extradata


    /**
     * Written to mCodecStstus. RUNNING is set at each decode attempt and STOPED after each init or
     * failure. RELEASE is set only when stop() threw and a second release() call then succeeded.
     */
    public static final int CODEC_STATUS_STOPED = 0;

    public static final int CODEC_STATUS_RUNNING = 1;

    public static final int CODEC_STATUS_RELEASE = 2;

    /**
     * Created in run() on this thread's looper, so it stays null until the thread has started and
     * reached that point. Callers must not post messages before then.
     */
    public Handler mHandler;

    /**
     * Built in run(). It forwards every event to each non-null entry in mCallbackList, and
     * onHardDecoderError first switches this thread into the soft fallback state.
     */
    public OMXAgent.OMXCallback mCallback;

    /**
     * Consecutive dequeueInputBuffer failures. It is reset by any rendered frame and when the
     * limit triggers.
     */
    public int mContinueDequeueFailNum = 0;

    /**
     * add and remove lock on this object, as do the onDecoderClose, onDecoderOpen, onDecoderStart
     * and onDecoderStop fan-outs.
     */
    public ArrayList<OMXAgent.OMXCallback> mCallbackList = new ArrayList<OMXAgent.OMXCallback>();

    /**
     * Holds one pts per queued input in queue order. Each rendered output takes the head as its
     * input pts, which relies on output order matching input order. realClose clears it so stale
     * entries never pair with a new codec's frames.
     */
    public LinkedList<Long> mPtsQueue = new LinkedList<Long>(); //pts队列，用于调试延迟

    /**
     * True from the first rendered frame until realClose, setSurface, MSG_SURFACE_UNLINK or the
     * stop-check timer clears it. While it is false, the next output frame runs the start path
     * again. It is volatile because the Timer thread writes it.
     */
    public volatile boolean mRendering = false;

    /**
     * True until the first frame renders after a realClose. It is passed to onDecoderStart and
     * selects errType 0 (never rendered) or 1 (had rendered) on failures.
     */
    public volatile boolean mFirstRendering = true;

    /**
     * Wall-clock milliseconds of the latest rendered frame, read by the stop-check task on the
     * Timer thread.
     */
    public long mLastRenderTimestamp = 0;

    public OMXDecoderDataPool mPool;

    public OMXWatchdog mWatchdog;

    /**
     * Reused for every dequeueOutputBuffer call and replaced whenever a decoder is created.
     */
    @SuppressLint("NewApi")
    public MediaCodec.BufferInfo mBufInfo;

    /**
     * The active decoder. All decode paths return early while it is null.
     */
    public MediaCodec mDecoder;                             // 解码器

    /**
     * A pre-created decoder. realInitCodec adopts it only when mBakupCodecType equals mCodecType,
     * and openOffscreenVideoDec always moves it into mDecoder.
     */
    public MediaCodec mBakDecoder;                          // 备份解码器

    /**
     * Decoders whose release() threw after a failed stop() are kept referenced here and never
     * released again.
     */
    public ArrayList<MediaCodec> mUnRecycleDecoder = new ArrayList<MediaCodec>(); //不能回收的有问题的解码器

    /**
     * Set by onHardDecoderError. While it is true, MSG_DECODE_VIDEO does nothing, and only
     * MSG_OPEN_VIDEO_DEC clears it.
     */
    public boolean mChanged2Soft = false;  //是否已经降级到软解

    /**
     * Taken from getInputBuffers of the codec just started, and indexed with the value
     * dequeueInputBuffer returns. It must belong to mDecoder whenever decoding runs.
     */
    public ByteBuffer[] mInputBuffers = null;                //输入buffer队列

    /**
     * rebootCodecIfNeed compares this to mSurface by reference. A mismatch or null forces the
     * codec to be rebuilt before the next frame.
     */
    public Surface mConfigureSurface = null; //已经配置成功的Surface，用于处理多次回调对应一个Surface的问题。

    /**
     * Compared with the OMXConstant codec constants to pick the mime type and the retry policy.
     * close() sets it back to 0.
     */
    public int mCodecType = 0;

    /**
     * The codec type mBakDecoder was built for. It starts at -1 and keeps its value after the
     * backup is adopted or released.
     */
    public int mBakupCodecType = -1;

    /**
     * A fresh Timer is created at each codec init and replaced by scheduleStopCheckTask.
     * clearTimer cancels it and sets it to null.
     */
    public Timer mTimer; //停止渲染计时器

    /**
     * Width and height used to configure the codec. The open methods fall back to 1280x720 when
     * either is non-positive, and close() zeroes both through realClose(true).
     */
    public int mWidth = 0;

    public int mHeight = 0;

    //统计信息
    public int mDequeueFailCount = 0;
    /**
     * Statistics reset by printLog. mFrmIdx also counts rendered frames, drives the one-in-200 log
     * sampling and is copied into mFirstFrmIdx at render start.
     */
    public int mThrowBFrameCount = 0;
    public int mInputCount = 0;
    public int mFrmIdx = 0;
    public int mFirstFrmIdx = 0;

    /**
     * A handshake between the MSG_SET_SURFACE handler, which sets the flag and notifies, and
     * waitUntilSurfaceSetup on the caller's thread, which waits and then clears it.
     */
    public Object     mSetSurfaceLock = new Object();
    public volatile boolean mSurfaceSetup   = false;
    public int        mCodecStstus    = CODEC_STATUS_STOPED;

    /**
     * The same handshake for screenshots: the bitmap listener sets the flag, and
     * waitUntilGetScreenShot waits for it.
     */
    public Object     mScreenShotLock = new Object();
    public volatile boolean mScreenShot = false;

    /**
     * Both ids are sent with hard decoder status requests and pts callbacks, and are used to look
     * up SEI data.
     */
    public long mUserGroupId;
    public long mStreamId;

    public OMXAgent.OMXSurfaceChanged mOMXSurfaceChanged;

    public OMXAgent.OMXMonitorCallback mMonitorCallback; //监控信息回调

    /**
     * Cleared by MSG_GET_SCREENSHOT and set by the screenshot listener. waitUntilGetScreenShot
     * returns it as is, which is null if nothing arrived.
     */
    public Bitmap mScreenShotBitmap; //截取的屏幕图

    /**
     * Static, so every instance sees the same surface. close() sets it to null, and decoding stops
     * until a new surface is set.
     */
    public static Surface mSurface;

    /**
     * Static offscreen output surface. openOffscreenVideoDec moves it into mSurface and sets it to
     * null, so the next open always builds a new one.
     */
    public static Surface mOffscreenSurface;

    public OMXAgent.OMXPTSNotifyCallback mOMXPTSNotifyCallback;

    public OMXAgent.OnVideoRenderPtsListener mVideoRenderPtsListenr;

    /**
     * Counts INFO_TRY_AGAIN_LATER results since the last rendered frame or rebuild.
     */
    public int mTryAgainTime   = 0;    //统计当前尝试次数

    /**
     * Counts H.264 rebuilds since the last rendered frame. close() resets it.
     */
    public int mRebuildCodecTime  = 0; //重构解码器次数统计

    /**
     * Holds a copy of the most recent codec config data. It is re-queued after every rebuild or
     * flush, because a fresh or flushed codec no longer holds config data queued earlier.
     */
    public byte[] mHeader;//保存上一条拼接extraData数据

    public int mHeaderLen;

    /**
     * Makes only the first MSG_DECODE_VIDEO after a close report onOMXRenderBegin.
     */
    public boolean mIsFirstFrame = true;

    /**
     * mListener and mWatchdogCallback are field initializers, and Java runs these before the
     * constructor body even though they appear later in the class, so both are non-null here.
     */
    public OMXDecoderThread(OMXDecoderDataPool decodePool) {
        mPool = decodePool;
        mPool.setListener(mListener);
        // 初始化Watchdog
        mWatchdog = new OMXWatchdog(mWatchdogCallback);
    }

    /**
     * cancel stops any scheduled run, purge drops cancelled tasks, and the null lets later code
     * create a fresh Timer.
     */
    private void clearTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * Full teardown. It resets the retry counters and the first-frame flag, releases the codec and
     * zeroes the size, clears the codec type and both surface references, and tells the offscreen
     * renderer the stream ended. Because mSurface is static, this also removes the surface for any
     * other instance.
     */
    private void close() {
        mTryAgainTime = 0;
        mRebuildCodecTime  = 0;
        mIsFirstFrame = true;
        realClose(true);
        mCodecType = 0;
        mSurface = null; // 离开的时候，或者解码出错，置空
        mConfigureSurface = null;
        OMXOffScreenSurface.getInstace().onEndOfStream();
    }

    /**
     * A true result makes handleDecoderFlush rebuild the codec instead of calling flush(). It is
     * true on every SDK below 18, for two decoder names on API 18, and for one model prefix with
     * two decoder names on API 19. With no decoder the name is empty, so only the SDK check can
     * match.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private boolean codecNeedsFlushWorkaround() {
        //部分机型的解码器不能正常flush，需要重建解码器
        String decoderName = mDecoder != null ? mDecoder.getName() : "";
        YCLog.info(TAG, "decoder name = " + decoderName);
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 && ("OMX.SEC.avc.dec".equals(decoderName)|| "OMX.SEC.avc.dec.secure".equals(decoderName)) ||
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && Build.MODEL.startsWith("SM-G800") && ("OMX.Exynos.avc.dec".equals(decoderName) || "OMX.Exynos.avc.dec.secure".equals(decoderName));
    }

    /**
     * Creates the backup decoder but neither configures nor starts it. realInitCodec configures it
     * later with the real surface and size. If a backup for the same codec type already exists,
     * nothing happens.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void createBakupHardDecoder(int codecType) {
        if ((mBakDecoder != null) && (codecType == mBakupCodecType)) {
            //已经创建了与codecType匹配的解码器则空操作
        } else {
            YCLog.info(TAG, "pre create bakup Decoder");
            if (mBakDecoder != null) {
                try {
                    mBakDecoder.release();
                } catch (Exception e) {
                    YCLog.error(TAG, e);
                }
                mBakDecoder = null;
            }
            mBakupCodecType = codecType;
            // H.265 is created by mime type. Every other type, including unknown ones, takes the
            // else branch and uses the ranked best decoder by name.
            if (mBakupCodecType == OMXConstant.MEDIA_CODEC_H265) {//如果是H265直接创建对应的解码器
                try  {
                    mBakDecoder = MediaCodec.createDecoderByType("video/hevc");
                    mBufInfo = new MediaCodec.BufferInfo();
                } catch (Exception e){
                    try {
                        mBakDecoder.release();
                    } catch (Exception e1) {
                        YCLog.error(TAG, e1);
                    }
                    mBakDecoder = null;
                }
            }

            else { //如果是H264，根据记录表找到“最佳”解码器
                OMXDecoderRank.OMXDecoder decoderInfoBest = OMXDecoderRank.instance().getBestDecoder();

                // If no ranked decoder is found, the backup stays null and only a log records it,
                // so realInitCodec later falls back to initCodec.
                if (decoderInfoBest == null || StringUtils.isNullOrEmpty(decoderInfoBest.name())) {//没有找到则返回
                    YCLog.error(TAG, "Nothing found");
                } else {//找到相应的解码器即开始创建解码器
                    String codec = decoderInfoBest.name();
                    try {
                        mBakDecoder = MediaCodec.createByCodecName(codec);
                        mBufInfo = new MediaCodec.BufferInfo();
                    } catch (Exception e) {
                        try {
                            mBakDecoder.release();
                        } catch (Exception e1) {
                            YCLog.error(TAG, e1);
                        }
                        mBakDecoder = null;
                    }
                }
            }
        }
    }

    /**
     * Tears down the current decoder, creates a new offscreen output surface, and builds,
     * configures and starts mBakDecoder against that surface so openOffscreenVideoDec can swap it
     * in. single is true for predictions, which do a full close(). Open passes false and uses
     * realClose(false), which keeps the size and surface references that open is about to replace.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void createBakupOffScreenDecoder(int codecType, int width, int height, boolean single) {
        YCLog.info(TAG, "createBakupOffScreenDecoder Begin codec:" + codecType + " w:" + width + " h:" + height + " close:" + single);
        if (single) {
            close();
        } else {
            realClose(false);
        }
        //释放原有Surface
        OMXOffScreenSurface.getInstace().releaseSurface();
        //创建一个HY Surface作为输出面
        mOffscreenSurface = OMXOffScreenSurface.getInstace().setupSurface();
        //回调
        if(mOMXSurfaceChanged != null) {
            mOMXSurfaceChanged.onOMXSurfaceChanged();
        }
        YCLog.info(TAG, "createBakupOffScreenDecoder mBakDecoder:" + mBakDecoder + " OMXSurfaceChangedListener:" + mOMXSurfaceChanged);
        try {
            // Any earlier backup is released before the new one is created. A release failure is
            // ignored here.
            if (mBakDecoder != null) {
                mBakDecoder.release();
                mBakDecoder = null;
            }
        } catch (Exception e) {
        }
        mBakupCodecType = codecType;
        String codecMime = "";
        if (mBakupCodecType == OMXConstant.MEDIA_CODEC_H264) {
            codecMime = "video/avc";
        } else if (mBakupCodecType == OMXConstant.MEDIA_CODEC_H265) {
            codecMime = "video/hevc";
        } else {
            // Unsupported types report errType 2 with the H.264 constant and return before crash
            // detection starts or the size is stored.
            mCallback.onHardDecoderError(2, OMXConstant.MEDIA_CODEC_H264, true);
            YCLog.error(TAG, "createBakupOffScreenDecoder openVideoDec::Codec not support " + mBakupCodecType);
            return;
        }
        //OMXCrash 检测解码器创建crash
        OMXCrashDetect.start();

        if (mBakupCodecType == OMXConstant.MEDIA_CODEC_H265) {
            try  {
                if(mMonitorCallback != null) {
                    YCLog.info(TAG, "onCreateDecoderStart:" + System.currentTimeMillis());
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }
                mBakDecoder = MediaCodec.createDecoderByType(codecMime);
                MediaFormat format = MediaFormat.createVideoFormat(codecMime,
                        width, height);
                if(mMonitorCallback != null) {
                    YCLog.info(TAG, "onConfigueDecoderStart:" + System.currentTimeMillis());
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }

                YCLog.info(TAG, "createBakupOffScreenDecoder configure\t%s %s %d-%d %s",
                        mBakDecoder, mOffscreenSurface, width, height, codecMime);
                // No crypto and flags 0, so this configures a decoder that renders straight into
                // the offscreen surface.
                mBakDecoder.configure(format, mOffscreenSurface, null, 0);
                mBakDecoder.start();
                if(mMonitorCallback != null) {
                    YCLog.info(TAG, "onCreateDecoderFinish:" + System.currentTimeMillis());
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }

                // mInputBuffers now belongs to mBakDecoder. This matches because
                // openOffscreenVideoDec makes it mDecoder next, and after a prediction mDecoder is
                // null, so every decode path returns before using the buffers.
                mInputBuffers = mBakDecoder.getInputBuffers();
                mBufInfo = new MediaCodec.BufferInfo();
            } catch (Exception e){
                // Creation or configuration failures report errType 0 (not yet rendered).
                int errType = 0;

                mCallback.onHardDecoderError(errType, codecType, true);
                YCLog.error(TAG, e);
                YCLog.error(TAG, "createBakupOffScreenDecoder openVideoDec::Error Occur");
                try {
                    mBakDecoder.release();
                } catch (Exception e1) {
                    YCLog.error(TAG, e1);
                }
                mBakDecoder = null;
                // 解码器创建完成， 关闭crash检测
                OMXCrashDetect.endDelay();
                return;
            }
        } else {
            OMXDecoderRank.OMXDecoder decoderInfoBest = OMXDecoderRank.instance().getBestDecoder();

            if (decoderInfoBest == null || StringUtils.isNullOrEmpty(decoderInfoBest.name())) {
                mCallback.onHardDecoderError(0, codecType, true);
                YCLog.error(TAG, "Nothing found");
                return;
            }
            String codec = decoderInfoBest.name();
            try {
                YCLog.info(TAG, "createBakupOffScreenDecoder use codec: %s", codec);

                if(mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }
                mBakDecoder = MediaCodec.createByCodecName(codec);
                MediaFormat format = MediaFormat.createVideoFormat(
                        codecMime, width, height);

                if(mMonitorCallback != null) {
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }

                YCLog.info(TAG, "createBakupOffScreenDecoder configure %s %s %d-%d %s", mBakDecoder, mOffscreenSurface, width, height, codecMime);
                mBakDecoder.configure(format, mOffscreenSurface, null, 0);
                mBakDecoder.start();
                if(mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }
                mInputBuffers = mBakDecoder.getInputBuffers();
                mBufInfo = new MediaCodec.BufferInfo();
            } catch (Exception e) {
                int errType = 0;

                mCallback.onHardDecoderError(errType, codecType, true);
                YCLog.error(TAG, e);
                YCLog.error(TAG, "createBakupOffScreenDecoder openVideoDec::Error Occur");
                try {
                    mBakDecoder.release();
                } catch (Exception e1) {
                    YCLog.error(TAG, e1);
                }
                mBakDecoder = null;
                // 解码器创建完成， 关闭crash检测
                OMXCrashDetect.endDelay();
                return;
            }
        }
        // 解码器创建完成， 关闭crash检测
        OMXCrashDetect.endDelay();
        // The size is recorded only when the decoder started successfully.
        mWidth = width;
        mHeight = height;
        YCLog.info(TAG, "createBakupOffScreenDecoder Done");
    }

    /**
     * Handles MSG_DECODE_VIDEO. It needs a pooled frame and a valid surface. If the codec is
     * already configured for this surface, it decodes that single frame. Otherwise
     * rebootCodecIfNeed has just rebuilt the codec, so the config header is queued again before
     * any frames. Non-H.264 streams then drain the pool in one go, and H.264 decodes one frame and
     * hands over to the idle loop.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void decodeVideoFromMessage() {

        OMXDecoderData decoderData = mPool.getOMXDecoderData();
        if (decoderData == null || decoderData.mDataToDecode == null) {
            return;
        }
        if (null == mSurface || !mSurface.isValid()) {
            return;
        }
        //解码之前检查是否需要重建解码器
        if (rebootCodecIfNeed()) {
            decodeVideo(decoderData);
            return;
        }
        //重建解码器后重新设置头信息
        if (mCodecType != OMXConstant.MEDIA_CODEC_H264) {
            setExtraHeader(mHeader, mHeaderLen);
            do {
                // decodeVideo returns -1 from its early exits and from every path that closed the
                // codec. It returns 0 when no frame came out, and otherwise the head pts cast to
                // int.
                if (decodeVideo(decoderData) < 0) {//返回值<0则掉线之类的异常，结束解码
                    return;
                }
                decoderData = mPool.getOMXDecoderData(); //有数据则解码数据
            }while(decoderData != null && decoderData.mDataToDecode != null);
        }
        else { //如果是H264则要进入特殊处理
            setExtraHeader(mHeader, mHeaderLen);
            //默认decode第一帧GOP,其余GOP丢弃
            mPool.beginUseGopQueue();
            decoderData = mPool.getOMXDecoderData();
            decodeVideo(decoderData);
            // Queued decode and flush messages are dropped so the rebuilt H.264 codec is fed by
            // MSG_DECODE_VIDEO_REVERT messages from retryDecode, which go through
            // decodeRevertVideo.
            mHandler.removeMessages(MSG_DECODE_VIDEO);
            mHandler.removeMessages(MSG_DECODE_FLUSH);
            retryDecode();
        }
    }

    /**
     * Used when optimization is off. The pool pts goes to the codec unchanged as
     * presentationTimeUs, and input dequeue waits up to 200 ms. Queuing input and draining output
     * are both done in one call, so a frame queued now may only come out on a later call.
     */
    @SuppressLint("NewApi")
    private long decodeVideoInternal(OMXDecoderData decoderData) {
        int idx = 0;
        int codecRet = 0;
        int ret = 0;
        long pts = -1;
        if (decoderData == null || decoderData.mDataToDecode == null) {
            return pts;
        }
        byte[] data = decoderData.mDataToDecode;
        int len = decoderData.mLen;
        long time = decoderData.mPts;
        int frameTYpe = decoderData.mCodec;
        try {
            if (mDecoder == null) {
                YCLog.debug(TAG, "mDecoder is null");
                return pts;
            }
            if (mSurface == null) {
                YCLog.debug(TAG, "surface is null");
                return pts;
            }
            // Set before the blocking input dequeue below, which waits up to 200000 µs (200 ms) on
            // this looper thread, and no other message is handled meanwhile.
            mCodecStstus = CODEC_STATUS_RUNNING;
            // feed the decoder with encoded input stream data
            idx = mDecoder.dequeueInputBuffer(200000);
            if (idx >= 0) {
                // A null buffer is only logged. put copies len bytes, so the buffer must have room
                // for the whole frame.
                ByteBuffer buf = mInputBuffers[idx];
                if (buf == null) {
                    YCLog.error(TAG, "idx: %d", idx);
                }
                // The pts is added before queueInputBuffer, so mPtsQueue order matches queue
                // order.
                mPtsQueue.add(time);
                buf.clear();
                buf.put(data, 0, len);
                mDecoder.queueInputBuffer(idx, 0, len, time, 0);
                // The frame goes back to the pool only after it was queued, so on failure it stays
                // available for a retry.
                mPool.moveOMXDecoderData(decoderData);
                mInputCount++;
            }
            else {
                mDequeueFailCount++;
                mContinueDequeueFailNum++;
                //当多次dequeueInputBuffer失败的时候需要messagequeue不再接收
                if (mContinueDequeueFailNum > LIMIT_CONTINUE_DEQUEUE_FAIL) {

                    // Past the limit: the counter resets, errType is 0 if nothing has rendered yet
                    // or 1 otherwise, the error is reported and the codec is closed.
                    YCLog.verbose(TAG, "dequeueInputBuffer fail! num:" + len);
                    mContinueDequeueFailNum = 0;
                    int errType = 0;
                    if (!mFirstRendering) {
                        errType = 1;
                    }
                    mCallback.onHardDecoderError(errType, mCodecType, true);
                    mCodecStstus = CODEC_STATUS_STOPED;
                    close();
                    return pts;
                }
                //可丢弃的帧直接丢弃，否则稍后重试
                if (mPool.isThrowableFrame(data, frameTYpe)) {
                    // A frame the pool marks as throwable is dropped and counted. Any other frame
                    // stays in the pool and MSG_DECODE_VIDEO is reposted after 20 ms. Either way,
                    // output draining still runs below.
                    mThrowBFrameCount++;
                    mPool.moveOMXDecoderData(decoderData);
                }
                else {
                    //稍后重新尝试解码
                    mHandler.sendEmptyMessageDelayed(MSG_DECODE_VIDEO, IDLE_DECODE_INTERVAL);
                }
            }
            MediaFormat outFormat;
            // dequeueOutputBuffer with timeout 0 never blocks. The loop repeats only after
            // buffers-changed or format-changed results, and ends after one rendered frame, a
            // try-again result or any other code.
            while (true) {
                if ((codecRet = mDecoder.dequeueOutputBuffer(
                        mBufInfo, 0)) >= 0) {
                    // The offscreen renderer gets the pts before the buffer is released to the
                    // surface.
                    OMXOffScreenSurface.getInstace().onRenderFramePts(mBufInfo.presentationTimeUs);
                    // Any output resets the try-again and rebuild counters, so the rebuild budget
                    // only covers stalls with no output in between.
                    mTryAgainTime = 0;
                    mRebuildCodecTime  = 0;
                    FPSHelper.OMX.countFps();
                    mContinueDequeueFailNum = 0;
                    mLastRenderTimestamp = System.currentTimeMillis();
                    // First frame since a reset: record the starting index and arm the stop-check
                    // timer, because without output nothing else would notice rendering had
                    // stopped.
                    if (!mRendering) {
                        YCLog.info(TAG, "render start, inputCount:" + mInputCount + " groupId="+mUserGroupId+" streamId="+mStreamId);
                        mRendering = true;
                        //记录起始帧
                        mFirstFrmIdx = mFrmIdx;
                        // In offscreen mode the frame is rendered first, and the start callbacks
                        // come later from the renderStart listener registered in run(). Otherwise
                        // onOMXRenderEnd and onDecoderStart fire before the frame is rendered.
                        if(OMXConfig.doUseOffScreenDecoder()) {
                            mDecoder.releaseOutputBuffer(codecRet, true);
                            OMXOffScreenSurface.getInstace().onRenderStart();
                        }else {
                            if(mMonitorCallback != null){
                                mMonitorCallback.onOMXRenderEnd(mFirstFrmIdx, System.currentTimeMillis());
                            }
                            if (null != mCallback) {
                                mCallback.onDecoderStart(mCodecType, mFirstRendering);
                            }
                            // 渲染输出buffer
                            mDecoder.releaseOutputBuffer(codecRet, true);
                        }
                        //如果某个时刻不解码将无法感知是否停止渲染
                        scheduleStopCheckTask();
                        // Cleared only after the callbacks, so onDecoderStart receives true for
                        // the first start after a close.
                        mFirstRendering = false;
                    }
                    else {
                        // 渲染输出buffer
                        mDecoder.releaseOutputBuffer(codecRet, true);
                    }

                    // Both pts callbacks receive presentationTimeUs unchanged, in the same units
                    // the input was queued in.
                    if (mOMXPTSNotifyCallback != null) {
                        mOMXPTSNotifyCallback.onNotifyRenderPts(mBufInfo.presentationTimeUs, mUserGroupId, mStreamId);
                    }

                    if (mVideoRenderPtsListenr != null) {
                        mVideoRenderPtsListenr.onVideoRenderPts(mStreamId, mBufInfo.presentationTimeUs);
                    }

                    // The queue head is taken as this output's input pts. delay is the current
                    // input pts minus that head, so an input of 5040 with head 5000 logs 40. An
                    // empty queue makes getFirst throw, which lands in the catch below.
                    long preFramePts = mPtsQueue.getFirst();
                    ret = (int) preFramePts;
                    long delay = time - preFramePts;
                    //200帧打印一次，其余都用verbose
                    if (mFrmIdx%200 == 0) {
                        // Logged at info level when mFrmIdx is 0, 200, 400 and so on, and at
                        // verbose level otherwise.
                        YCLog.info(TAG, "decode delay: %d, %d, %d", time, preFramePts, delay);
                    }
                    else {
                        YCLog.verbose(TAG, "decode delay: %d, %d, %d", time, preFramePts, delay);
                    }
                    mPtsQueue.removeFirst();

                    mFrmIdx++;
                    break;
                }
                else if (codecRet == INFO_OUTPUT_BUFFERS_CHANGED) {
                    // The output goes to a surface, so no output ByteBuffer array is kept to
                    // refresh. The loop simply polls again.
                    YCLog.info(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");

                }
                else if (codecRet == INFO_OUTPUT_FORMAT_CHANGED) {
                    // The decoded size replaces mWidth and mHeight and is passed to the offscreen
                    // renderer.
                    outFormat = mDecoder.getOutputFormat();
                    mWidth = outFormat.getInteger(MediaFormat.KEY_WIDTH);
                    mHeight = outFormat.getInteger(MediaFormat.KEY_HEIGHT);
                    int fmt = outFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                    YCLog.info(TAG, "output format changed, (w: %d, h: %d, format: %d)",
                            mWidth, mHeight, fmt);
                    OMXOffScreenSurface.getInstace().onVideoConfig(mWidth, mHeight);
                }
                else if (codecRet == INFO_TRY_AGAIN_LATER) {
                    // 这里判断不成功，过一会再来。
                    YCLog.info(TAG, "INFO_TRY_AGAIN_LATER");
                    // Each try-again increments the counter. Only a rendered frame or
                    // handleMoreTryAgain resets it.
                    mTryAgainTime++;
                    if (mCodecType == OMXConstant.MEDIA_CODEC_H264) {
                        //这里根据次数重建解码器
                        if (mTryAgainTime >= MAX_TRY_AGAIN_TIME) {
                            // Under the rebuild limit, the 48th try-again rebuilds the codec and
                            // returns -1, which makes the draining caller in
                            // decodeVideoFromMessage stop.
                            if (mRebuildCodecTime  < MAX_REBUILD_CODEC_TIME){
                                mRebuildCodecTime++;
                                mCodecStstus  = CODEC_STATUS_STOPED;
                                handleMoreTryAgain();
                                return pts;
                            }
                        }
                        //如果重建多次失败后直接走硬解失败并降级
                        if (mRebuildCodecTime >= MAX_REBUILD_CODEC_TIME) {
                            // Reached on every try-again once two rebuilds happened with no output
                            // since. The mapping here (1 normally, 0 before any render) is the
                            // same as elsewhere.
                            YCLog.error(TAG, "continue try again %d times, and also failed", mTryAgainTime);
                            //如果已经重连过，则不再reBuild
                            int errType = 1;
                            if (mFirstRendering) {
                                errType = 0;
                            }
                            mCallback.onHardDecoderError(errType, mCodecType,           true);
                            mCodecStstus = CODEC_STATUS_STOPED;
                            close();
                            return pts;
                        }
                        // Below the thresholds, the loop ends and a later decode call polls again.
                        break;
                    }
                    else {
                        // H.265 is never rebuilt. The 48th try-again without output reports an
                        // error and closes the codec.
                        if (mTryAgainTime >= MAX_TRY_AGAIN_TIME) {
                            YCLog.error(TAG, "H265 too many INFO_TRY_AGAIN_LATER");

                            int errType = 1;
                            if (mFirstRendering) {
                                errType = 0;
                            }
                            mCallback.onHardDecoderError(errType, mCodecType,           true);
                            mCodecStstus = CODEC_STATUS_STOPED;
                            close();
                            return pts;
                        }
                        break;
                    }
                }
                else{
                    // Any other negative code ends this drain with a log.
                    YCLog.error(TAG, "getOutput break! %d", codecRet);
                    break;
                }

            }
        }
        catch (Exception e) {
            // Any codec exception is reported with errType 0 or 1 by render state, and the codec
            // is closed at once.
            YCLog.error(TAG, e);
            YCLog.error(TAG, "decodeVideo fail, %s", e.getMessage());

            int errType = 0;
            if (!mFirstRendering) {
                errType = 1;
            }
            mCallback.onHardDecoderError(errType, mCodecType, true);
            //如果解码异常马上关闭解码器
            close();
            return pts;
        }
        return ret;
    }


    /**
     * Used when optimization is on. Pool pts are in milliseconds and are converted to microseconds
     * for the codec and back for callbacks. Input dequeue waits only 10 ms, a retry is posted
     * without delay, and starting to render resets the statistics. Otherwise it follows
     * decodeVideoInternal step by step.
     */
    private long decodeVideoInternalEx(OMXDecoderData decoderData) {
        int idx = 0;
        int codecRet = 0;
        int ret = 0;
        long pts = -1;
        if (decoderData == null || decoderData.mDataToDecode == null) {
            return pts;
        }
        byte[] data = decoderData.mDataToDecode;
        int len = decoderData.mLen;
        long time = decoderData.mPts;    //单位毫秒
        int frameTYpe = decoderData.mCodec;
        try {
            if (mDecoder == null) {
                YCLog.debug(TAG, "mDecoder is null");
                return pts;
            }
            if (mSurface == null) {
                YCLog.debug(TAG, "surface is null");
                return pts;
            }
            // The input dequeue below blocks for at most 10000 µs (10 ms).
            mCodecStstus    = CODEC_STATUS_RUNNING;
            // feed the decoder with encoded input stream data
            idx = mDecoder.dequeueInputBuffer(10000);
            if (idx >= 0) {
                ByteBuffer buf = mInputBuffers[idx];
                if (buf == null) {
                    YCLog.error(TAG, "idx: %d", idx);
                }
                mPtsQueue.add(time);
                buf.clear();
                buf.put(data, 0, len);
                // Milliseconds are converted to microseconds, so a pts of 40 is queued as 40000.
                mDecoder.queueInputBuffer(idx, 0, len, time * 1000, 0);
                mPool.moveOMXDecoderData(decoderData);
                mInputCount++;
            }
            else {
                mDequeueFailCount++;
                mContinueDequeueFailNum++;
                //当多次dequeueInputBuffer失败的时候需要messagequeue不再接收
                if (mContinueDequeueFailNum > LIMIT_CONTINUE_DEQUEUE_FAIL) {

                    // The same consecutive-failure rule as in decodeVideoInternal: the 21st
                    // failure reports an error and closes the codec.
                    YCLog.verbose(TAG, "dequeueInputBuffer fail! num:" + len);
                    mContinueDequeueFailNum = 0;
                    int errType = 0;
                    if (!mFirstRendering) {
                        errType = 1;
                    }
                    mCallback.onHardDecoderError(errType, mCodecType, true);
                    mCodecStstus = CODEC_STATUS_STOPED;
                    close();
                    return pts;
                }
                //可丢弃的帧直接丢弃，否则重新尝试
                if (mPool.isThrowableFrame(data, frameTYpe)) {
                    // A throwable frame is dropped. Any other frame is retried by a
                    // MSG_DECODE_VIDEO posted with no delay.
                    mThrowBFrameCount++;
                    mPool.moveOMXDecoderData(decoderData);
                }
                else {
                    //重新尝试解码
                    mHandler.sendEmptyMessage(MSG_DECODE_VIDEO);
                }
            }

            MediaFormat outFormat;
            while (true) {
                if ((codecRet = mDecoder.dequeueOutputBuffer(
                        mBufInfo, 0)) >= 0) {
                    // Converted back to milliseconds, so 40000 µs becomes 40, matching the pool's
                    // units.
                    OMXOffScreenSurface.getInstace().onRenderFramePts(mBufInfo.presentationTimeUs / 1000);
                    mTryAgainTime = 0;
                    mRebuildCodecTime  = 0;
                    FPSHelper.OMX.countFps();
                    mContinueDequeueFailNum = 0;
                    mLastRenderTimestamp = System.currentTimeMillis();
                    if (!mRendering) {
                        YCLog.info(TAG, "render start, inputCount:" + mInputCount + " groupId="+mUserGroupId+" streamId="+mStreamId);
                        //重置统计计数
                        printLog();
                        // printLog just before this zeroed mFrmIdx and the other counters, and its
                        // string is discarded, so statistics restart with each render session.
                        mRendering = true;
                        //记录起始帧
                        mFirstFrmIdx = mFrmIdx;
                        if(OMXConfig.doUseOffScreenDecoder()) {
                            mDecoder.releaseOutputBuffer(codecRet, true);
                            OMXOffScreenSurface.getInstace().onRenderStart();
                        }else {
                            if(mMonitorCallback != null){
                                YCLog.info(TAG, "onOMXRenderEnd:" + System.currentTimeMillis());
                                mMonitorCallback.onOMXRenderEnd(mFirstFrmIdx, System.currentTimeMillis());
                            }
                            if (null != mCallback) {
                                mCallback.onDecoderStart(mCodecType, mFirstRendering);
                            }
                            // 渲染输出buffer
                            mDecoder.releaseOutputBuffer(codecRet, true);
                        }
                        //如果某个时刻不解码将无法感知是否停止渲染
                        scheduleStopCheckTask();
                        mFirstRendering = false;
                    } else {
                        // 渲染输出buffer
                        mDecoder.releaseOutputBuffer(codecRet, true);
                    }

                    if (mOMXPTSNotifyCallback != null) {
                        // Callbacks receive milliseconds here, unlike the non-optimized path,
                        // which passes the codec value through.
                        mOMXPTSNotifyCallback.onNotifyRenderPts(mBufInfo.presentationTimeUs/1000, mUserGroupId, mStreamId);
                    }

                    if (mVideoRenderPtsListenr != null) {
                        mVideoRenderPtsListenr.onVideoRenderPts(mStreamId, mBufInfo.presentationTimeUs/1000);
                    }

                    // Head of the pts queue, in milliseconds, paired with this output.
                    long preFramePts = mPtsQueue.getFirst();
                    ret = (int) preFramePts;
                    long delay = time - preFramePts;
                    //200帧打印一次，其余都用verbose
                    if (mFrmIdx%200 == 0) {
                        YCLog.info(TAG, "decode delay: %d, %d, %d", time, preFramePts, delay);
                    }
                    else {
                        YCLog.verbose(TAG, "decode delay: %d, %d, %d", time, preFramePts, delay);
                    }
                    mPtsQueue.removeFirst();

                    mFrmIdx++;
                    break;
                }
                else if (codecRet == INFO_OUTPUT_BUFFERS_CHANGED) {
                    YCLog.info(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");

                }
                else if (codecRet == INFO_OUTPUT_FORMAT_CHANGED) {
                    outFormat = mDecoder.getOutputFormat();
                    // The new size is only logged. mWidth, mHeight and the offscreen renderer are
                    // left unchanged.
                    int width = outFormat.getInteger(MediaFormat.KEY_WIDTH);
                    int height = outFormat.getInteger(MediaFormat.KEY_HEIGHT);
                    int fmt = outFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                    YCLog.info(TAG, "output format changed, (w: %d, h: %d, format: %d)",
                            width, height, fmt);
                }
                else if (codecRet == INFO_TRY_AGAIN_LATER) {
                    // 这里判断不成功，过一会再来。
                    YCLog.info(TAG, "INFO_TRY_AGAIN_LATER");
                    // The same try-again and rebuild policy as decodeVideoInternal.
                    mTryAgainTime++;
                    if (mCodecType  == OMXConstant.MEDIA_CODEC_H264) {
                        //这里根据次数重建解码器
                        if (mTryAgainTime >= MAX_TRY_AGAIN_TIME) {
                            if(mRebuildCodecTime < MAX_REBUILD_CODEC_TIME){
                                mRebuildCodecTime++;
                                mCodecStstus  = CODEC_STATUS_STOPED;
                                handleMoreTryAgain();
                                return pts;
                            }
                        }
                        //如果重建多次失败后直接走硬解失败并降级
                        if (mRebuildCodecTime >= MAX_REBUILD_CODEC_TIME) {
                            YCLog.error(TAG, "continue try again %d times, and also failed", mTryAgainTime);
                            //如果已经重连过，则不再reBuild
                            int     errType = 1;
                            if (mFirstRendering) {
                                errType = 0;
                            }
                            mCallback.onHardDecoderError(errType, mCodecType,           true);
                            mCodecStstus = CODEC_STATUS_STOPED;
                            close();
                            return pts;
                        }
                        break;
                    } else {
                        if (mTryAgainTime >= MAX_TRY_AGAIN_TIME) {
                            YCLog.error(TAG, "H265 too many INFO_TRY_AGAIN_LATER");

                            int     errType = 1;
                            if (mFirstRendering) {
                                errType = 0;
                            }
                            mCallback.onHardDecoderError(errType, mCodecType,           true);
                            mCodecStstus = CODEC_STATUS_STOPED;
                            close();
                            return pts;
                        }
                        break;
                    }
                }else{
                    YCLog.error(TAG, "getOutput break! %d", codecRet);
                    break;
                }

            }
        }
        catch (Exception e) {
            // The same handling as in decodeVideoInternal: report errType 0 or 1 and close the
            // codec.
            YCLog.error(TAG, "decodeVideo fail, %s", e.getMessage());
            YCLog.error(TAG, YCLog.getExceptionString(e));
            int     errType = 0;
            if (!mFirstRendering) {
                errType = 1;
            }
            mCallback.onHardDecoderError(errType, mCodecType, true);
            //如果解码异常马上关闭解码器
            close();
            return pts;
        }
        return ret;
    }

    /**
     * Handles MSG_DECODE_FLUSH when a codec exists. On devices that cannot flush, the codec is
     * rebuilt; otherwise flush() discards everything queued. Either way the config header is
     * queued again. Exceptions are swallowed silently.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void handleDecoderFlush(){
        try {
            YCLog.info(TAG, "begin to switch work queue");
            if (mDecoder != null) {
                if (codecNeedsFlushWorkaround()) {
                    YCLog.info(TAG, "this phone can not flush,so rebuild codec");
                    realClose(false);
                    realInitCodec();
                }else {
                    YCLog.info(TAG, "flush codec");
                    // Queued pts entries are not cleared on this path, unlike a rebuild through
                    // realClose.
                    mDecoder.flush();
                }
                //对于I帧需要重新设置extra头
                setExtraHeader( mHeader,  mHeaderLen);
            }
            // After either branch, the config header has been queued again, because neither a
            // flushed nor a new codec keeps the old one.
            YCLog.info(TAG, "end switch work queue");

        } catch (Exception e) {
        }
    }

    /**
     * H.264 stall recovery. It drops pending decode and idle messages, resets the offscreen
     * renderer, rebuilds the codec with its header, makes the pool skip to the next IDR frame and
     * restarts the try-again count. The caller has already incremented mRebuildCodecTime.
     */
    private void handleMoreTryAgain(){
        //重启队列
        YCLog.error(TAG, "handle more try again");
        //需要删除视频解码队列
        mHandler.removeMessages(MSG_DECODE_VIDEO);
        //移除idle解码
        mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
        // Reset before the rebuild, so the renderer does not expect frames from the codec being
        // replaced.
        OMXOffScreenSurface.getInstace().onReset();
        initCodecIfNeed();
        //对于H264掉线需要清空工作队列并设置重新从I帧开始播放
        mPool.beginToNextIdr();
        // Only the try-again count is reset. The rebuild count carries over until a frame renders.
        mTryAgainTime   = 0;
    }

    /**
     * Idle messages queued before the switch are dropped so they do not decode against the flushed
     * codec.
     */
    private void handleSwitchWorkQueue(){
        //跳转I帧信号之后将之前入队的空闲解码消除
        mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
        handleDecoderFlush();
    }

    /**
     * Creates, configures and starts mDecoder on mSurface at mWidth x mHeight. If a decoder
     * already exists and the backup type matches, it only reports onDecoderOpen. Failures report
     * errType 0, except an unsupported codec type, which reports 2.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initCodec() {
        String codecMime = "video/avc";

        if ((mBakupCodecType == mCodecType) && (mDecoder != null)) { // 已经创建了与codecType匹配的解码器则只回调打开
            YCLog.error(TAG, "initCodec has created Decoder");
            if(mCallback != null) {
                mCallback.onDecoderOpen(mWidth, mHeight);
            }
            return;
        }

        // Only H.264 and H.265 have mime types, and any other codec type is rejected below.
        if (mCodecType == OMXConstant.MEDIA_CODEC_H264) {
            codecMime = "video/avc";
        } else if (mCodecType == OMXConstant.MEDIA_CODEC_H265) {
            codecMime = "video/hevc";
        } else {
            mCallback.onHardDecoderError(2, OMXConstant.MEDIA_CODEC_H264, true);
            YCLog.error(TAG, "initCodec openVideoDec::Codec not support " + mCodecType);
            return;
        }
        //OMXCrash 检测解码器创建crash
        OMXCrashDetect.start();
        // H.265 is created by mime type, and H.264 uses the ranked best decoder by name.
        if (mCodecType == OMXConstant.MEDIA_CODEC_H265) {
            try {
                if(mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }
                mDecoder = MediaCodec.createDecoderByType(codecMime);
                MediaFormat format = MediaFormat.createVideoFormat(codecMime,
                        mWidth, mHeight);
                if(mMonitorCallback != null) {
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }

                mDecoder.configure(format, mSurface, null, 0);
                YCLog.info(TAG, "initCodec configure\t%s %s %d-%d %s",
                        mDecoder, mSurface, mWidth, mHeight, codecMime);
                mDecoder.start();
                if(mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }
                // onDecoderOpen fires before the input buffers are fetched.
                if(mCallback != null) {
                    mCallback.onDecoderOpen(mWidth, mHeight);
                }
                mInputBuffers = mDecoder.getInputBuffers();
                mBufInfo = new MediaCodec.BufferInfo();
            } catch (Exception e){
                int errType = 0;

                mCallback.onHardDecoderError(errType, mCodecType, true);
                YCLog.error(TAG, e);
                YCLog.error(TAG, "initCodec openVideoDec::Error Occur");
                try {
                    mDecoder.release();
                } catch (Exception e1) {
                    YCLog.error(TAG, e1);
                }
                mDecoder = null;
                // 解码器创建完成， 关闭crash检测
                OMXCrashDetect.endDelay();
                return;
            }
        } else { //如果是H264，根据记录表找到“最佳”解码器
            OMXDecoderRank.OMXDecoder decoderInfoBest = OMXDecoderRank.instance().getBestDecoder();

            // No usable ranked decoder means no H.264 hardware decoder is tried.
            if (decoderInfoBest == null || StringUtils.isNullOrEmpty(decoderInfoBest.name())) {//没有找到则返回
                int     errType = 0;

                mCallback.onHardDecoderError(errType, mCodecType,
                        true);
                YCLog.error(TAG,
                        "Nothing found");
                return;
            } else {//找到相应的解码器即开始创建解码器
                String codec = decoderInfoBest.name();
                try {
                    YCLog.info(TAG, "initCodec use codec: %s", codec);
                    if(mMonitorCallback != null) {
                        mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                    }
                    mDecoder = MediaCodec.createByCodecName(codec);
                    MediaFormat format = MediaFormat.createVideoFormat(
                            codecMime, mWidth, mHeight);
                    if(mMonitorCallback != null) {
                        mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                    }

                    mDecoder.configure(format, mSurface, null, 0);
                    YCLog.info(TAG, "initCodec configure\t%s %s %d-%d %s",
                            mDecoder, mSurface, mWidth, mHeight, codecMime);
                    mDecoder.start();
                    if(mMonitorCallback != null) {
                        mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                    }
                    if(mCallback != null) {
                        mCallback.onDecoderOpen(mWidth, mHeight);
                    }
                    mInputBuffers = mDecoder.getInputBuffers();
                    mBufInfo = new MediaCodec.BufferInfo();
                } catch (Exception e) {
                    int errType = 0;

                    mCallback.onHardDecoderError(errType, mCodecType, true);
                    YCLog.error(TAG, e);
                    YCLog.error(TAG, "initCodec openVideoDec::Error Occur");
                    try {
                        mDecoder.release();
                    } catch (Exception e1) {
                        YCLog.error(TAG, e1);
                    }
                    mDecoder = null;
                    // 解码器创建完成， 关闭crash检测
                    OMXCrashDetect.endDelay();
                    return;
                }
            }
        }
        // 解码器创建完成， 关闭crash检测
        OMXCrashDetect.endDelay();
        YCLog.info(TAG, "initCodec openVideoDec::Done");
        // Recording the configured surface lets rebootCodecIfNeed accept later frames on this
        // surface without another rebuild.
        mConfigureSurface = mSurface;
        mFrmIdx = 0;
        mFirstFrmIdx = 0;
        clearTimer();
        // A fresh Timer per codec. scheduleStopCheckTask replaces it again when rendering starts.
        mTimer = new Timer();
        mCodecStstus = CODEC_STATUS_STOPED;
    }

    /**
     * Despite its name, this always rebuilds: it closes the codec (keeping size and surface),
     * creates or adopts one, and queues the saved config header.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initCodecIfNeed(){
        YCLog.warn(TAG, "re initCodec");
        realClose(false);
        realInitCodec();
        setExtraHeader( mHeader,  mHeaderLen);
    }

    /**
     * The flag is set under the same monitor the waiter holds, so it reads the flag consistently
     * after waking.
     */
    private void notifyGetScreenShot() {
        synchronized (mScreenShotLock) {
            mScreenShot = true;
            mScreenShotLock.notify();
        }
    }

    private void notifySurfaceSetup() {
        synchronized (mSetSurfaceLock)  {
            mSurfaceSetup = true;
            mSetSurfaceLock.notify();
        }
    }

    /**
     * Stops and releases the codec. If stop() throws, it tries release() alone and keeps the codec
     * in mUnRecycleDecoder when that also throws. onDecoderClose fires only if a codec existed.
     * Render flags, timer, frame indices and crash detection are reset either way. releaseSurface
     * only zeroes the size, and the surface fields are left alone.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void realClose(boolean releaseSurface) {
        YCLog.info(TAG, "close " + releaseSurface);
        YCLog.info(TAG, "decoder status = %d", mCodecStstus);
        if (mDecoder != null) {
            try {
                // Cleared first so pts from the old codec are never paired with the new codec's
                // output.
                mPtsQueue.clear();
                mDecoder.stop();
                mDecoder.release();
                mDecoder = null;
            }
            catch (Exception e) {
                YCLog.error(TAG, "close decoder fail, %s", e.getMessage());
                YCLog.error(TAG, YCLog.getExceptionString(e));
                if(mDecoder != null) {
                    try {
                        mDecoder.release();
                        // RELEASE is recorded only when this second release succeeded.
                        mCodecStstus = CODEC_STATUS_RELEASE;
                    }catch (Exception e2){
                        mUnRecycleDecoder.add(mDecoder);
                        YCLog.error(TAG, "release decoder fail, %s", e2.getMessage());
                    }
                    mDecoder = null;
                }
            }
            // The buffers belong to the released codec, so they are dropped with it.
            mInputBuffers = null;
            if(mCallback != null) {
                mCallback.onDecoderClose();
            }
        }
        mRendering = false;
        mFirstRendering = true;
        clearTimer();
        // Only a full close() passes true, which sets the size back to 0x0.
        if (releaseSurface) {
            mWidth = 0;
            mHeight = 0;
        }
        mFrmIdx = 0;
        mFirstFrmIdx = 0;
        OMXCrashDetect.end();
        YCLog.info(TAG, "closed");
    }

    /**
     * Needs a valid mSurface and does nothing else without one. A backup decoder of the current
     * codec type is configured and started with the current surface and size. Otherwise the backup
     * is released and initCodec builds a new decoder. After either branch the backup reference is
     * cleared.
     */
    private void realInitCodec() {
        if (mSurface != null && mSurface.isValid()) {
            //每次创建或者calling close之后都validate perhapsDecoder,防止假负荷解码器被clean之后无法再变化
            mHandler.removeMessages(MSG_PERHAPS_DECODER);
            if ((mBakupCodecType == mCodecType) && (mBakDecoder != null)) { // 假负荷解码器有匹配
                try {
                    String codecMime = "video/avc";
                    //OMXCrash 检测解码器创建crash
                    OMXCrashDetect.start();
                    if (mCodecType == OMXConstant.MEDIA_CODEC_H264) {
                        codecMime = "video/avc";
                    } else if (mCodecType == OMXConstant.MEDIA_CODEC_H265) {
                        codecMime = "video/hevc";
                    } else {
                        mCallback.onHardDecoderError(2, OMXConstant.MEDIA_CODEC_H264, true);
                        YCLog.error(TAG, "realInitCodec::Codec not support " + mCodecType);
                        return;
                    }
                    // mDecoder and mBakDecoder refer to the same codec until the backup field is
                    // cleared below.
                    mDecoder = mBakDecoder;

                    if(mMonitorCallback != null) {
                        mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                    }
                    MediaFormat format = MediaFormat.createVideoFormat(codecMime,
                            mWidth, mHeight);
                    if(mMonitorCallback != null) {
                        mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                    }
                    mDecoder.configure(format, mSurface, null, 0);
                    YCLog.info(TAG, "realInitCodec configure\t%s %s %d-%d %s", mDecoder, mSurface, mWidth, mHeight, codecMime);
                    mDecoder.start();
                    if(mMonitorCallback != null) {
                        mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                    }

                    if(mCallback != null) {
                        mCallback.onDecoderOpen(mWidth, mHeight);
                    }
                        // mBufInfo is kept from when the backup was created.
                        mInputBuffers = mDecoder.getInputBuffers();

                    // 解码器创建完成， 关闭crash检测
                    OMXCrashDetect.endDelay();
                    YCLog.info(TAG, "initCodec openVideoDec::Done");
                    mConfigureSurface = mSurface;
                    mFrmIdx = 0;
                    mFirstFrmIdx = 0;
                    clearTimer();
                    mTimer = new Timer();
                    mCodecStstus = CODEC_STATUS_STOPED;


                } catch (Exception e) {
                    int     errType = 0;
                    mCallback.onHardDecoderError(errType, mCodecType, true);
                    YCLog.error(TAG, e);
                    YCLog.error(TAG, "openVideoDec::Error Occur");
                    try {
                        mDecoder.release();
                    } catch (Exception e1) {
                        YCLog.error(TAG, e1);
                    }
                    mDecoder = null;
                    // Both fields are cleared because they hold the same released codec.
                    mBakDecoder = null;
                    // 解码器创建完成， 关闭crash检测
                    OMXCrashDetect.endDelay();
                    return;
                }
            }else{//不go预解码器或者拉流的codec不match则reConfigure
                // A backup of the wrong codec type is released before initCodec creates the proper
                // decoder.
                if (mBakDecoder != null) {
                    try {
                        mBakDecoder.release();
                    } catch (Exception e) {
                        YCLog.error(TAG, e);
                    }
                    mBakDecoder = null;
                }
                initCodec();
            }
            // Clears the backup reference after a successful adoption, so later backup cleanup
            // cannot release the active decoder.
            mBakDecoder = null;
        }else{
            YCLog.error(TAG, "surface invalid!!");
        }
    }

    private boolean rebootCodecIfNeed() {
        // True only when a decoder exists and was configured for this exact surface object.
        // Otherwise the codec is rebuilt for the current surface and false is returned.
        // decodeVideoFromMessage then queues the header again before decoding.
        if ((null != mConfigureSurface) && (mConfigureSurface == mSurface) && (null != mDecoder)) {
            return true;
        }
        else {
            realClose(false); // 判断当前Decoder是否切换窗口
            realInitCodec();
            YCLog.info(TAG, "Throw away this frame!!");
            return false;
        }
    }

    /**
     * Keeps the idle loop going by posting MSG_DECODE_VIDEO_REVERT after 20 ms while rendering, or
     * at once before the first render. It posts nothing without a codec and surface, which ends
     * the loop once the codec is closed.
     */
    private void retryDecode() {
        //如果mDecoder有效，则开始空闲模式
        if (mDecoder != null && mSurface != null){
            mHandler.sendEmptyMessageDelayed(MSG_DECODE_VIDEO_REVERT, mRendering?IDLE_DECODE_INTERVAL:0);
        }
    }

    /**
     * 设置停止渲染计时器，接收数据则取消上一条开始一条
     */
    private void scheduleStopCheckTask() {
        // Replaces the timer with a task that first runs 6000 ms later and then every 500 ms on
        // the Timer's own thread. Example: if rendering starts at T and the last frame arrives at
        // T+7000, the check at T+13000 is the first to see a 6000 ms gap, so it reports the stop.
        YCLog.debug(TAG, "scheduleStopCheckTask");
        if(mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Compares against the last rendered frame, so steady output keeps this false and
                // the task stays quiet.
                if ((System.currentTimeMillis() - mLastRenderTimestamp) >= RENDER_STOP_INTERVAL) {
                    YCLog.info(TAG, "decoder don't work over %d second , so render stop", (RENDER_STOP_INTERVAL / 1000));
                    if(mTimer != null) {
                        mTimer.cancel();
                    }
                    // Clearing the flag makes the next rendered frame run the start path again,
                    // which calls onDecoderStart and arms a new timer.
                    mRendering = false;
                    if(mCallback != null){
                        mCallback.onDecoderStop();
                    }
                    OMXOffScreenSurface.getInstace().onReset();
                }
            }
        };
        mTimer.schedule(timerTask, RENDER_STOP_INTERVAL, 500);
    }

    /**
     * A callback already in the list is not added twice.
     */
    public void addOMXCallback(OMXAgent.OMXCallback callback) {
        YCLog.debug(TAG, "addOMXCallback, %s", callback);
        synchronized (this) {
            if (!mCallbackList.contains(callback)) {
                mCallbackList.add(callback);
            }
        }
    }

    /**
     * 解码当前帧
     *
     */
    public void decodeRevertVideo() {
        //假如没有I帧则启动该队列
        mPool.swapGopQueueToWorkQueue();
        // One step of the idle loop. After asking the pool to swap its GOP queue into the work
        // queue, it decodes the next frame and schedules another step, as long as that frame is
        // not a GOP head. A GOP head stops the idle messages and leaves the frame for
        // MSG_DECODE_VIDEO. With no data it keeps idling.
        OMXDecoderData decoderData = mPool.getOMXDecoderData();
        if (decoderData != null && decoderData.mDataToDecode != null
                && !OMXConstant.isGopHeadFrame(decoderData.mDataToDecode, decoderData.mFrameType)) {
            decodeVideo(decoderData);
            retryDecode();
        }else if(decoderData != null && decoderData.mDataToDecode != null
                && OMXConstant.isGopHeadFrame(decoderData.mDataToDecode, decoderData.mFrameType)) {
            //相应空闲解码完毕,防止因为碰到第一帧I帧后不解码的问题，需要removeMessage
            YCLog.info(TAG, "remove Idle Messages");
            mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
        } else {
            //如果没有数据,则尝试空闲解码
            retryDecode();
        }
    }

    /**
     * The optimization switch picks millisecond pts with a 10 ms input wait, or pass-through pts
     * with a 200 ms wait. Callers get the same return convention from both.
     */
    public long decodeVideo(OMXDecoderData decoderData) {
        if(OMXAgent.getInstance().isOptimizationEnable()) {
            return decodeVideoInternalEx(decoderData);
        }
        else {
            return decodeVideoInternal(decoderData);
        }
    }


    /**
     * 启动空闲模式解码，有数据时延时10ms发送解码消息
     */
    public void decodeVideoByIdle() {
        // If a frame is available, decoding is posted 10 ms later. With none, nothing is posted.
        OMXDecoderData decoderData = mPool.getOMXDecoderData();
        if (decoderData != null && decoderData.mDataToDecode != null) {
            mHandler.sendEmptyMessageDelayed(MSG_DECODE_VIDEO, 10);
        }
    }


    public Handler getHandler() {
        return mHandler;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Returns the oldest queued pts, or the argument unchanged when the queue is empty, because
     * the NoSuchElementException from getFirst is swallowed.
     */
    public long getPreFramePts(long pts) {
        try {
            pts =  mPtsQueue.getFirst();
        }catch (Exception ex){}
        return pts;
    }

    public long getStreamId() {
        return mStreamId;
    }

    public Surface getSurface() {
        return mSurface;
    }

    public int getWidth() {
        return mWidth;
    }

    public boolean isHEVCDecoder(){
        return mCodecType == OMXConstant.MEDIA_CODEC_H265;
    }

    /**
     * Opens in offscreen mode. A size change forces a rebuild only when config 1203 returns 1. The
     * backup is rebuilt when its codec type differs, when the offscreen surface is missing or
     * invalid, or when a rebuild is forced. The backup then becomes mDecoder and the offscreen
     * surface becomes mSurface. Example: a decoder pre-created at 1280x720 for the same type is
     * reused for a 960x544 stream when config 1203 is not 1.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void openOffscreenVideoDec(int codecType, int width, int height,
                               int frameRate) {
        YCLog.info(TAG, "openOffscreenVideoDec, codec:" + codecType + "w:" + width + " h:"+ height + " fps:" +frameRate);
        mHandler.removeMessages(MSG_PERHAPS_DECODER);
        boolean needRebuild = false;
        if (width != mWidth || height != mHeight) {
            int reCreateKey = HYMedia.getInstance().getConfig(1203);
            //宽高变化时根据配置1203决定是否重置解码器
            if (reCreateKey == 1) {//如果打开则重置
                needRebuild = true;
            }
            YCLog.info(TAG, "openOffscreenVideoDec size changed is detected old(" + mWidth  + ":" + mHeight + ") new(" + width + ":" + height + ") reCreateKey:" + reCreateKey);
            mWidth = width;
            mHeight = height;
        }
        // A non-positive size falls back to 1280x720 before any decoder is built.
        if (mWidth <= 0 || mHeight <= 0) {
            mWidth = 1280;
            mHeight = 720;
        }
        mCodecType = codecType;
        //如果编码类型不一致 || 离屏渲染Surface未创建或非法 || 需要重置
        //则重构解码器
        if(codecType != mBakupCodecType  ||  mOffscreenSurface == null || !mOffscreenSurface.isValid() || needRebuild){
            YCLog.info(TAG, "openOffscreenVideoDec recreate decoder");
            createBakupOffScreenDecoder(codecType, mWidth, mHeight, false);
        }
        if(null != mCallback) {
            mCallback.onDecoderOpen(mWidth, mHeight);
        }
        // Setting mConfigureSurface to the same surface makes rebootCodecIfNeed accept the first
        // frame without a rebuild. Nulling mOffscreenSurface makes the next open build a new
        // surface.
        mConfigureSurface = mSurface = mOffscreenSurface;
        mOffscreenSurface = null;
        mDecoder = mBakDecoder;
        mBakDecoder = null;
        mFrmIdx = 0;
        // Statistics restart for the new stream.
        mInputCount = 0;
        mThrowBFrameCount =0;
        mDequeueFailCount =0;

        mFirstFrmIdx = 0;
        clearTimer();
        mTimer = new Timer();
        mCodecStstus = CODEC_STATUS_STOPED;
    }

    /**
     * Records the codec type and size, falling back to 1280x720 when the size is non-positive. The
     * codec is created now only if a valid surface is set. Otherwise the first decode after a
     * surface arrives builds it through rebootCodecIfNeed, because mConfigureSurface will not
     * match.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void openVideoDec(int codecType, int width, int height,
            int frameRate) {
        YCLog.info(TAG, "openVideoDec, (%d, %d, %d, %d)", codecType, width, height, frameRate);

        if (width != mWidth || height != mHeight) {
            mWidth = width;
            mHeight = height;
        }
        if (mWidth <= 0 || mHeight <= 0) {
            mWidth = 1280;
            mHeight = 720;
        }
        mCodecType = codecType;
        // 没有surface没必要init
        if (mSurface != null && mSurface.isValid() ) {
            realInitCodec();
        }else{
            YCLog.info(TAG,"OMX surface error surface:" + mSurface);
        }
    }

    /**
     * Safe to call from other threads because it only posts a message. An older pending prediction
     * is dropped first, so only the latest one is acted on.
     */
    public void perhapsH264Decoder(boolean isH264, boolean isHorizontal) {
        YCLog.info(TAG, "perhapsH264Decoder = " + isH264 +" and horizontal = " +isHorizontal);
        mHandler.removeMessages(MSG_PERHAPS_DECODER);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_PERHAPS_DECODER, isH264 ? OMXConstant.MEDIA_CODEC_H264 : OMXConstant.MEDIA_CODEC_H265, isHorizontal ? HORIZONTAL_VIDEO : VERTICAL_VIDEO));
    }


    /**
     * Builds a one-line summary and zeroes the four counters it reports. Zeroing mFrmIdx also
     * restarts the one-in-200 log sampling.
     */
    public String printLog(){
        String log = " in:" + mInputCount + " fail:" + mDequeueFailCount + " thr:" + mThrowBFrameCount + " out:" + mFrmIdx + " op:" + OMXAgent.getInstance().isOptimizationEnable();
        mInputCount = 0;
        mFrmIdx = 0;
        mDequeueFailCount = 0;
        mThrowBFrameCount = 0;
        return log;
    }

    public void removeOMXCallback(OMXAgent.OMXCallback callback) {
        YCLog.debug(TAG, "removeOMXCallback, %s", callback);
        synchronized (this) {
            mCallbackList.remove(callback);
        }
    }

    /**
     * Sets the thread priority, creates the looper and handler, builds the fan-out callback and
     * registers the offscreen render listener. Looper.loop then blocks for the rest of the
     * thread's life. Each message code is handled serially on this thread.
     */
    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        Looper.prepare();
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // MSG_DECODE_VIDEO arrives per frame, so it is excluded from info logging.
                if(msg.what != MSG_DECODE_VIDEO) {
                    YCLog.info(TAG, "handle message :" + msg.what);
                }
                try {
                    boolean ret = true;
                    // The watchdog is started per message with its code and stopped in finally.
                    // mEnterCloseApi is true only while a close is running, so a timeout during
                    // close reports needClose as false.
                    mWatchdog.startApiWatchdog(msg.what);
                    mEnterCloseApi = false;
                    // Extra header messages whose obj is not an OMXExtraHeader are ignored.
                    if (msg.what == MSG_SET_EXTRA_HEAD) {
                        if(msg.obj != null && msg.obj instanceof OMXExtraHeader) {
                            //记录设置decodeTime
                            if(mMonitorCallback != null) {
                                YCLog.info(TAG, "onSetupFrameHeader:" + System.currentTimeMillis());
                                mMonitorCallback.onSetupFrameHeader(System.currentTimeMillis());
                            }
                            OMXExtraHeader extraHeader = (OMXExtraHeader)msg.obj;
                            setExtraHeader(extraHeader.mSps_pps_header_data, extraHeader.mLen);
                        }
                    } else if (msg.what == MSG_CLOSE_VIDEO) {
                        // Pending idle messages are dropped so the idle loop does not run against
                        // the codec being closed.
                        mEnterCloseApi = true;
                        mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
                        close();
                    }
                    else if (msg.what == MSG_DECODE_VIDEO) {
                        //首帧渲染时间统计
                        if(mIsFirstFrame) {
                            // Only the first decode message after open or close records the
                            // render-begin time.
                            mIsFirstFrame = false;
                            if(mMonitorCallback != null) {
                                YCLog.info(TAG, "onOMXRenderBegin:" + System.currentTimeMillis());
                                mMonitorCallback.onOMXRenderBegin(System.currentTimeMillis());
                            }
                        }
                        //移除掉空闲解码消息
                        mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
                        //如果降级到软解,则不用跑下面的东西
                        if(!mChanged2Soft) {
                            // After a hard error sets mChanged2Soft, decode messages skip the
                            // codec until the next open.
                            decodeVideoFromMessage();
                        }
                    }
                    else if (msg.what == MSG_OPEN_VIDEO_DEC) {
                        // Reopening clears the soft fallback flag, so decoding resumes on this
                        // thread.
                        mChanged2Soft = false;
                        if (msg.obj != null && msg.obj instanceof OMXOpenDecData) {
                            //记录打开解码器时间
                            if(mMonitorCallback != null) {
                                mMonitorCallback.onOpenOMXDecoder(System.currentTimeMillis());
                            }
                            OMXOpenDecData openData = (OMXOpenDecData)msg.obj;

                            // The offscreen setting decides whether the decoder renders through
                            // OMXOffScreenSurface or straight to the set surface.
                            if(OMXConfig.doUseOffScreenDecoder()) {
                                openOffscreenVideoDec(openData.mCodec, openData.mWidth, openData.mHeight, openData.mFrameRate);
                                OMXOffScreenSurface.getInstace().onVideoConfig(mWidth, mHeight);
                            }
                            else {
                                openVideoDec(openData.mCodec, openData.mWidth, openData.mHeight, openData.mFrameRate);
                            }
                        }
                    }

                    else if (msg.what == MSG_SET_SURFACE) {
                        // The monitor is only told about non-null surfaces, but the waiter is
                        // notified in every case, even when setSurface discards an invalid
                        // surface.
                        if(mMonitorCallback != null && msg.obj != null){
                            //记录设置Surface时间
                            mMonitorCallback.onSetupSurface(System.currentTimeMillis());
                        }
                        setSurface((Surface) msg.obj);
                        notifySurfaceSetup();
                    }
                    else if (msg.what == MSG_SET_OFFSCREEN_SURFACE) {
                        // Only a timestamp is recorded. The offscreen surface itself is set up
                        // elsewhere.
                        if(mMonitorCallback != null && msg.obj != null){
                            //记录设置Surface时间
                            mMonitorCallback.onSetupSurface(System.currentTimeMillis());
                        }
                    }
                    else if (msg.what == MSG_GET_SCREENSHOT) {
                        // The old bitmap is cleared so a waiter that times out does not get a
                        // stale one. The listener stores the new bitmap and wakes the waiter.
                        mScreenShotBitmap = null;
                        OMXOffScreenSurface.getInstace().onGetScreenShot(new OMXOffScreenSurface.OMXOffScreenShotListener() {
                            @Override
                            public void onBitmap(Bitmap bitmap) {
                                mScreenShotBitmap = bitmap;
                                notifyGetScreenShot();
                            }
                        });
                    }
                    else if (msg.what == MSG_DECODE_VIDEO_REVERT) {
                        // One idle-loop step.
                        decodeRevertVideo();
                    }
                    else if (msg.what == MSG_DECODE_FLUSH) {
                        //可切换工作队列
                        handleSwitchWorkQueue();
                    }
                    else if (msg.what == MSG_PERHAPS_DECODER) {//根据预测结果预先创建解码器
                        // Offscreen mode fully closes the current stream and pre-configures a
                        // decoder at a fixed size by orientation. Otherwise an unconfigured backup
                        // is created for later adoption.
                        if(OMXConfig.doUseOffScreenDecoder()) {
                            YCLog.info(TAG, "pre create hw off decoder");
                            if (msg.arg2 == HORIZONTAL_VIDEO) {
                                createBakupOffScreenDecoder(msg.arg1, 1280, 720, true);
                            }
                            else {
                                createBakupOffScreenDecoder(msg.arg1, 960, 544, true);
                            }
                        }
                        else {
                            YCLog.info(TAG, "pre create bakup decoder");
                            createBakupHardDecoder(msg.arg1);
                        }
                    }
                    else if (msg.what == MSG_SURFACE_CHANGED) {
                        // The obj must be a SurfaceScaleInfo, or the cast throws and the catch
                        // below logs it.
                        OMXOffScreenSurface.getInstace().onVideoSurfaceChanged((OMXOffScreenSurface.SurfaceScaleInfo)msg.obj);
                    }
                    else if (msg.what == MSG_SURFACE_DESTROYED) {
                        OMXOffScreenSurface.getInstace().onVideoSurfaceDestroyed();
                    }
                    else if (msg.what == MSG_SURFACE_UNLINK) {
                        // Treated like a destroyed surface, and clearing mRendering makes the next
                        // frame report a render start again.
                        OMXOffScreenSurface.getInstace().onVideoSurfaceDestroyed();
                        mRendering = false;
                    }
                    else if (msg.what == MSG_SURFACE_REDRAW) {
                        OMXOffScreenSurface.getInstace().onVideoSurfaceRedraw();
                    } else if(msg.what == MSG_INIT_OFFSCREEN_STATUS) {
                        OMXOffScreenSurface.getInstace().onReset();
                    }
                    else {
                        // Returning false for an unknown code lets the Handler fall through to its
                        // own handleMessage.
                        ret = false;
                    }
                    return ret;
                }catch (Exception e){
                    // Exceptions are logged and the message still counts as handled, because the
                    // method returns true after finally.
                    YCLog.error(TAG, "handle message exception = %s", e.getMessage());
                }finally {
                    try {
                        // Always stopped, even when handling threw, so one slow message does not
                        // leave the watchdog armed.
                        mWatchdog.stopApiWatchdog();
                    }catch (Exception e){
                        YCLog.error(TAG, "handle message exception2 = %s", e.getMessage());
                    }
                }
                return true;
            }

        });
        // Each fan-out skips null entries.
        mCallback = new  OMXAgent.OMXCallback() {
            @Override
            public void onDecoderClose() {
                synchronized (OMXDecoderThread.this) {
                        //硬件状态回调
                        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetHardDecoderStatus(YCMediaRequest.YCSetHardDecoderStatus.ENT_HARD_DECODER_STOP, 0, mUserGroupId, mStreamId));
                    for (OMXAgent.OMXCallback b : mCallbackList) {
                        if(null != b) {
                            b.onDecoderClose();
                        }
                    }
                }
            }

            @Override
            public void onDecoderOpen(int w, int h) {
                synchronized (OMXDecoderThread.this) {
                    for (OMXAgent.OMXCallback b : mCallbackList) {
                        if(null != b) {
                            b.onDecoderOpen(w, h);
                        }
                    }
                }
            }

            @Override
            public void onDecoderStart(int codecType, boolean firstRender) {
                synchronized (OMXDecoderThread.this) {
                        // The work status is sent before listeners hear of the start.
                        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetHardDecoderStatus(YCMediaRequest.YCSetHardDecoderStatus.ENT_HARD_DECODER_WORK, 0, mUserGroupId, mStreamId));
                    for (OMXAgent.OMXCallback b : mCallbackList) {
                        if(null != b) {
                            b.onDecoderStart(codecType, firstRender);
                        }
                    }
                }
            }

            @Override
            public void onDecoderStop() {
                synchronized (OMXDecoderThread.this) {
                    for (OMXAgent.OMXCallback b : mCallbackList) {
                        if(null != b) {
                            b.onDecoderStop();
                        }
                    }
                }
            }

            @Override
            public void onHardDecoderCloseError() {
                for (OMXAgent.OMXCallback b : mCallbackList) {
                    if(null != b) {
                        b.onHardDecoderCloseError();
                    }
                }
            }

            // Runs on whichever thread reports the error: this thread, a waitUntilSurfaceSetup
            // caller or the watchdog. Pending decode messages and pooled data are dropped before
            // listeners are told, so no more frames reach the failing codec.
            @Override
            public void onHardDecoderError(int errType, int codecType, boolean needClose) {
                //切换软解标志为true
                mChanged2Soft = true;
                //移除掉解码队列
                mHandler.removeMessages(MSG_DECODE_VIDEO);
                //清空掉工作队列
                mPool.clear();
                for (OMXAgent.OMXCallback b : mCallbackList) {
                    if(null !=b) {
                        b.onHardDecoderError(errType, codecType, needClose);
                    }
                }
            }

            @Override
            public void onHardDecoderSlow() {
                for (OMXAgent.OMXCallback b : mCallbackList) {
                    if(null != b) {
                        b.onHardDecoderSlow();
                    }
                }
            }
        };

        // The listener is registered only on API 16 and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            OMXOffScreenSurface.getInstace().setOMXOffScreenRenderListener(new OMXOffScreenSurface.OMXOffScreenRenderListener() {
                @Override
                public void renderFrame(long pts, int oriWidth, int oriHeight, int left, int right) {
                    if(mMonitorCallback != null) {
                        byte[] sei = mPool.getSei(mStreamId,mUserGroupId, pts);
                        if (null != sei && sei.length > 0) {
                            mMonitorCallback.onRenderFrameSei(sei, oriWidth, oriHeight, left, right);
                        }
                    }
                }

                @Override
                public void renderError() {
                    //需要重新拉流
                    if (null != mOMXSurfaceChanged) {
                        YCLog.info(TAG, "OMX offScreen render error");
                        mOMXSurfaceChanged.onOMXSurfaceChanged();
                    }
                }

                @Override
                public void renderStart(long pts) {
                    //离屏渲染时停留在画面上的时间戳为起步渲染时间
                    //记录起步渲染时间
                    if(mMonitorCallback != null){
                        mMonitorCallback.onOMXRenderEnd(mFirstFrmIdx, pts);
                    }
                    if (null != mCallback) {
                        YCLog.info(TAG, "OMX offScreen render start");
                        mCallback.onDecoderStart(mCodecType, mFirstRendering);
                    }
                }
            });
        }
        // Blocks until the looper quits. Nothing after it runs while the thread decodes.
        Looper.loop();
    }

    /**
     * Queues codec config data as one input buffer flagged BUFFER_FLAG_CODEC_CONFIG. The copy is
     * stored before the decoder check, so a header arriving before the codec exists is still
     * queued after the codec is built. clone() requires a non-null array.
     */
    @SuppressLint("NewApi")
    public void setExtraHeader(byte[] data, int len) {
        YCLog.info(TAG, "head len = " + len);
        // The whole array is copied, and mHeaderLen records how many bytes are queued.
        mHeader = data.clone();
        mHeaderLen = len;
        if (mDecoder == null) {
            YCLog.info(TAG, "no mDecoder");
            return;
        }
        try {
            int     id;
            // Retries every 10 ms with no upper bound until an input buffer is free, logging each
            // failure.
            while (true) {
            id= mDecoder.dequeueInputBuffer(10000);
            if (id >= 0)
                break;

            YCLog.warn(TAG, "dequeueInputBuffer fail, index: %d", id);
            }
            // len must fit in the buffer's capacity, or put throws and the catch below logs it.
            ByteBuffer buf = mInputBuffers[id];
            buf.clear();
            buf.put(data, 0, len);
            // The buffer is consumed as codec setup data rather than a frame. Its pts is 0.
            mDecoder.queueInputBuffer(id, 0, len, 0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
            // The header pts is 0. It is not added to mPtsQueue, so it does not shift the pairing
            // of output frames with input pts.
            YCLog.info(TAG, "SetExtraHeader done, (index, len) = (%d, %d)", id, len);
        }
        catch (Exception e) {
            YCLog.error(TAG, "setExtraHeader fail, %s", e.getMessage());
            YCLog.error(TAG, YCLog.getExceptionString(e));
            return ;
        }
        // On one specific device model, this thread sleeps 500 ms after the header so the codec is
        // ready for frames.
        if(android.os.Build.MODEL.compareToIgnoreCase("M353") == 0){
            try{
                YCLog.info(TAG, "sleep to wait decoder ready");
                Thread.sleep(500);
            }catch (Exception ex){
                YCLog.error(TAG, ex);
                YCLog.error(TAG, "sleep exception, %s", ex.getMessage());
            }
        }
    }

    /**
     * The monitor receives timing marks from creation, configuration and rendering. Null disables
     * them.
     */
    public void setOMXMonitorCallback(OMXAgent.OMXMonitorCallback monitorCallback) {
        mMonitorCallback = monitorCallback;
    }

    public void setOMXPTSNotifyCallback(OMXAgent.OMXPTSNotifyCallback callback) {
        mOMXPTSNotifyCallback = callback;
    }

    public void setOMXSurfaceChangedListener(OMXAgent.OMXSurfaceChanged listener) {
        YCLog.debug(TAG, "setOMXSurfaceChangedListener:", listener);
        mOMXSurfaceChanged = listener;
    }

    public void setOnVideoRenderPtsListener(OMXAgent.OnVideoRenderPtsListener listener) {
        mVideoRenderPtsListenr = listener;
    }

    /**
     * 设置surface
     */
    public void setSurface(Surface surface) {
        // A null surface forgets the configured surface if it was the current one. An invalid
        // surface is treated as null. A different or null surface closes the codec but keeps its
        // size. Setting the same valid surface again keeps the codec running, so the next frame
        // decodes at once.
        YCLog.info(TAG, "setSurface:", surface);
        if (surface == null) {
            if (mSurface != null) {
                if (mConfigureSurface != null) {
                    if (mConfigureSurface == mSurface) {
                        mConfigureSurface = null;
                    }
                }
            }
            else {
                YCLog.warn(TAG, "duplicate set surface to null");
            }
        }
        else if (!surface.isValid()) {
            // An invalid surface is handled exactly like null from here on.
            YCLog.error(TAG, "surface is not valid");
            surface = null;
        }
        // Cleared in every case, so the next rendered frame reports a render start again.
        mRendering = false;
        if ((mSurface != surface) || (surface == null)) {
            realClose(false);
        }
        mSurface = surface;
    }

    /**
     * Only affects the ids reported from now on.
     */
    public void setUserGroupIdAndStreanId(long userGroupId, long streamId) {
        YCLog.info(TAG, "setUserGroupIdAndStreanId groupId:"+ userGroupId + " streamId:" + streamId);
        mUserGroupId = userGroupId;
        mStreamId = streamId;
    }

    /**
     * Called on another thread after MSG_GET_SCREENSHOT is posted. It waits in 200 ms slices, up
     * to 5 of them, so about 1 s, then returns whatever bitmap is stored. Each wake-up counts as a
     * try, and an interrupted wait does not. The flag is cleared on entry and exit, so each call
     * waits for a new result.
     */
    public Bitmap waitUntilGetScreenShot() {
        synchronized (mScreenShotLock) {
            mScreenShot = false;
            int  retry = 0;
            while (!mScreenShot && (retry < 5)) {
                try {
                    mScreenShotLock.wait(200);
                    retry++;
                }
                catch (Exception e) {
                    YCLog.info(TAG, "mScreenShotLock wait exception " + e.getMessage());
                }
            }
            if (!mScreenShot) {
                YCLog.info(TAG, "mScreenShotLock wait timeout!! ");
            }
            mScreenShot = false;
        }
        return mScreenShotBitmap;
    }

    /**
     * Waits in 200 ms slices, up to 10 of them (about 2 s), for the MSG_SET_SURFACE handler. On
     * timeout it reports errType 2, with needClose true only when a non-null surface was being
     * set. The flag is cleared afterwards for the next handshake.
     */
    public void waitUntilSurfaceSetup(Surface surface) {
        synchronized (mSetSurfaceLock) {
            int  retry = 0;
            while (!mSurfaceSetup && (retry < 10)) {
                try {
                    mSetSurfaceLock.wait(200);
                    retry++;
                }
                catch (Exception e) {
                    YCLog.info(TAG, "mSetSurfaceLock wait exception " + e.getMessage());
                }
            }
            if (!mSurfaceSetup) {
                YCLog.info(TAG, "mSetSurfaceLock wait timeout surface:" + surface);
                mCallback.onHardDecoderError(2, mCodecType, surface != null);
            }
            mSurfaceSetup = false;
        }
    }

    /**
     * True only while MSG_CLOSE_VIDEO is handled, because every message resets it first.
     */
    public volatile boolean mEnterCloseApi = false;

    //工作队列切换监听
    public OMXDecoderDataPool.ISwitchWorkQueueListener mListener = new OMXDecoderDataPool.ISwitchWorkQueueListener() {

        // The pool's listener reports recovery as a new decoder start, and dropped data as slow
        // decoding. Both are reported only while a decoder exists.
        @Override
        public void onRiskRelieve() {
            YCLog.info(TAG, "onRiskRelieve");
            //上报解码恢复
            if(mCallback != null && mDecoder != null) {
                mCallback.onDecoderStart(mCodecType, mFirstRendering);
            }
        }

        @Override
        public void onRiskThrowData() {
            YCLog.info(TAG, "onRiskThrowData");
            //上报解码较慢
            if(mCallback != null && mDecoder != null) {
                mCallback.onHardDecoderSlow();
            }
        }
    };

    //Watchdog回调
    public OMXWatchdog.WatchdogCallback mWatchdogCallback = new OMXWatchdog.WatchdogCallback() {
        // An API call that outlives the watchdog reports errType 2 and a close error, then stops
        // the watchdog so the timeout fires once.
        @Override
        public void onWatchdogApiTimerOut(int msg) {
            YCLog.error(TAG, "Call OMX API time out! msg.what:" + msg);
            mCallback.onHardDecoderError(2, mCodecType, !mEnterCloseApi);
            mCallback.onHardDecoderCloseError();
            mWatchdog.stopApiWatchdog();
        }
    };
}
