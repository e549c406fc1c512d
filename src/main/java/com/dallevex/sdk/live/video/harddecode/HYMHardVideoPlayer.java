/*
 * Plays one live video stream by feeding encoded frames to a hardware decoder and sending its
 * output to a GL render, an external surface or a view's own surface. A data source calls the
 * DataSourceListener methods on its own thread. Frames are queued in an OMXDecoderDataPool, and
 * configuration, flush and end events are posted as messages to a single HandlerThread. There,
 * handleVideoConfig starts a decode loop that reposts kMsgDecodeVideo, taking one pooled frame per
 * pass, next to periodic print-log and decode-delay checks. Decoder callbacks feed render pts,
 * statistics and batched render notifications. Callers construct, set a data source, startPlay,
 * then supply a config before frames decode; release posts teardown and quits the thread.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import com.duowan.ark.util.thread.KHThread;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.MediaEvent;
import com.dallevex.sdk.live.MediaInvoke;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.OMXRealDecoder.OMXDecoderData;
import com.dallevex.sdk.live.video.deprecate.OMXRealDecoder.OMXDecoderDataPool;
import com.hy.androidcodec.HYCStatEvent;
import com.hy.androidcodec.HYCodecCore;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Hardware-decoding video player. Frames from a {@link HYMDataSource} are decoded with MediaCodec
 * on a worker thread configured by {@link HYMediaConfig}.
 * <p>Rendering is done either by a GL render (normal or VR mode) or directly to a surface
 * supplied by a {@link HYMVideoView}.</p>
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HYMHardVideoPlayer extends HYMVideoPlayer implements HYMDataSource.DataSourceListener {

    public static final String TAG = "HYMediaPlayer/HardVideoPlayer";

    /**
     * IDLE means no kMsgDecodeVideo is pending, so onVideoFrame must post one to wake the loop;
     * WORKING means the loop is reposting itself and new frames need no extra message.
     */
    public enum State {
        IDLE,
        WORKING,
    }

    /**
     * Message codes dispatched by the worker handler in setupWorker; each one is handled in
     * posting order on the single worker thread.
     */
    public static final int kMsgStartPlay = 1;
    public static final int kMsgStopPlay = 2;
    public static final int kMsgDecodeVideo = 3;
    public static final int kMsgVideoConfig = 4;
    public static final int kMsgVideoClose = 5;
    public static final int kMsgDecoderTryAgainTooMuch = 6;
    public static final int kMsgOffscreenSurfaceCreated = 7;
    public static final int kMsgRelease = 8;
    public static final int kMsgPrintLog = 9;
    public static final int kMsgVideoMIME = 10;
    public static final int kMsgExternalSurface = 11;
    public static final int kMsgSetRenderMinPts = 12;
    public static final int kMsgVideoDecoderFlush = 13;
    public static final int kMsgReleaseHWDecoder = 14; // for surface control
    public static final int kMsgCheckDecodeDelay = 15;

    public static final String STATISTIC_RENDER_MODE = "render_mode";

    public HYMediaPlayer.OnErrorListener mErrorListener;
    public HYMDataSource mDataSource;
    public HYMVideoHeader mVideoHeader;
    public OMXDecoderDataPool mDataPool;
    public HYMHardVideoDecoder mVideoDecoder;
    public HYMVideoRender mVideoRender;
    public HYMVideoLayout mVideoLayout;
    public HandlerThread mWorkThread;
    public Handler mWorkHandler;
    public HYMediaConfig mMediaConfig;
    public HYMediaPlayer.OnRenderListener mRenderListener;
    public HYMediaPlayer.OnVideoFormatListener mFormatListener;
    public HYMediaPlayer.OnMonitorListener mMonitorListener;
    public HYMediaPlayer.OnVideoSizeListener mSizeListener;
    public HYMediaPlayer.OnSeiDataListener mSeiDataListener;

    public DecoderStatistic mStatistic;

    public long mIdleCount;
    public int mReceiveCount;
    public int mThreadCount;
    public long mStreamID;

    public int mWidth = 0;
    public int mHeight = 0;
    public int mFps = 0;
    /**
     * Replaced in the constructor by the HYMedia value when that is positive; onDecodeTooSlow
     * reports a slow decoder only when queued frames plus input failures exceed it.
     */
    public int mDecoderPoolThreshold = 80;
    public long mStartPlayTime;
    public long mSetHeaderTime;

    /**
     * Used by videoRenderNotify: a batch is flushed once its oldest pts is at least 500 behind the
     * newest, or once it holds 15 entries.
     */
    public final long kNotifyTimeGap = 500L;
    public final long kNotifySizeGap = 15L;

    public long mLastLogTime;
    /**
     * Pending render notifications, sent together and cleared by videoRenderNotify.
     */
    public ArrayList<MediaInvoke.VideoRenderNotify> mVideoRenderNotifies = new ArrayList<>();
    /**
     * Both maps are keyed by render pts: filled in onDecodedPtsChanged outside direct-surface
     * mode, emptied by onRenderedPtsChanged when that pts is shown, and nulled in handleRelease.
     */
    public Map<Long, Long> mMapToDecodeTime = null;
    public Map<Long, Long> mMapDecodedTime = null;

    /**
     * Only the decode loop moves this between IDLE and WORKING.
     */
    public State mState = State.IDLE;
    public boolean mStopPrintLog = false;
    public boolean mStopCheckDecode = false;

    /**
     * True while the decode loop should keep running; set by handleVideoConfig and
     * handleTryAgainTooMuch, cleared by errors, stop and stream end. The periodic print-log and
     * decode-delay messages also stop rescheduling while it is false.
     */
    public boolean mIsContinueDecode = false;
    public boolean mEnableVRMode = false;
    public boolean mFirstRenderNotify = false;
    /**
     * Guards mVideoRender, which the worker thread releases and nulls while surface callbacks from
     * the view use it.
     */
    public final Object mVideoRenderLock = new Object();
    /**
     * Guards mIndexList, filled by the decoder's async callback and drained by the worker.
     */
    public final Object mIndexListLock = new Object();
    public boolean mFlushFlag = false;
    public long mRenderPts;
    public HYCStatEvent mEvent;
    public long mStaticsID;
    public int[] mRenderPosition = null;
    public boolean mDirectSurfaceMode = false;
    public boolean mEnableTextureView = false;
    public boolean mTextureViewRender = false;

    /**
     * Direct-surface flags: inited means the decoder is bound to mDirectSurface; just-inited
     * spares the next print-log pass from the no-output error; released means the surface went
     * away and decoding must restart from an IDR frame.
     */
    public boolean mIsDecoderInited = false;
    public boolean mIsDecoderJustInited = false;
    /**
     * Set by release so onSurfaceDestroyed stops posting to a handler that is about to quit.
     */
    public boolean mReleaseFlag = false;
    public boolean mIsDecoderReleased = false; // 解码器已因surface销毁而释放
    public Surface mDirectSurface;
    /**
     * Starts with no permits; handleReleaseHWDecoder and handleRelease each add one for
     * onSurfaceDestroyed to wait on.
     */
    public Semaphore mReleaseDecoderSem = new Semaphore(0);
    public HYMVideoView mDirectRenderView;
    public boolean mIsFirstFrame = false;
    public boolean mIsRenderStart = false;
    /**
     * Pool-full state with hysteresis, computed in checkDataPoolStatus and reported only when it
     * flips.
     */
    public boolean mDataPoolFull = false;
    /**
     * Decoder outputs counted since mLastOutDecoderTime; the pair yields the decoded fps in
     * checkDataPoolStatus and restarts about every second.
     */
    public long mOutDecoderCnt = 0;
    public long mLastOutDecoderTime = 0;
    public boolean mEnableDecoderAsync = false;
    /**
     * Free decoder input buffer indices in async mode, oldest first; null when async mode is off.
     */
    public LinkedList<Integer> mIndexList;

    public boolean mIsConfigedHevc = false;
    // 拼图信息的个数，用来降低拼图日志的打印频率
    public int mMosaicLogInfoNum = 0;
    // 是否用大宽高初始化decoder
    public int mFirstInitDecoderWithLargeSize = 0;
    public boolean mEnableResetDecoderIfSizeChanged = false;

    /**
     * Period of kMsgCheckDecodeDelay and the window passed to checkDecodeTooSlow.
     */
    public long mCheckDecodeIntervalMs;
    public String mDescription;

    public final int mMosaicSwitchType;   //拼图的开关信息，取返回值小于10000的当成一个服务端下发的整型开关值
    public final boolean mEnableMosaic;  //mMosaicSwitchType小于10000时为true，开启拼图
    public final boolean mEnableMosaicWithStrategy;

    //flag or config를 셋팅하는 부분
    public HYMHardVideoPlayer(HYMediaConfig config, HYMediaPlayer.OnErrorListener listener) {
        // Appended to every log line so messages from several player instances can be told apart;
        // the leading space separates it from the text before it.
        mDescription = " " + config.getString("description");
        YCLog.info(TAG, "constructor config:" + config + " listener:" + listener+ mDescription);

        mErrorListener = listener;
        mMediaConfig = config;

        mEnableVRMode = config.getBoolean("VRMode");
        mFirstInitDecoderWithLargeSize = HYMedia.getInstance().queryFirstInitDecoderWithLargeSize();
        mEnableResetDecoderIfSizeChanged = HYMedia.getInstance().queryEnableResetDecoderIfSizeChanged();
        mEnableTextureView = HYMedia.getInstance().getEnableTextureView();
        // The header is built before the decoder because the decoder is constructed with it and
        // later size and MIME changes go through it.
        mVideoHeader = HYMVideoHeader.create(null, config.getString("mime"), mFirstInitDecoderWithLargeSize);

        mMosaicSwitchType = HYMedia.getInstance().queryMosaicType();
        mEnableMosaic = mMosaicSwitchType < 10000;
        mEnableMosaicWithStrategy = HYMedia.getInstance().queryEnableMosaicWithStrategy();

        // set up the worker thread
        setupWorker();

        // The worker thread is already running at this point, so the listeners set below may post
        // to mWorkHandler as soon as they fire.
        mDataPool = new OMXDecoderDataPool();
        //하드디코딩을 생성하는 부분
        mVideoDecoder = new HYMHardVideoDecoder(config, mVideoHeader);
        mVideoDecoder.setVideoDecoderListener(mDecoderListener);
        mVideoDecoder.enableResetDecoderIfSizeChanged(mEnableResetDecoderIfSizeChanged);
        // Async input needs both the per-player config flag and the global switch; otherwise
        // mIndexList stays null and handleDecodeVideo uses the blocking decode call.
        if (config.getBoolean("decode_async_mode")) {
            mEnableDecoderAsync = HYMedia.getInstance().getEnableDecodeAsyncMode();
            if (mEnableDecoderAsync) {
                mIndexList = new LinkedList<>();
                mVideoDecoder.setAsyncModeListener(mAsyncModeListener);
            }
        }

        // A non-positive global value keeps the default of 80.
        mDecoderPoolThreshold = HYMedia.getInstance().getDecoderPoolThreshold() > 0 ?
                HYMedia.getInstance().getDecoderPoolThreshold() : mDecoderPoolThreshold;

        mMapToDecodeTime = new HashMap<>();
        mMapDecodedTime = new HashMap<>();
        mRenderPosition = new int[4];
        mCheckDecodeIntervalMs = HYMedia.getInstance().getDecoderCheckIntervalMs();
        // external surface supplied by the caller
        if (config.getBoolean("externalSurface") && config.getSurface() != null) {
            // An external surface given at construction becomes the decoder output straight away,
            // so no render and no stat event are created on this path.
            mVideoDecoder.setOffscreenSurface(config.getSurface());
        } else if (config.getBoolean("directSurface") && HYMedia.getInstance().getEnableDirectSurface()) {
            // we need direct surface to decode
            YCLog.info(TAG, "enable DirectSurface Render" + mDescription);
            // Direct-surface mode has no render; the decoder is bound later to the view's surface,
            // and the pool's decoder state stays false until handleDecodeVideo or
            // handleVideoConfig sets it true.
            mDirectSurfaceMode = true;
            mDataPool.setDecoderState(false);

            //Add playback decode mEventId
            mEvent = new HYCStatEvent(0L, 6);
            // The event's own id is reused as the statistics id registered with HYCodecCore;
            // handleRelease removes it.
            mStaticsID = mEvent.getEventID();
            mEvent.setID(mStaticsID);

            HYCodecCore.getInstance().addStatistics(mStaticsID, 3);
        } else {
            mEvent = new HYCStatEvent(0L, 6);
            mStaticsID = mEvent.getEventID();
            mEvent.setID(mStaticsID);

            HYCodecCore.getInstance().addStatistics(mStaticsID, 3);
            // Default path: a GL render is created, and it hands the decoder an input surface
            // through mOffscreenSurfaceListener.
            setupVideoRender(mVideoHeader, config.getBoolean("pluginFilterMode"));
        }

        YCLog.info(TAG, "constructor end, config:" + config + "decoder: " + mVideoDecoder +
                ", listener:" + listener + ", mEnableDecoderAsync: "+mEnableDecoderAsync + ", firstInitDecoderWithLargeSize:" +
                mFirstInitDecoderWithLargeSize + ", mEnableTextureView: " + mEnableTextureView +
                ", enableMosaic: "+mEnableMosaic +" mosaicSwitchType: "+mMosaicSwitchType +
                " enableMosaicWithStrategy: " + mEnableMosaicWithStrategy +
                mDescription);
    }


    private void setupWorker() {
        YCLog.info(TAG, "setupWorker" + mDescription);
        // Every handle method below runs on this one thread, so the decoder calls made from them
        // never overlap.
        mWorkThread = new KHThread("HardPlayer", -19);
        mWorkThread.start();
        // Any exception escaping a handler is logged and reported as CODEC_EXCEPTION.
        mWorkThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                YCLog.info(TAG, "player thread uncaughtException :: " + e.getMessage() + mDescription);
                YCLog.error(TAG, YCLog.getExceptionString((Exception) e) + mDescription);
                if (mErrorListener != null) {
                    mErrorListener.onError(HYConstant.LivePlayerError.CODEC_EXCEPTION);
                }
            }
        });
        // Bound to the worker's looper; message codes not listed in the switch are ignored.
        mWorkHandler = new Handler(mWorkThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case kMsgStartPlay:
                        handleStartPlay();
                        break;

                    case kMsgStopPlay:
                        handleStopPlay();
                        break;

                    case kMsgDecodeVideo:
                        handleDecodeVideo();
                        break;

                    case kMsgVideoMIME:
                        handleVideoMIME((String) msg.obj);
                        break;

                    case kMsgVideoConfig:
                        handleVideoConfig((HYMVideoHeader) msg.obj);
                        break;

                    case kMsgVideoClose:
                        handleDecodeVideoClose();
                        break;

                    case kMsgDecoderTryAgainTooMuch:
                        handleTryAgainTooMuch();
                        break;

                    case kMsgOffscreenSurfaceCreated:
                        handleOffscreenSurfaceCreated((Surface) msg.obj);
                        break;

                    case kMsgRelease:
                        handleRelease();
                        break;

                    case kMsgPrintLog:
                        handlePrintLog();
                        break;

                    case kMsgExternalSurface:
                        handleExternalSurface((Surface) msg.obj);
                        break;

                    case kMsgSetRenderMinPts:
                        handleSetRenderMinPts((Long) msg.obj);
                        break;

                    case kMsgVideoDecoderFlush:
                        handleVideoDecoderFlush();
                        break;
                    case kMsgReleaseHWDecoder:
                        handleReleaseHWDecoder();
                        break;
                    case kMsgCheckDecodeDelay:
                        handleCheckDecodeDelay();
                        break;
                }
            }
        };
    }

    /**
     * Receives decoder events and turns them into pool, loop, statistics and render-notify
     * updates.
     */
    public HYMHardVideoDecoder.VideoDecoderListener mDecoderListener = new HYMHardVideoDecoder.VideoDecoderListener() {

        @Override
        public void onOutputFormatChanged(MediaFormat format) {
            YCLog.info(TAG, "onOutputFormatChanged" + format + mDescription);
            if (mFormatListener != null) {
                mFormatListener.onVideoFormatChanged(format);
            }
        }
        // 向上抛解码异常
        @Override
        public void onCodecException(Exception e) {
            YCLog.info(TAG, "onCodecException:" + e + " listener:" + mErrorListener + mDescription);
            // Clearing the pool and the loop flag makes the next decode pass stop rather than
            // repost.
            mDataPool.clear();
            mIsContinueDecode = false;
            if (mErrorListener != null) {
                mErrorListener.onError(HYConstant.LivePlayerError.CODEC_EXCEPTION);
            }
        }
        // 向上抛解码错误
        @Override
        public void onDecodeError(HYConstant.LivePlayerError error) {
            YCLog.info(TAG, "onDecodeError:" + error + " listener:" + mErrorListener + mDescription);
            processDecodeError(error);
        }

        @Override
        public void onDecodedPtsChanged(long renderPts, long decodeTime, long sendTime, long decodedTime) {
            // Counted for the decoded-fps figure in checkDataPoolStatus.
            mOutDecoderCnt ++;

            mRenderPts = renderPts;

            if (mVideoRender != null) {
                mVideoRender.setRenderPts(renderPts);
            }

            if (mStatistic != null) {
                mStatistic.addOutputItem(decodeTime);
            }

            //Add playback decode SDK mEventId
            if (mEvent != null && mEvent.getEventID() != 0) {
                mEvent.setEventType(6);
                mEvent.setLong(HYCStatEvent.AttrKeys.STREAM_ID, mStreamID);
                mEvent.setID(mStaticsID);
                mEvent.setInt(HYCStatEvent.AttrKeys.SIZE, 0);
                mEvent.setInt(HYCStatEvent.AttrKeys.STATUS, 0);  //0: success
                HYCodecCore.getInstance().addStatEvent(mEvent);
                //Report to SDK Destroy
                mEvent.setEventType(8);
                mEvent.setLong(HYCStatEvent.AttrKeys.STREAM_ID, mStreamID);
                mEvent.setID(mStaticsID);
                mEvent.setInt(HYCStatEvent.AttrKeys.STATUS, 0);  //0: success
                HYCodecCore.getInstance().addStatEvent(mEvent);
            }

            // Direct mode has no render stage, so the frame is reported at once with decodedTime
            // as both decoded and client time; otherwise the times wait in the pts maps until the
            // render shows that pts.
            if (mDirectSurfaceMode) {
                //videoRender callback
                videoRenderNotify(mDataSource.getGroupId(), mDataSource.getStreamId(), renderPts, sendTime, decodedTime, decodedTime);
            } else {
                if (mMapToDecodeTime != null) {
                    mMapToDecodeTime.put(renderPts, sendTime);
                }
                if (mMapDecodedTime != null) {
                    mMapDecodedTime.put(renderPts, HYMedia.getSdkTickCount());
                }
            }
        }

        @Override
        public void onFirstFrameDecoded() {
            YCLog.info(TAG, "decode delay:" + (System.currentTimeMillis() - mStartPlayTime) + ":" +
                    (System.currentTimeMillis() - mSetHeaderTime) + mVideoDecoder.printLog() + " idle:" + mIdleCount + mDescription);
            if (mDirectSurfaceMode) {
                // handleDecodeVideo uses this to fire onRenderStart once the view's layout has
                // finished.
                mIsFirstFrame = true;
                YCLog.info(TAG, "onFirstFrameRendering" + mDescription);
            }
        }

        @Override
        public void onFrameInputted(long pts, long duration) {
            if (mVideoRender != null) {
                mVideoRender.setPtsInfo(pts, duration);
            }
        }

        @Override
        public void onDecodeTooSlow(int fps) {
            if (mDataPool == null)
                return;
            YCLog.info(TAG, "onDecodeTooSlow decodedFps:" + fps + " poolSize:" + mDataPool.getPoolSize() +
                    " queueSize:" + mDataPool.getRealQueueSize() + " inputFail:" + mDataPool.getInputFailCount() +
                    " threshold:" + mDecoderPoolThreshold + mDescription);

            // Example with threshold 80: 70 queued plus 15 failed inputs gives 85, so a
            // slow-decoder notice with decoded and stream fps is sent; 60 plus 10 sends nothing.
            // The failure count is reset either way, so each check sees only failures since the
            // last one.
            if (mDataPool.getRealQueueSize() + mDataPool.getInputFailCount() > mDecoderPoolThreshold) {
                if (mVideoDecoder != null) {
                    mVideoDecoder.setLastReportFps(fps);
                }

                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCDecoderSlowNotify(
                        mDataSource.getStreamId(), fps, mFps));
            }

            mDataPool.resetInputFailCount();
        }

        @Override
        public void onDecodeTryAgainTooMuch() {
            YCLog.info(TAG, "onDecodeTryAgainTooMuch" + mDescription);
            // The loop stops here; on the worker the codec is recreated and decoding restarts from
            // the next IDR frame.
            mIsContinueDecode = false;
            mWorkHandler.sendEmptyMessage(kMsgDecoderTryAgainTooMuch);
        }
    };

    /**
     * Clears queued frames and stops the loop before passing the given error on.
     */
    private void processDecodeError(HYConstant.LivePlayerError error) {
        mDataPool.clear();
        mIsContinueDecode = false;
        if (mErrorListener != null) {
            mErrorListener.onError(error);
        }
    }

    /**
     * The config's VRMode flag picks the VR render; both kinds get mOffscreenSurfaceListener so
     * the decoder learns the render's input surface on the worker thread.
     */
    private void setupVideoRender(HYMVideoHeader header, boolean enablePluginFilter) {
        if (mMediaConfig.getBoolean("VRMode")) {
            mVideoRender = new HYVRHardVideoRender(mMediaConfig,
                    mDescription, mOffscreenSurfaceListener);
        } else {
            mVideoRender = new HYMHardVideoRender(mDescription,
                    header, mOffscreenSurfaceListener, enablePluginFilter, mEnableMosaic, mEnableMosaicWithStrategy);
        }

        YCLog.info(TAG, "setupVideoRender enablePluginFilter: " + enablePluginFilter +", render: " + mVideoRender);
        // register render callbacks
        mVideoRender.setRenderListener(new HYMediaPlayer.OnRenderListener() {
            @Override
            public void onRenderStart() {
                YCLog.info(TAG, "onRenderStart delay:" + (System.currentTimeMillis() - mStartPlayTime) +
                        ":" + (System.currentTimeMillis() - mSetHeaderTime) + mDescription);

                // The size is sent again at render start, but only once onVideoConfig has set both
                // dimensions.
                if (mSizeListener != null && mWidth != 0 && mHeight != 0) {
                    mSizeListener.onVideoSizeChanged(mWidth, mHeight);
                }

                if (mRenderListener != null) {
                    mRenderListener.onRenderStart();
                }

                if (mMonitorListener != null) {
                    mMonitorListener.onFirstFrameRendering(0, System.currentTimeMillis());
                }
            }

            @Override
            public void onRenderDestroy() {
                YCLog.info(TAG, "onRenderDestroy" + mDescription);
                if (mRenderListener != null) {
                    mRenderListener.onRenderDestroy();
                }

                // mEvent is non-null here because this render is only built on the constructor
                // path that creates the event.
                if (mEvent.getEventID() != 0)
                    mEvent.destroy();
            }

            @Override
            public void onRenderingInfo(int x, int y, int width, int height) {
                // Stored as left, top, right, bottom: x=10, y=20, width=100, height=50 gives {10,
                // 20, 110, 70}. getVideoPosition returns it when there is no direct view.
                if (mRenderPosition != null) {
                    mRenderPosition[0] = x;
                    mRenderPosition[1] = y;
                    mRenderPosition[2] = x + width;
                    mRenderPosition[3] = y + height;
                }

                // SEI is looked up for the pts last reported by the decoder; the buffer holds a
                // count, then per entry a type, a length and that many payload bytes.
                byte[] seiData = mDataPool.getSei(mDataSource.getStreamId(), mDataSource.getGroupId(), mRenderPts);
                if (seiData != null && seiData.length > 4 && mSeiDataListener !=null) {
                    Vector<MediaEvent.OneVideoSei> listSeiData = new Vector<>();

                    if (seiData.length < 4) {
                        YCLog.error(TAG, "hardVideoPlayer onRenderingInfo " +
                                "seiData size error!");
                        return;
                    }
                    int indexSei = 0;
                    // Each count, type and length field is a 4-byte little-endian int.
                    ByteArrayInputStream inSeiTotal = new ByteArrayInputStream(Arrays.copyOfRange(seiData, indexSei, indexSei + 4));
                    indexSei += 4;
                    // Little-endian assembly: bytes 02 00 00 00 give a count of 2.
                    int numSei = inSeiTotal.read() | (inSeiTotal.read() << 8) | (inSeiTotal.read() << 16) | (inSeiTotal.read() << 24);

                    for (int i = 0; i < numSei; i++) {

                        MediaEvent.OneVideoSei oneSei = new MediaEvent.OneVideoSei();

                        // Each entry needs 8 more bytes for its type and length before any payload
                        // is read.
                        if (seiData.length < indexSei + 8) {
                            YCLog.error(TAG, "hardVideoPlayer onRenderingInfo " +
                                    "seiData size error!");
                            return;
                        }
                        ByteArrayInputStream inSeiType = new ByteArrayInputStream(Arrays.copyOfRange(seiData, indexSei, indexSei + 4));
                        indexSei += 4;
                        oneSei.type = inSeiType.read() | (inSeiType.read() << 8) | (inSeiType.read() << 16) | (inSeiType.read() << 24);

                        ByteArrayInputStream inSeiLen = new ByteArrayInputStream(Arrays.copyOfRange(seiData, indexSei, indexSei + 4));
                        indexSei += 4;
                        int size = inSeiLen.read() | (inSeiLen.read() << 8) | (inSeiLen.read() << 16) | (inSeiLen.read() << 24);
                        // A negative length or one past the buffer end stops parsing, and no
                        // listener is called for this frame.
                        if (size < 0 || seiData.length - indexSei < size) {
                            YCLog.error(TAG, "hardVideoPlayer onRenderingInfo " +
                                    "seiData size error!");
                            return;
                        }
                        oneSei.sei = Arrays.copyOfRange(seiData, indexSei, indexSei + size);
                        indexSei += size;

                        listSeiData.add(oneSei);
                    }

                    // Regroups entries by the type of the first one left; each pass removes every
                    // entry of that type, so the loop ends when the list is empty.
                    while (listSeiData.size() > 0) {
                        int type = listSeiData.get(0).type;

                        // Sized to the whole input, which is always enough: a group needs 4 +
                        // sum(4+len) bytes, while the input held 4 + sum(8+len) for all entries.
                        byte[] finalSeiData = new byte[seiData.length];
                        int seiIndex = 4;
                        int seiNum = 0;

                        for (int j = 0; j < listSeiData.size(); j++) {
                            if (listSeiData.get(j).type == type) {
                                System.arraycopy(intToBytes(listSeiData.get(j).sei.length), 0, finalSeiData, seiIndex, 4);
                                seiIndex += 4;
                                System.arraycopy(listSeiData.get(j).sei, 0, finalSeiData, seiIndex, listSeiData.get(j).sei.length);
                                seiIndex += listSeiData.get(j).sei.length;
                                seiNum++;

                                // Decrementing j keeps the index on the element that slid into the
                                // removed slot.
                                listSeiData.remove(j);
                                j--;
                            }
                        }

                        // The group's count goes into the first 4 bytes, which were skipped while
                        // the entries were written.
                        System.arraycopy(intToBytes(seiNum), 0, finalSeiData, 0, 4);

                        // Trimmed to the bytes actually written for this group.
                        byte[] finalSei = new byte[seiIndex];
                        System.arraycopy(finalSeiData, 0, finalSei, 0, seiIndex);
                        // Only groups whose type is 5 reach onSeiData.
                        if (5 == type) {
                            mSeiDataListener.onSeiData(finalSei, width, height, x, y);
                        }
                    }
                    YCLog.info(TAG, "hardVideoPlayer onRenderingInfo onSeiDataAndType : finalSei: "+Arrays.toString(seiData)+" seiIndex:"+seiData.length);
                    // The unmodified buffer goes to onSeiDataAndType whatever the types inside it.
                    mSeiDataListener.onSeiDataAndType(seiData, width, height, x, y);
                }
            }

            // Most significant byte first: 258 (0x102) becomes {0, 0, 1, 2}.
            public byte[] intToBytes(int num) {
                byte[] bytes = {
                        (byte)(num>>24),
                        (byte)((num&0xff0000)>>16),
                        (byte)((num&0xff00)>>8),
                        (byte)((num&0xff)>>0)
                };
                return bytes;
            }
            @Override
            public void onRenderedPtsChanged(long pts) {
                // Removing the entries keeps the maps from growing; a pts with no entry reports 0
                // for that time.
                long decodeTime = 0;
                long decodedTime = 0;
                if(mMapToDecodeTime != null) {
                    Long decodeTimeLong = mMapToDecodeTime.remove(pts);
                    if(decodeTimeLong != null) {
                        decodeTime = decodeTimeLong;
                    }
                }

                if (mMapDecodedTime != null) {
                    Long decodedTimeLong = mMapDecodedTime.remove(pts);
                    if(decodedTimeLong != null) {
                        decodedTime = decodedTimeLong;
                    }
                }

                // Throttled inside reportRenderInfo to about once a second.
                reportRenderInfo();
                if (!mFirstRenderNotify) {
                    YCLog.info(TAG, "onRenderedPtsChanged callback first");
                }
                //videoRender callback
                videoRenderNotify(mDataSource.getGroupId(), mDataSource.getStreamId(), pts, decodeTime, decodedTime, HYMedia.getSdkTickCount());
            }

            @Override
            public void onRenderMosaicIsEnd(boolean isEnd) {
                YCLog.info(TAG, "onRenderMosaicIsEnd:" + isEnd + mDescription);
                if (mRenderListener != null) {
                    mRenderListener.onRenderMosaicIsEnd(isEnd);
                }
            }
        });
    }

    /**
     * The render creates its input surface on its own thread; the message moves the decoder
     * binding onto the worker.
     */
    public final OnOffscreenSurfaceListener mOffscreenSurfaceListener = new OnOffscreenSurfaceListener() {
        @Override
        public void onOffscreenSurfaceCreated(Surface surface) {
            YCLog.info(TAG, "onOffscreenSurfaceCreated" + mDescription);
            mWorkHandler.sendMessage(mWorkHandler.obtainMessage(kMsgOffscreenSurfaceCreated, surface));
        }
    };

    /**
     * Appends free input indices under the lock; handleDecodeVideo peeks and polls them under the
     * same lock.
     */
    public HYMHardVideoDecoder.AsyncModeListener mAsyncModeListener = new HYMHardVideoDecoder.AsyncModeListener() {
        @Override
        public void onInputBufferAvailable(int index) {
            synchronized (mIndexListLock) {
                mIndexList.add(index);
            }
        }
    };
    //for hardware decoder
    public void setExternalSurface(Surface surface) {
        // Acted on only when the config enables externalSurface; the worker then binds the decoder
        // to it and drops the render.
        YCLog.info(TAG, "setExternalSurface:" + surface + mDescription);
        mWorkHandler.sendMessage(mWorkHandler.obtainMessage(kMsgExternalSurface, surface));
    }

    public void setMIME(String mime) {
        YCLog.info(TAG, "setMIME:" + mime + mDescription);
        mWorkHandler.sendMessage(mWorkHandler.obtainMessage(kMsgVideoMIME, mime));
    }

    //Instructions: add video renderer
    @Override
    public void addVideoLayout(Context ctx, final HYMVideoLayout layout) {
        // Adding the current layout again, or null, does nothing; a different layout first makes
        // the old one drop its view.
        if (layout != null && !layout.equals(mVideoLayout)) {

            if (mVideoLayout != null) {
                YCLog.info(TAG, "addVideoView removeVideoView mVideoLayout:" +
                        mVideoLayout + mDescription);
                mVideoLayout.removeVideoView();
            }

            HYMVideoView videoView;

            // TextureView is used only when both the config flag and the global switch allow it.
            mTextureViewRender = mMediaConfig.getBoolean("textureView") && mEnableTextureView;

            // Direct views are sized now, which is 0x0 before any config; onVideoConfig updates
            // them later through mDirectRenderView.
            if (mDirectSurfaceMode) {
                if (mTextureViewRender) {
                    videoView = new HYMDirectTextureView(mDescription, ctx);
                } else {
                    videoView = new HYMDirectSurfaceView(mDescription, ctx);
                }
                videoView.setVideoSize(mWidth, mHeight);
                mDirectRenderView = videoView;
            } else {
                if (mTextureViewRender) {
                    videoView = new HYMTextureView(mDescription, ctx);
                } else {
                    videoView = new HYMSurfaceView(mDescription, ctx);
                }
            }

            layout.addVideoView(videoView);
            mVideoLayout = layout;
            videoView.setSurfaceListener(surfaceListener);
            YCLog.info(TAG, "addVideoView ctx:" + ctx + ", mWidth: " + mWidth + ", mHeight: " + mHeight + ", layout:"
                    + layout + " VideoView:" + videoView + mDescription);
        } else {
            YCLog.info(TAG, "addVideoView layout==null || layout equals mVideoLayout:" +
                    mVideoLayout + mDescription);
        }
    }

    public final HYMVideoView.OnSurfaceListener surfaceListener = new HYMVideoView.OnSurfaceListener() {
        @Override
        public void onSurfaceCreated(Object surface) {
            // The surface is only stored here; the worker binds the decoder to it on the next
            // decode pass or config.
            if (mDirectSurfaceMode && surface != null) {   //direct surface case
                YCLog.info(TAG, "onSurfaceCreated in DirectSurface mode " + surface + mDescription);
                mDirectSurface = (Surface) surface;
            }
        }

        @Override
        public void onSurfaceChanged(Object surface, int width, int height, int parentWidth, int parentHeight, HYConstant.ScaleMode scaleMode) {
            HYOutputSurface outputSurface = new HYOutputSurface();
            outputSurface.surface = surface;
            outputSurface.width = width;
            outputSurface.height = height;
            outputSurface.parentHeight = parentHeight;
            outputSurface.parentWidth = parentWidth;
            outputSurface.scaleMode = scaleMode;

            // The lock keeps the render from being released between the null check and the call.
            synchronized (mVideoRenderLock) {
                YCLog.info(TAG, "onSurfaceChanged surface:" + surface + " videoRender:" +
                        mVideoRender + mDescription);
                if (mVideoRender != null) {
                    mVideoRender.addOutputSurface(outputSurface);
                }
            }
        }

        @Override
        public void onSurfaceDestroyed(Object surface) {
            HYOutputSurface outputSurface = new HYOutputSurface();
            outputSurface.surface = surface;
            // In direct mode the decoder must let go of the surface before the view finishes
            // destroying it.
            if (mDirectSurfaceMode) {
                YCLog.info(TAG, "onSurfaceDestroyed in DirectSurface mode, perimit:" +
                        mReleaseDecoderSem.availablePermits()+ mDescription);
                try{
                    // After release the handler is going away, so no release message is posted.
                    if(mWorkHandler != null && !mReleaseFlag){
                        // wait up to 500 ms for the worker thread to release the decoder
                        mReleaseDecoderSem.drainPermits();
                        // Draining first removes stale permits, such as one left by handleRelease,
                        // so the wait below succeeds only for this request.
                        mWorkHandler.sendMessage(mWorkHandler.obtainMessage(kMsgReleaseHWDecoder, outputSurface));
                        try {
                            // This blocks the surface callback for up to 500 ms so the decoder can
                            // let go of the surface before it is destroyed. handleReleaseHWDecoder
                            // releases one permit, and it is taken here, so no permit is left
                            // over. On timeout the method goes on anyway.
                            if (mReleaseDecoderSem.tryAcquire(1, 500, TimeUnit.MILLISECONDS)) {
                                mReleaseDecoderSem.drainPermits();
                                YCLog.info(TAG, "onSurfaceDestroyed acquire permit" +
                                        mReleaseDecoderSem.availablePermits() + mDescription);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
                        }
                    }
                }catch(java.lang.Exception e) {
                    YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
                }
                YCLog.info(TAG, "onSurfaceDestroyed leave permit:" + mReleaseDecoderSem.availablePermits() + mDescription);
                // Cleared even after a timeout, so the next decode pass cannot rebind to the
                // destroyed surface.
                mDirectSurface = null;
            }
            synchronized (mVideoRenderLock) {
                YCLog.info(TAG, "onSurfaceDestroyed surface:" + surface + " videoRender:" +
                        mVideoRender + mDescription);
                if (mVideoRender != null) {
                    mVideoRender.removeOutputSurface(outputSurface);
                }
            }
        }
    };

    /**
     * Sends the render-mode statistic at most about once a second: the first call, or when more
     * than 1000 ms have passed or the clock moved back by more than 1000 ms. Mode is 2 for
     * TextureView and 1 otherwise; exceptions are only logged.
     */
    private void reportRenderInfo() {
        long nowTime = System.currentTimeMillis();
        long time = nowTime - mLastReportPts;

        if (time > 1000 || mLastReportPts == 0 || time < -1000) {
            mLastReportPts = nowTime;

            try {
                Map<String, Long> data = new HashMap<>();
                int renderMode = mTextureViewRender ? 2 : 1;
                data.put(STATISTIC_RENDER_MODE, (long)renderMode);
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCRenderStatistic(mDataSource.getStreamId(), null, data));
            } catch (Exception e) {
                YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
            }
        }
    }

    /**
     * Holds the wall-clock time of the last report, not a pts.
     */
    public long mLastReportPts;

    @Override
    public void removeVideoLayout(HYMVideoLayout layout) {
        // The view is removed from any given layout, but the stored layout is forgotten only when
        // it is the current one.
        if (layout != null) {
            YCLog.info(TAG, "removeVideoView layout:" + layout + " equals:" +
                    layout.equals(mVideoLayout) + mDescription);
            layout.removeVideoView();
            if (layout.equals(mVideoLayout)) {
                mVideoLayout = null;
            }
        } else {
            YCLog.info(TAG, "removeVideoView layout == null" + mDescription);
        }
    }

    @Override
    public long getRenderPTS() {
        return mRenderPts;
    }

    @Override
    public void setRenderListener(HYMediaPlayer.OnRenderListener listener) {
        YCLog.info(TAG, "setRenderListener:" + listener + mDescription);
        mRenderListener = listener;
    }

    @Override
    public void setErrorListener(HYMediaPlayer.OnErrorListener listener) {
        YCLog.info(TAG, "setErrorListener:" + listener + mDescription);
        mErrorListener = listener;
    }

    @Override
    public void setVideoFormatListener(HYMediaPlayer.OnVideoFormatListener listener) {
        YCLog.info(TAG, "setVideoFormatListener:" + listener + mDescription);
        mFormatListener = listener;
    }

    @Override
    public void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener listener) {
        YCLog.info(TAG, "setVideoSizeListener:" + listener + mDescription);
        mSizeListener = listener;
    }

    @Override
    public void setSeiDataListener(HYMediaPlayer.OnSeiDataListener listener) {
        YCLog.info(TAG, "setSeiDataListener:" + listener + mDescription);
        mSeiDataListener = listener;
    }

    @Override
    public void setMonitorListener(HYMediaPlayer.OnMonitorListener listener) {
        YCLog.info(TAG, "setMonitorListener:" + listener + mDescription);
        mMonitorListener = listener;
    }

    /**
     * Runs on the data source's thread; it records the size, builds a header and posts it to the
     * worker, and any exception is logged rather than thrown.
     */
    @Override
    public void onVideoConfig(final long streamId, int codecType, byte[] ps, int width, int height, int fps, int streamFormat) {
        // HEVC picks the HEVC variant of the hard decode error.
        mIsConfigedHevc = (codecType == HYMVideoHeader.CODEC_TYPE_HEVC);
        try {
            YCLog.info(TAG, "onVideoConfig w:" + width + " h:" + height + " fps:" + fps  +" codecType:"+
                    codecType + " mIsConfigedHevc:"+mIsConfigedHevc +mDescription);
            // Kept for replaying the size at render start, sizing direct views and the
            // slow-decoder notice.
            mWidth = width;
            mHeight = height;
            mFps = fps;
            HYMVideoHeader header = HYMVideoHeader.create(mDescription, ps, codecType, width, height);
            if (mDirectRenderView != null) {
                YCLog.info(TAG, "set video width:" + width + ", height:" + height+ mDescription);
                mDirectRenderView.setVideoSize(width, height);
            }
            if (mVideoDecoder != null) {
                mVideoDecoder.setStreamFormat(streamFormat);
            }

            if (mWorkHandler != null) {
                mWorkHandler.sendMessage(mWorkHandler.obtainMessage(kMsgVideoConfig, header));
            }

            if (mSizeListener != null) {
                mSizeListener.onVideoSizeChanged(width, height);
            }
            // Start point of the header-to-first-frame delay logged by the decoder and render
            // callbacks.
            mSetHeaderTime = System.currentTimeMillis();
        } catch (Exception e) {
            YCLog.info(TAG, "onVideoConfig exception:" + YCLog.getExceptionString(e) + mDescription);
        }
    }

    @Override
    public void onVideoFrame(long videoGroupID, long queueId, byte[] videoData, long pts, long dts, int frameType,
                             int clipCount, int clipIndex, byte[] seiData) {
        // Logs the first 30 frames of each 5-second window, since handlePrintLog resets
        // mReceiveCount.
        if (mReceiveCount < 30 && mReceiveCount >= 0) {
            YCLog.info(TAG, "onVideoFrame, index: " + mReceiveCount + ", stream id: " + queueId + ", userGroupId: " + videoGroupID +
                    ", frameType:" + frameType + ", pts:" + pts + ", len:" + (videoData != null ? videoData.length : 0)
                    +", codec type: " + clipCount + mDescription);
        }
        // Read once into a local copy because release clears the field.
        HYMediaPlayer.OnSeiDataListener seiListener = mSeiDataListener;
        if(seiData != null && seiListener != null) {
            YCLog.info(TAG, "harddecode onSeiDataEx: finalSei: "+Arrays.toString(seiData)+" seiIndex:"+seiData.length);
            // A local copy of mSeiDataListener is checked for null, as release may clear it.
            seiListener.onSeiDataEx(seiData);
        }

        if (mStatistic != null) {
            mStatistic.addInputItem();
        }

        // Frames are queued on the caller's thread; only the worker takes them out.
        mDataPool.addToPool(videoData, videoData.length, pts, dts, frameType, clipCount, videoGroupID, queueId, seiData);

        // A message is needed only while the loop is idle; a WORKING loop reposts itself.
        if (mIsContinueDecode && mState == State.IDLE && null != mWorkHandler) {
            mWorkHandler.sendEmptyMessage(kMsgDecodeVideo);
        }

        // Frames received in the current print-log window; the no-output checks require more than
        // 10.
        mReceiveCount++;
        if (mVideoDecoder != null) {
            mVideoDecoder.setReceiveCount(mReceiveCount, mFps, mDirectSurfaceMode);
        }
    }

    @Override
    public void onSetRenderMinPts(long queueId, long pts) {
        // Queued frames are dropped at once on this thread; the new minimum pts reaches the
        // decoder in order on the worker.
        YCLog.info(TAG, "onSetRenderMinPts " + pts + " " + mDescription);
        mDataPool.clear();
        mWorkHandler.sendMessage(mWorkHandler.obtainMessage(kMsgSetRenderMinPts, pts));
    }

    @Override
    public void onVideoStreamEnd(long id) {
        YCLog.info(TAG, "onVideoStreamEnd" + mDescription);
        // Stopping the flag ends the loop; the worker then releases the decoder and clears the
        // pool, and a later config starts over.
        mIsContinueDecode = false;
        mWorkHandler.sendEmptyMessage(kMsgVideoClose);
    }

    @Override
    public void onVideoFlush(long streamId) {
        YCLog.info(TAG, "onVideoFlush" + mDescription);
        // Also sets mFlushFlag on the worker, which spares the next non-direct print-log pass from
        // the no-output error.
        mDataPool.clear();
        mWorkHandler.sendEmptyMessage(kMsgVideoDecoderFlush);
    }

    @Override
    public void setDataSource(HYMDataSource source) {
        // The old source is stopped first; the new one is started before this player becomes its
        // listener.
        if (mDataSource != null) {
            mDataSource.stop();
        }

        mDataSource = source;  //data source

        if (mDataSource != null) {
            mStreamID = mDataSource.getStreamId();  //stream ID
            mDataSource.start();
            mDataSource.setListener(this);
            if (mStatistic == null) {
                // One statistic object is reused across sources and reset to the new stream id.
                mStatistic = new DecoderStatistic(mDataSource.getStreamId());
            } else {
                mStatistic.reset(mDataSource.getStreamId());
            }
        } else {
            mStreamID = 0;
        }

        YCLog.info(TAG, "setDataSource streamId:" + mStreamID + ", source:" + source +
                ", decoder:" + mVideoDecoder + mDescription);
    }

    @Override
    public void setRenderMosaic(long time, long pts, HYRDefine.HySafeRoiMaskProto info) {
        // With the switch off, mosaic data is dropped here and never reaches the render.
        if(!mEnableMosaic) {
            YCLog.info(TAG, "setRenderMosaic switch is off streamId:" + mStreamID + mDescription);
            return;
        }
        if (info != null && info.contrs != null) {
            // Logs one call in 24 to keep mosaic logging sparse.
            if (mMosaicLogInfoNum % 24 == 0) {
                YCLog.info(TAG, "setRenderMosaic streamId:" + mStreamID + ", begin:" + time + ", endPts:" + pts +
                        " w:" + info.frameWidth + " h:" + info.frameHeight + ", size:" + info.contrs.size()+", type:"+mMosaicSwitchType +mDescription);
            }
            mMosaicLogInfoNum++;

            if (mVideoRender != null) {
                // The image cache is replaced only when the proto carries images.
                if (info.imageInfo != null && !info.imageInfo.isEmpty())
                    mVideoRender.setRenderMosaicImageCache(info.imageInfo);
                // Each proto shape is copied into a render shape with its fallback id, style
                // priority and fallback flag, then the set is timed by begin time and end pts.
                Vector<HYRMaskShapes.MaskShape> contrs = new Vector<HYRMaskShapes.MaskShape>();
                HYRMaskShapes maskShapes = new HYRMaskShapes(info.frameWidth, info.frameHeight);
                //添加mosaic class
                maskShapes.mMosaicSwitchType = mMosaicSwitchType;
                for(HYRDefine.HyMaskShape maskInfo : info.contrs) {
                    HYRMaskShapes.MaskShape shape = new HYRMaskShapes.MaskShape(maskInfo.x, maskInfo.y, maskInfo.w, maskInfo.h,
                            maskInfo.pixelColor, maskInfo.image, maskInfo.picId, maskInfo.blurriness, maskInfo.style);
                    shape.mPicIdFallback = maskInfo.picIdFallback;
                    shape.updateStylePriority(maskInfo.priority);
                    shape.updateFallbackFlag(maskInfo.fallbackInfo);
                    contrs.add(shape);
                }
                maskShapes.input(time, pts, contrs);
                mVideoRender.setMosaicInfo(maskShapes);
            }
        } else {
            YCLog.info(TAG, "setRenderMosaic illegal input! streamId:" + mStreamID + mDescription);
        }
    }

    @Override
    public void clearAllMosaicInfo() {
        YCLog.info(TAG, "clearAllMosaicInfo streamId:" + mStreamID + mDescription);
        if (mVideoRender != null) {
            mVideoRender.clearMosaicInfo();
        }
    }

    @Override
    public void updateMosaicBlurriness(int blurriness) {
        YCLog.info(TAG, "updateMosaicBlurriness streamId:" + mStreamID + ", blurriness:" + blurriness + mDescription);
        if (mVideoRender != null) {
            mVideoRender.updateMosaicBlurriness(blurriness);
        }
    }

    @Override
    public void startPlay() {
        YCLog.info(TAG, "startPlay" + mDescription);
        // The no-output check in handlePrintLog measures its 5 seconds from the time recorded
        // here.
        mWorkHandler.sendEmptyMessage(kMsgStartPlay);
        mStartPlayTime = System.currentTimeMillis();
    }

    @Override
    public void setScale(float scale) {
        YCLog.info(TAG, "setScale:" + scale + " vrMode:" + mEnableVRMode + " render:" +
                mVideoRender + mDescription);
        if (mEnableVRMode && mVideoRender != null) {
            mVideoRender.setScale(scale);
        }
    }

    @Override
    public void setRotate(float horizontalAngle, float verticalAngle, float angle) {
        YCLog.info(TAG, "setRotate horizontalAngle:" + horizontalAngle + " verticalAngle:" + verticalAngle + " angle:" + angle
                + " vrMode:" + mEnableVRMode + mDescription);
        // The render gets all three angles whether or not VR is on; in direct mode only the last
        // angle reaches the decoder.
        if (mVideoRender != null) {
            mVideoRender.setRotate(horizontalAngle, verticalAngle, angle);
        } else if (mDirectSurfaceMode && mVideoDecoder != null){
            mVideoDecoder.setRotateAngle(angle);
        }
    }

    @Override
    public void setUseDoubleScreen(boolean user) {
        YCLog.info(TAG, "setUseDoubleScreen:" + user + " vrMode:" + mEnableVRMode + " render:" +
                mVideoRender+ mDescription);
        if (mEnableVRMode && mVideoRender != null) {
            mVideoRender.setUseDoubleScreen(user);
        }
    }

    @Override
    public void setUseAsteroid(boolean user) {
        YCLog.info(TAG, "setUseAsteroid:" + user + " vrMode:" + mEnableVRMode + " render:" +
                mVideoRender+ mDescription);
        if (mEnableVRMode && mVideoRender != null) {
            mVideoRender.setUseAsteroid(user);
        }
    }

    @Override
    public void setVRStyle(HYConstant.VRStyle style) {
        YCLog.info(TAG, "setVRStyle:" + style + " vrMode:" + mEnableVRMode + " render:" +
                mVideoRender + mDescription);
        if (mEnableVRMode && mVideoRender != null) {
            mVideoRender.setVRStyle(style);
        }
    }

    @Override
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener) {
        YCLog.info(TAG, "getScreenshot listener:" + listener + " render:" + mVideoRender + " videoLayout:" + mVideoLayout+ mDescription);
        // Without a render or layout the listener still gets a call, with null.
        if (mVideoRender != null && mVideoLayout != null) {
            mVideoRender.getScreenshot(listener, mVideoLayout.getWidth(), mVideoLayout.getHeight());
        } else {
            listener.onScreenshot(null);
        }
    }

    @Override
    public void stopPlay() {
        YCLog.info(TAG, "stopPlay" + mDescription);
        mWorkHandler.sendEmptyMessage(kMsgStopPlay);
    }

    @Override
    public void enableRender(boolean bEnable) {
        if (mVideoRender != null) {
            mVideoRender.enableRender(bEnable);
        }
    }

    public void enableResetDecoderIfSizeChanged(boolean enable) {
        if (mVideoDecoder != null) {
            // OR-ed with the global switch, so this call cannot turn off a globally enabled reset.
            boolean isEnable = enable || mEnableResetDecoderIfSizeChanged;
            mVideoDecoder.enableResetDecoderIfSizeChanged(isEnable);
        }
    }

    public void enableDecoderLowDelayMode(boolean enable) {
        if (mVideoDecoder != null) {
            mVideoDecoder.enableLowDelayMode(enable);
        }
    }

    @Override
    public int[] getVideoPosition() {
        // Direct views know their own position; otherwise the last rectangle from onRenderingInfo
        // is used, which is null after release.
        if (mDirectRenderView != null) {
            return mDirectRenderView.getPosition();
        } else {
            return mRenderPosition;
        }
    }

    @Override
    public void release() {
        YCLog.info(TAG, "release" + mDescription);
        // Teardown happens on the worker; the flag is set first so a surface destruction racing
        // with it does not post a release request.
        if (mWorkThread != null && mWorkThread.isAlive()) {
            mReleaseFlag = true;
            mWorkHandler.sendEmptyMessage(kMsgRelease);
        }

        if (mDataSource != null) {
            // The data source is stopped on the calling thread without waiting for the worker.
            mDataSource.stop();
        }

    }

    private void handleStartPlay() {
        YCLog.info(TAG, "handleStartPlay" + mDescription);

        // Starting does not begin decoding; that waits for handleVideoConfig to start the loop.
        mVideoDecoder.start();

        if (mVideoRender != null) {
            mVideoRender.start();
        }

        mLastLogTime = System.currentTimeMillis();

        // Starts the two periodic checks, which reschedule themselves while decoding continues.
        mWorkHandler.sendEmptyMessageDelayed(kMsgPrintLog, 5000);
        mWorkHandler.sendEmptyMessageDelayed(kMsgCheckDecodeDelay, mCheckDecodeIntervalMs);
    }

    private void handleStopPlay() {
        YCLog.info(TAG, "handleStopPlay" + mDescription);

        // Clearing the flag makes the loop stop on its next pass; the decoder is stopped but not
        // released.
        mDataPool.clear();
        mIsContinueDecode = false;
        mFirstRenderNotify = false;

        // Pending periodic messages are removed so they do not run after stop.
        mWorkHandler.removeMessages(kMsgPrintLog);
        mWorkHandler.removeMessages(kMsgCheckDecodeDelay);

        mIdleCount = 0;
        mIsFirstFrame = false;
        mIsRenderStart = false;
        mVideoDecoder.stop();
    }

    private void handleDecodeVideo() {
        // Counts decode passes in the current print-log window.
        mThreadCount++;
        // direct surface
        if (!mIsDecoderInited && mDirectSurface != null) {
            // Binds the decoder to the view's surface as soon as one exists and no decoder is
            // bound.
            YCLog.info(TAG, "createDecoder before decodeVideo" + mDescription);

            if (mIsDecoderReleased) {
                mDataPool.beginToNextIdr();  // 新的surface需要从IDR帧开始解码
            }

            mVideoDecoder.setOffscreenSurface(mDirectSurface);
            mIsDecoderInited = true;
            mIsDecoderReleased = false;
            mIsDecoderJustInited = true;
            mDataPool.setDecoderState(true);
        }

        // In direct mode onRenderStart fires once after the first decoded frame and a finished
        // layout; stop and the no-output paths in handlePrintLog reset it.
        if (mDirectRenderView != null && mDirectRenderView.isRequestLayoutFinished()) {
            // direct surface 第一帧解码成功后，回调render start
            if (!mIsRenderStart && mIsFirstFrame) {
                YCLog.info(TAG, "onRenderStart " + mDescription);
                if (mRenderListener != null) {
                    mRenderListener.onRenderStart();
                }
                mIsRenderStart = true;
            }
            reportRenderInfo();
        }

        // The pool's next frame, or null when none is queued.
        OMXDecoderData decoderData = mDataPool.getOMXDecoderData();

        // stays true only when async mode has no free input buffer
        boolean needAddIdle = true;
        if (decoderData != null && decoderData.mDataToDecode != null) {
            if (mEnableDecoderAsync) {
                synchronized (mIndexListLock) {
                    if (!mIndexList.isEmpty()) {
                        int index = mIndexList.peek();
                        // A positive result consumes the input index; only a result of 1 also
                        // hands the frame to moveOMXDecoderData. Zero or less leaves both for the
                        // next pass.
                        int result = mVideoDecoder.asyncDecode(decoderData, index);
                        if (result > 0) {
                            mIndexList.poll();
                            if (result == 1) {
                                mDataPool.moveOMXDecoderData(decoderData);
                            }
                        }
                        needAddIdle = false;
                    }
                }
            } else {
                // The frame is handed to moveOMXDecoderData only when decode returns true.
                if (mVideoDecoder.decode(decoderData)) {
                    mDataPool.moveOMXDecoderData(decoderData);
                }
                needAddIdle = false;
            }
        } else {
            needAddIdle = false;
        }

        // Example: an empty pool gives null, so the loop goes IDLE and waits for onVideoFrame; a
        // frame that was tried keeps it WORKING and reposts at once.
        if (mIsContinueDecode) {
            if (decoderData != null && !needAddIdle) {
                mState = State.WORKING;
                mWorkHandler.sendEmptyMessage(kMsgDecodeVideo);
            } else {
                mIdleCount++;
                mState = State.IDLE;
            }
        } else {
            YCLog.info(TAG, "handleDecodeVideo stop loop" + mDescription);
        }

        DecoderStatistic statistic = mStatistic;
        if (statistic != null && mDataPool != null) {
            // Pool drop and queue counters are reset only when the statistic reports it has taken
            // them.
            if (statistic.addStatistic(mDataPool.getRealDropSize(), mDataPool.getDropBFrames(), mDataPool.getRealQueueSize())) {
                mDataPool.resetStatistic();
            }
            statistic.reportStatistics(false);
        }

        checkDataPoolStatus();
    }

    /**
     * Flags the pool as full with hysteresis and reports each flip with the current decoded fps.
     */
    private void checkDataPoolStatus() {
        if (mDataPool == null) {
            return;
        }
        boolean oldDataPoolFull = mDataPoolFull;
        int queueSize = mDataPool.getRealQueueSize();
        int poolSize = mDataPool.getPoolMaxSize();

        final double RESUMECOEFFICIENT = 0.1;

        // Example with max 100: full at 80 queued, cleared below 10. With max 5: full at 4,
        // cleared only at 0, since the floor is 1.
        if (mDataPoolFull && queueSize < Math.max(poolSize * RESUMECOEFFICIENT, 1)) {
            mDataPoolFull = false;
        } else if (!mDataPoolFull && queueSize >= poolSize * 0.8) {
            mDataPoolFull = true;
        }
        if (oldDataPoolFull != mDataPoolFull) {
            long time = (System.currentTimeMillis() - mLastOutDecoderTime);
            // Example: 30 outputs in 600 ms gives 50 fps. The result is clamped to 10..500, and a
            // zero interval gives 500.
            int decodedFps = time > 0 ? (int) (1000L * mOutDecoderCnt / time) : 500;
            decodedFps = Math.min(decodedFps, 500);
            decodedFps = Math.max(decodedFps, 10);

            long streamId = mDataSource.getStreamId();
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCDecoderStatusNotify(
                    streamId, decodedFps, mFps, mDataPoolFull));
            YCLog.info(TAG, "checkDataPoolStatus interval:" + time + ", cnt:" + mOutDecoderCnt + ", decodedFps:" +
                    decodedFps + " streamId:" + streamId + ", dataPoolFull:" + mDataPoolFull + ", queueSize:" +
                    mDataPool.getRealQueueSize() + ", max poolSize:" + poolSize);
        }

        long curTime = System.currentTimeMillis();
        // The counting window restarts after a second so the fps reflects recent output.
        if (mLastOutDecoderTime + 1000 < curTime) {
            mOutDecoderCnt = 0;
            mLastOutDecoderTime = curTime;
        }
    }

    private void handleCheckDecodeDelay() {
        if (mVideoDecoder != null) {
            // The decoder may call onDecodeTooSlow from this check.
            mVideoDecoder.checkDecodeTooSlow(mCheckDecodeIntervalMs);
        }

        if (mIsContinueDecode) {
            if (mWorkHandler != null) {
                mWorkHandler.sendEmptyMessageDelayed(kMsgCheckDecodeDelay, mCheckDecodeIntervalMs);
            }
        } else {
            // Marks the check as stopped so handleVideoConfig restarts it.
            mStopCheckDecode = true;
        }
    }

    private void handleVideoConfig(final HYMVideoHeader header) {
        YCLog.info(TAG, "mStreamID:" + mStreamID + " handleVideoConfig:" + header +", mIsDecoderInited: "+mIsDecoderInited +", mDirectSurface: "+mDirectSurface+ mDescription);
        // The shared header only takes the new size; the decoder and render get the new header
        // itself.
        mVideoHeader.changeVideoSize(header.mWidth, header.mHeight);
        mVideoDecoder.setVideoHeader(header, mStreamID);
        if (mVideoRender != null) {
            mVideoRender.setVideoHeader(header);
        }

        // Same binding as in handleDecodeVideo, so a config arriving after the surface binds the
        // decoder without waiting for a frame.
        if (mDirectSurface != null && !mIsDecoderInited) {
            if (mIsDecoderReleased) {
                mDataPool.beginToNextIdr();
            }

            mVideoDecoder.setOffscreenSurface(mDirectSurface);
            mIsDecoderInited = true;
            mIsDecoderReleased = false;
            mIsDecoderJustInited = true;
            mDataPool.setDecoderState(true);
        }
        // start DecodeVideo if video config success
        if (!mIsContinueDecode) {
            // The loop is started only once; a repeated config while decoding does not add a
            // second message chain.
            mIsContinueDecode = true;
            YCLog.info(TAG, "start decoding:" + header+ mDescription);
            mWorkHandler.sendEmptyMessage(kMsgDecodeVideo);
        }
        // 补起 printLog监测循环
        if (mStopPrintLog) {
            mWorkHandler.sendEmptyMessageDelayed(kMsgPrintLog, 5000);
            mStopPrintLog = false;
        }
        // 补起 检查是否decode过慢的循环
        if (mStopCheckDecode) {
            mWorkHandler.sendEmptyMessageDelayed(kMsgCheckDecodeDelay, mCheckDecodeIntervalMs);
            mStopCheckDecode = false;
        }

        // Starts the output-fps window on the first config and after a stream close.
        if (mLastOutDecoderTime == 0) {
            mOutDecoderCnt = 0;
            mLastOutDecoderTime = System.currentTimeMillis();
        }
    }

    private void handleDecodeVideoClose() {
        YCLog.info(TAG, "handleDecodeVideoClose" + mDescription);
        // Cleared so getRenderPTS does not report a pts from the closed stream.
        mRenderPts = 0;

        // Input indices belong to the released codec, so they are dropped with it.
        mVideoDecoder.release();
        if (mIndexList != null) {
            mIndexList.clear();
        }

        // Lets the next config or decode pass rebind the direct surface.
        mIsDecoderInited = false;

        mDataPool.clear();
        mDataPoolFull = false;
        mOutDecoderCnt = 0;
        mLastOutDecoderTime = 0;
    }

    private void handleTryAgainTooMuch() {
        YCLog.info(TAG, "handleTryAgainTooMuch" + mDescription);
        // The codec is recreated and the pool skips ahead to an IDR frame so the new codec starts
        // from a decodable frame.
        mVideoDecoder.reCreateCodec();
        mDataPool.beginToNextIdr();
        mIsContinueDecode = true;
        mWorkHandler.sendEmptyMessage(kMsgDecodeVideo);
    }

    private void handleOffscreenSurfaceCreated(Surface surface) {
        YCLog.info(TAG, "handleOffscreenSurfaceCreated" +
                " externalSurface:" + mMediaConfig.getBoolean("externalSurface")+ mDescription);
        // In external-surface mode the decoder already targets the caller's surface, so the
        // render's surface is ignored.
        if (!mMediaConfig.getBoolean("externalSurface")) {
            mVideoDecoder.setOffscreenSurface(surface);
        }
    }

    // Handle player shutdown, runs on the worker thread
    public void handleRelease() {
        // Turning off direct mode and the decoder flag keeps later direct-surface paths from
        // rebinding during teardown.
        YCLog.info(TAG, "handleRelease" + mDescription);
        mDirectSurfaceMode = false;
        mIsDecoderInited = false;

        if (mMapToDecodeTime != null) {
            mMapToDecodeTime.clear();
            mMapToDecodeTime = null;
        }
        if (mMapDecodedTime != null) {
            mMapDecodedTime.clear();
            mMapDecodedTime = null;
        }
        if (mStatistic != null) {
            // A final statistics report is sent before the object is dropped.
            mStatistic.reportStatistics(true);
            mStatistic = null;
        }
        mRenderPosition = null;

        mDataPool.clear();
        mVideoDecoder.release();

        if (mIndexList != null) {
            mIndexList.clear();
            mIndexList = null;
        }

        // Wakes an onSurfaceDestroyed that is already waiting, so it need not sit out its full
        // timeout.
        mReleaseDecoderSem.release();
        synchronized (mVideoRenderLock) {
            if (mVideoRender != null) {
                mVideoRender.release();
                mVideoRender = null;
            }
        }
        // Quitting the looper drops any messages still queued.
        mWorkThread.quit();
        mWorkThread = null;
        mWorkHandler = null;

        // Listeners are cleared last so errors raised earlier in teardown can still be reported.
        mRenderListener = null;
        mErrorListener = null;
        mFormatListener = null;
        mMonitorListener = null;
        mSizeListener = null;
        mSeiDataListener = null;

        mDirectRenderView = null;
        HYCodecCore.getInstance().removeStatistics(mStaticsID);
    }

    private void handlePrintLog() {
        // Runs every 5 seconds while decoding; a stopped render is reported as onRenderStop(5000).
        if (mVideoRender != null && mVideoRender.isRenderStop()) {
            YCLog.info(TAG, "onRenderStop:" + 5000 + mDescription);
            if (mRenderListener != null) {
                mRenderListener.onRenderStop(5000);
            }
            mIsRenderStart = false;
        }
        // check data pool status
        checkDataPoolStatus();
        // 解码5秒内有输入但是没有输出直接回调解码错误
        if (mVideoDecoder != null && mVideoDecoder.getOutputCount() == 0 &&
                System.currentTimeMillis() - mStartPlayTime >= 5000) {
            // Direct mode raises the error only with a bound surface, more than 10 frames in the
            // window and no fresh bind; if no frames arrived at all it reports a render stop
            // instead.
            if (mDirectSurfaceMode) {
                if (mDirectSurface != null && mReceiveCount > 10 && !mIsDecoderJustInited ) {
                    YCLog.info(TAG, "decoder direct surface mode no output for :5000" + mDescription);
                    processDecodeError(mIsConfigedHevc ? HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR :
                            HYConstant.LivePlayerError.HARD_DECODE_ERROR);
                } else if (mReceiveCount == 0) {
                    YCLog.info(TAG, "onRenderStop:" + 5000 + mDescription);
                    if (mRenderListener != null) {
                        mRenderListener.onRenderStop(5000);
                    }
                    mIsRenderStart = false;
                }
            } else if (!mFlushFlag && mReceiveCount > 10) { // 出错阈值设为10帧
                YCLog.info(TAG, "decoder no output for :5000" + mDescription);
                // HEVC streams get the HEVC variant of the error, as chosen in onVideoConfig.
                processDecodeError(mIsConfigedHevc ? HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR :
                        HYConstant.LivePlayerError.HARD_DECODE_ERROR);
            }
        }

        // print log infomation
        String renderStatistic = mVideoRender != null ? mVideoRender.getStatisticString() : "";
        String decoderInfo = mVideoDecoder != null ? mVideoDecoder.printLog() : "";
        YCLog.info(TAG, "mStreamID:" + mStreamID + " decode recv:" + mReceiveCount + " thread:" +
                mThreadCount + decoderInfo + renderStatistic + mDescription);
        // Per-window counters and one-shot flags are reset for the next 5 seconds.
        mReceiveCount = 0;
        mThreadCount = 0;
        mFlushFlag = false;
        mIsDecoderJustInited = false;

        // Otherwise marks the cycle as stopped so handleVideoConfig can restart it.
        if (mIsContinueDecode) {
            mWorkHandler.sendEmptyMessageDelayed(kMsgPrintLog, 5000);
        } else {
            mStopPrintLog = true;
        }
    }

    private void handleExternalSurface(Surface surface) {
        YCLog.info(TAG, "handleExternalSurface:" + surface + ", render:" + mVideoRender + mDescription);
        // With a non-null surface the decoder targets it directly and the render is released,
        // since frames no longer pass through it.
        if (mMediaConfig.getBoolean("externalSurface")) {
            if (surface != null) {
                mVideoDecoder.setOffscreenSurface(surface);
                synchronized (mVideoRenderLock) {
                    if (mVideoRender != null) {
                        mVideoRender.release();
                        mVideoRender = null;
                    }
                }
            }
        }
    }

    private void handleSetRenderMinPts(Long pts) {
        // Runs after onSetRenderMinPts cleared the pool, so the pool-full state is checked again.
        mVideoDecoder.setVideoRenderMinPts(pts);
        checkDataPoolStatus();
    }

    private void handleVideoDecoderFlush() {
        YCLog.info(TAG, "handleVideoDecoderFlush");
        // The flush flag spares the next non-direct no-output check; the first-notify flag makes
        // the next render notification go out at once.
        mVideoDecoder.Flush();
        mFlushFlag = true;
        mFirstRenderNotify = false;
        checkDataPoolStatus();
    }
    // update the MIME type of header and decoder
    private void handleVideoMIME(final String mime) {
        YCLog.info(TAG, "handleVideoMIME:" + mime + mDescription);
        // The shared header and the decoder both take the new MIME type.
        mVideoHeader.changeMime(mime);
        mVideoDecoder.setVideoMIME(mime);
    }

    private void handleReleaseHWDecoder() {
        YCLog.info(TAG, "handleReleaseHWDecoder" + mDescription);
        // Called for surface destruction in direct mode; the decoder is released and the surface
        // forgotten so the next surface rebinds from an IDR frame.
        if (mVideoDecoder != null) {
            mVideoDecoder.release();
            if (mIndexList != null) {
                mIndexList.clear();
            }
            mIsDecoderInited = false;
            mIsDecoderReleased = true;
            mDirectSurface = null;
        }
        // Released even without a decoder so the waiting surface callback never sits out its full
        // timeout.
        mReleaseDecoderSem.release();
        YCLog.info(TAG, "handleReleaseHWDecoder leave permit:" + mReleaseDecoderSem.availablePermits() + mDescription);
    }

    private void videoRenderNotify(long groupId, long streamId, long pts, long decodeTime, long decodedTime, long clientTime) {
        // Queues one notification and sends the batch when due; only the oldest entry is checked,
        // as both branches leave the loop.
        if (mVideoRenderNotifies == null)
            return;
        mVideoRenderNotifies.add(new MediaInvoke.VideoRenderNotify(groupId, streamId, pts, decodeTime, decodedTime, clientTime));

        boolean shouldNotify = false;

        for (MediaInvoke.VideoRenderNotify info : mVideoRenderNotifies) {
            // Example after the first send: oldest pts 1000, new pts 1400 and 5 entries keeps the
            // batch; new pts 1500 or a 15th entry sends it. Before the first send every call
            // sends.
            if (mFirstRenderNotify && pts - info.mPts < kNotifyTimeGap  && mVideoRenderNotifies.size() < kNotifySizeGap) {
                break;
            } else {
                shouldNotify = true;
                break;
            }
        }

        if (shouldNotify) {
            if (!mFirstRenderNotify) {
                YCLog.info(TAG, "onVideoRenderNotify callback first" + mDescription);
            }
            // The list is cleared right after this call returns.
            HYMedia.getInstance().onVideoRenderNotify(mVideoRenderNotifies);
            mFirstRenderNotify = true;
            mVideoRenderNotifies.clear();
        }
    }
}
