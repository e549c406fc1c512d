/*
 * Feeds compressed H.264/H.265 frames into a native MediaCodec-based DecoderWrapper and reports
 * decoded output, first-frame, format-change, slowness and error events to a VideoDecoderListener.
 * The codec is configured by setVideoHeader, setVideoMIME, setOffscreenSurface or reCreateCodec,
 * and the stream header is sent before the first input after each configure. decode queues one
 * frame and then drains output, either inline or on a dedicated drain thread in low-delay mode;
 * asyncDecode instead relies on wrapper callbacks registered by setupAsyncMode. Input and output
 * meet in mMapQueueTime, keyed by frame pts, so each output frame can report when it was queued.
 * The volatile mStopFlag ends the drain loop, and release joins that thread before freeing the
 * wrapper.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.view.Surface;

import com.duowan.ark.util.thread.KHThread;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.OMXRealDecoder.OMXDecoderData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.DecoderAsyncListener;
import app.core.DecoderWrapper;
import app.core.LogConfig;
import app.core.LogListener;

/**
 * hardware video decoder, based on the Android MediaCodec class.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HYMHardVideoDecoder {
    
    public boolean mPrintDelayLog = false;  // print decode delay of each output frame

    public static final String TAG = "HYMediaPlayer/HWVideoDecoder";

    public Handler           mWorkHandler;
    public HandlerThread     mWorkThread;

    public boolean mUseDrainThread = false;   // set together with low delay decode mode

    /**
     * The counters from here to mThrowBFrameCount cover one statistics window: printLog and
     * initCountParam zero them, while start and stop reset only the running totals below.
     */
    public long    mReceiveCount;  //input count
    /**
     * Index of frames taken from the decoder, rendered or discarded; drainDecoder uses mFrmIdx % 3
     * to pick which frame to drop in render-discard mode.
     */
    public long    mFrmIdx;
    public long    mInputCount;    //input suc count
    public long    mOutputCount;   //output suc count
    public long    mDequeueFailCount; //input fail count
    public long    mRenderDiscardCount; // output frames discarded instead of rendered
    public long    mLastRenderTime;
    /**
     * Zeroed by every successful queue, so it holds the length of the current run of refused
     * inputs rather than a lifetime total.
     */
    public long    mDeQueueInputBufferFailCount; // continue queue input fail count
    public long    mThrowBFrameCount; //throw B Frame upon dequeue failed

    /**
     * mMaxDelay, mTotDelay and mTotOutputCount survive printLog and are reset only by start and
     * stop, so printLog's average and maximum cover the whole session.
     */
    public long    mMaxDelay;            //max delay time
    public long    mTotDelay;            //total delay time
    public long    mTotOutputCount;      //total output count
    public long    mStreamID;
    /**
     * Volatile because the drain thread polls it in startAsyncDrain's loop while other threads set
     * it in stop, release and the error paths.
     */
    public volatile boolean mStopFlag = false;
    /**
     * Cleared whenever the codec is reconfigured or new header data arrives; the next decode call
     * then sends mVideoHeader.mData as extradata before queueing input.
     */
    public boolean mIsInputConfig = false;
    public boolean mIsFirstOutput = false;
    public boolean mIsHevcHardDecode = false;
    public boolean mIsRenderDiscard = false;
    public boolean mIsInsideDrop; // is in bitrate  adaptive  inside drop frame mode
    /**
     * A pts of 0 means no frame is waiting on a retry; the decode methods compare the next failing
     * frame against it to tell a first failure from a repeat.
     */
    public long    mLastFailedFramePts = 0;  // last input frame has failed when dequeue input
    public float   mRotateAngle = 0.0f;

    public AsyncModeListener mAsyncModeListener;
    public Surface mOutputSurface;
    public MediaFormat mOutputFormat;
    /**
     * Counts output attempts that produced neither a frame, a format change nor an error; any
     * decoded frame resets it to zero.
     */
    public int mTryAgainTime = 0;
    public int mDecodedFps = 0;
    public int mRebuildCodecTime = 0;   // recreate MediaCodec time
    public Map<Long, Long> mMapQueueTime = null; // store mapping: queue pts => queue time

    public static final int DECODER_ERROR = -999; 
    public static final int MAX_TRY_AGAIN_TIME = 48;  // max try again time
    public static final int MAX_REBUILD_CODEC_TIME = 2;  //max recreate MediaCodec time
    public static final int VIDEO_CODEC_H264 = 200;
    public static final int VIDEO_CODEC_H265 = 201;
    public static final int QUEUE_INPUTBUFFER_FAIL = -100; // represent dequeue input fail using native wrapper

    /**
     * video decoder listener, used for decoding status callback.
     */
    public interface VideoDecoderListener {
        /**
         * when pts of decoded frame changed.
         * @param decodedPts
         * @param decodeDelay
         * @param queueTime
         * @param tickCount
         */
        void onDecodedPtsChanged(long decodedPts, long decodeDelay, long queueTime, long tickCount);

        /**
         * when the first frame is decoded, will callback.
         */
        void onFirstFrameDecoded();

        /**
         * when the decoder encounter error, will callback.
         * @param error
         */
        void onDecodeError(HYConstant.LivePlayerError error);

        /**
         * when the decoder encounter exception, will callback.
         * @param e
         */
        void onCodecException(Exception e);

        /**
         * when the decoder ask to rebuild decoder.
         */
        void onDecodeTryAgainTooMuch();

        /**
         * callback this, when decode slow.
         * @param fps
         */
        void onDecodeTooSlow(int fps);

        /**
         * when decoded frame's format changed, will callback.
         * @param mediaFormat
         */
        void onOutputFormatChanged(MediaFormat mediaFormat);

        /**
         * when one frame inputed, will callback.
         * @param inputPts
         * @param inputOriginPts
         */
        void onFrameInputted(long inputPts, long inputOriginPts);
    }

    /**
     * async callback mode
     */
    public interface AsyncModeListener {
        void onInputBufferAvailable(int index);
    }

    /**
     * Turned on only by setAsyncModeListener, and read only by setupAsyncMode during
     * configuration, so the listener must be set before the codec is configured for the callbacks
     * to be registered.
     */
    public boolean     mAsyncMode = false;
    public boolean     mResetDecoderIfSizeChanged = false; //true: releaseCodec call for Video size changing or reset
    public boolean     mLowDelayMode = false;
    public boolean     mEnableDropBFrame;
    public String      mDescription;
    public int         mStreamFormat = 0;

    //user input, no-op until a listener is set
    public VideoDecoderListener mVideoDecoderListener = new VideoDecoderListener() {
        @Override
        public void onDecodedPtsChanged(long decodedPts, long decodeDelay, long queueTime, long tickCount) {
        }

        @Override
        public void onFirstFrameDecoded() {
        }

        @Override
        public void onDecodeError(HYConstant.LivePlayerError error) {
        }

        @Override
        public void onCodecException(Exception e) {
        }

        @Override
        public void onDecodeTryAgainTooMuch() {
        }

        @Override
        public void onDecodeTooSlow(int fps) {
        }

        @Override
        public void onOutputFormatChanged(MediaFormat mediaFormat) {
        }

        @Override
        public void onFrameInputted(long inputPts, long inputOriginPts) {
        }
    };
    public HYMVideoHeader mVideoHeader;  //from first packet recvied
    public DecoderWrapper mHyDecoderwrapper;  //native decode based on MediaCodec
    /**
     * Timeout, in microseconds, that decode passes to queueInput; the constructor converts it from
     * the millisecond setting.
     */
    public long        mOfferTimeoutUs;
    /**
     * Output wait, in microseconds, used when decode drains inline; the drain thread uses a fixed
     * 50000 instead.
     */
    public long        mDrainTimeoutUs;
    public boolean     mEnableRenderDropFrame;  // drop output frames that come too soon to be rendered
    public float       mRenderDropThreshold;
    public float       mCalDecodeDelayRatio;    //if decodeFps<playFps*ratio call onDecodeTooSlow for reduce bitrate
    public int         mCalDecodeMinFps;        //decoderTooSlow minimun decode fps value

    /**
     * Reads settings from config and the HYMedia singleton, creates the native wrapper and sets up
     * logging, but does not configure a codec; that waits for a surface or header call.
     */
    public HYMHardVideoDecoder(HYMediaConfig config, HYMVideoHeader videoHeader) {
        /* -------Init native video wrapper------- */
        {
            // Wrapper logging is turned off, yet its listener still routes any wrapper log calls
            // to YCLog.
            LogConfig.setEnabled(false);
            LogConfig.setListener(new LogListener() {
                public void verbose(String tag, String text) {
                    YCLog.verbose(tag, text);
                }
                @Override
                public void debug(String tag, String text) {
                    YCLog.debug(tag, text);
                }
                @Override
                public void info(String tag, String text) {
                    YCLog.info(tag, text);
                }
                public void warn(String tag, String text) {
                    YCLog.warn(tag, text);
                }
                @Override
                public void error(String tag, String text) {
                    YCLog.error(tag, text);
                }

                public void error(String tag, String text, Throwable t) {
                    YCLog.error(tag, text);
                    YCLog.error(tag, YCLog.getExceptionString(t));
                }
            });
        }

        // The identity suffix from id() makes the log lines of two decoder instances
        // distinguishable.
        mDescription = " " + id() + config.getString("description");
        mResetDecoderIfSizeChanged = config.getBoolean("resetHardDecoderIfSizeChanged");

        mVideoHeader = videoHeader;

        mHyDecoderwrapper = new DecoderWrapper(2, VIDEO_CODEC_H264);
        mLowDelayMode = config.getBoolean("decode_lowdelay_mode");
        // The drain thread is used exactly when low-delay mode is on; enableLowDelayMode keeps
        // these two flags in step later.
        mUseDrainThread = mLowDelayMode;
        if (mHyDecoderwrapper != null)
            mHyDecoderwrapper.setParam("LowDelayMode", mLowDelayMode);

        int dropStrategy = HYMedia.getInstance().getDropFrameStrategy();
        // B-frame dropping on a refused input in decode and decode_old is enabled by one bit of
        // the global drop strategy.
        mEnableDropBFrame = HYMConstant.judgeBitEqualOne(dropStrategy, HYMConstant.STRATEGY_DROP_QUEUE_FAILED);

        ArrayList<String> codecNameList = HYMedia.getInstance().getDecoderCodecList();
        if (codecNameList != null && mHyDecoderwrapper != null)
            mHyDecoderwrapper.setParam("CodecNameList", codecNameList);

        // Settings come in milliseconds and are scaled to microseconds here, for example 20 ms
        // becomes 20000.
        mOfferTimeoutUs = HYMedia.getInstance().getDecoderOfferTimeoutMs() * 1000;
        mDrainTimeoutUs = HYMedia.getInstance().getDecoderDrainTimeoutMs() *1000;

        mEnableRenderDropFrame = HYMedia.getInstance().getEnableRenderDropFrame();
        // Percent values become ratios; a render-drop setting of 80 yields 0.8 for
        // checkIsTimeToRender.
        mRenderDropThreshold = HYMedia.getInstance().getRenderDropThreshold() / 100.0f;
        mCalDecodeDelayRatio = HYMedia.getInstance().getCalDecodeDelayRatio() / 100.0f;
        mCalDecodeMinFps = HYMedia.getInstance().getCalDecodeMinFps();

        // A concurrent map because decode threads insert queue times while the drain thread or
        // async callbacks remove them.
        mMapQueueTime = new ConcurrentHashMap<Long, Long>();
        YCLog.info(TAG, "constructor config:" + config
                + ", enableDropBFrame:" + mEnableDropBFrame
                + ", mOfferTimeoutUs:" + mOfferTimeoutUs
                + " mDrainTimeoutUs:" + mDrainTimeoutUs
                + ", mEnableRenderDropFrame:" + mEnableRenderDropFrame
                + ", mRenderDropThreshold:" + mRenderDropThreshold
                + " minFps:" + mCalDecodeMinFps
                + " mCalDecodeDelayRatio:" + mCalDecodeDelayRatio
                + mDescription
                );
    }

    /**
     * Gates rendering when SDK render dropping is on: a frame may render only once more than
     * ceil(1000 / fps * threshold) ms have passed since the last rendered frame. Example: fps 25
     * and threshold 0.8 give a 32 ms gap, so a frame 30 ms after the last render is dropped.
     */
    private boolean checkIsTimeToRender() {
        if (mDecodedFps <= 0)  // no fps reported yet, always render
            return true;

        long now = System.currentTimeMillis();
        if (now - mLastRenderTime > Math.ceil(1000.0 / mDecodedFps * mRenderDropThreshold))
            return true;

        return false;
    }

    /**
     * Takes one output frame from the wrapper, rendering or dropping it, and repeats when the
     * result was a format change so the frame after that change is also handled in the same call.
     */
    private void drainDecoder(long timeoutUs) {
        int     dequeueRet = -1;
        do {
            boolean resetTimeout = false; // will drop next frame
            if (!mEnableRenderDropFrame) {
                if (mIsRenderDiscard) {
                    // In render-discard mode, when fewer than 80% of received frames have been
                    // queued, every third frame (mFrmIdx % 3 == 1) is dropped. Example: 100
                    // received and 70 queued gives 80 > 70, so frames at index 1, 4, 7 and so on
                    // are not rendered.
                    if (mReceiveCount * 0.8 > mInputCount && mFrmIdx % 3 == 1) {
                        resetTimeout = true;
                    }
                    dequeueRet = mHyDecoderwrapper.renderOutput(timeoutUs, !resetTimeout);
                }
                else {
                    dequeueRet = mHyDecoderwrapper.drainOutput(timeoutUs);
                }
            }
            else {  // enable SDK scrs
                // The render time is updated only when a frame was actually rendered, so dropped
                // frames do not push the next allowed render further out.
                resetTimeout = !checkIsTimeToRender();
                dequeueRet = mHyDecoderwrapper.renderOutput(timeoutUs, !resetTimeout);
                if (dequeueRet >= 0 && !resetTimeout)
                    mLastRenderTime = System.currentTimeMillis();
            }
            // output
            processOutIndex(dequeueRet, resetTimeout);
        }
        while (dequeueRet == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED);
    }

    /**
     * Maps a MIME type to the wrapper's codec id: 200 for AVC, 201 for HEVC, and -1 for anything
     * else.
     */
    private int getCodecIDbyMime(String videoMime) {
        int ret = -1;
        if (videoMime.equals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
            ret = VIDEO_CODEC_H264;
        } else if (videoMime.equals(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
            ret = VIDEO_CODEC_H265;
        }

        return ret;
    }

    private String id() {
        String id = "" + this;
        id = id.indexOf("@") >= 0 ? id.substring(id.indexOf("@")) : "@" + hashCode();
        return id;
    }

    /**
     * Resets the per-window counters and leaves drop mode; called whenever the stream, MIME,
     * surface or codec changes, so the old stream's statistics don't affect slowness checks on the
     * new one.
     */
    private void initCountParam() {
        mOutputCount = 0;
        mInputCount    = 0;
        mDequeueFailCount = 0;
        mThrowBFrameCount = 0;
        mDeQueueInputBufferFailCount = 0;
        mRenderDiscardCount = 0;
        mIsInsideDrop = false;
    }

    /**
     * Reports a hard-decode error, choosing the HEVC variant when the current stream was marked
     * H.265 by setVideoHeader or setVideoMIME.
     */
    private void onVideoDecoderErr() {
        HYConstant.LivePlayerError error = HYConstant.LivePlayerError.HARD_DECODE_ERROR;
        if (mIsHevcHardDecode) {
            error = HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR;
        }
        if (mVideoDecoderListener != null) {
            mVideoDecoderListener.onDecodeError(error);
        }
    }

    /**
     * Turns one drain result into statistics and listener calls: a non-negative index is a frame,
     * INFO_OUTPUT_FORMAT_CHANGED fetches the new format, DECODER_ERROR stops draining and reports
     * an error, and any other value counts as a try-again.
     */
    private void processOutIndex(int index, boolean resetTimeout) {
        if (index >= 0) {  //suc
            mTryAgainTime = 0;
            // getParam returns an Object, so the value goes through its string form to become a
            // long.
            long decodePts = Long.valueOf(String.valueOf(mHyDecoderwrapper.getParam("renderPts")));
            long delay = Long.valueOf(String.valueOf(mHyDecoderwrapper.getParam("DecodeDelay")));
            mTotDelay += delay;
            if (delay > mMaxDelay) {
                mMaxDelay = delay;
            }
            // The wrapper works in pts × 1000, because the decode methods multiply by 1000 on
            // input; dividing restores the caller's pts. Example: frame pts 40 is queued as 40000,
            // comes back as 40000 and is looked up as 40 in mMapQueueTime.
            decodePts = decodePts / 1000;
            // remove, not get, keeps the map from growing; frames missing from the map report a
            // queue time of 0.
            Long queueTime = mMapQueueTime.remove(decodePts);
            if (queueTime == null) {
                mVideoDecoderListener.onDecodedPtsChanged(decodePts, delay, 0L, HYMedia.getSdkTickCount());
            }
            else {
                mVideoDecoderListener.onDecodedPtsChanged(decodePts, delay, queueTime.longValue(), HYMedia.getSdkTickCount());
            }
            if (mPrintDelayLog) {
                YCLog.info(TAG, "decodeDelay pts=" + decodePts + " delay=" + delay + mDescription);
            }
            // The first-frame event is suppressed after a stop, so a frame drained during shutdown
            // can't announce playback.
            if (!mIsFirstOutput && !mStopFlag) {
                mVideoDecoderListener.onFirstFrameDecoded();
                mIsFirstOutput = true;
            }
            // Frames the drain skipped for rendering count as discards, not outputs, which keeps
            // mOutputCount to rendered frames for checkDecodeTooSlow.
            if (resetTimeout)
                mRenderDiscardCount++;
            else
                mOutputCount++;
            mTotOutputCount++;
            mFrmIdx++;
        }
        else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {  //suc
            mOutputFormat = (MediaFormat) mHyDecoderwrapper.getParam("outputFormat");
            YCLog.info(TAG, "output format changed, (w:" + mOutputFormat.getInteger(MediaFormat.KEY_WIDTH)
                    + " h:" + mOutputFormat.getInteger(MediaFormat.KEY_HEIGHT)
                    + " format:" + mOutputFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT) + ")" + mDescription);
            mVideoDecoderListener.onOutputFormatChanged(mOutputFormat);
        }
        else if (index == DECODER_ERROR) {
            if (null != mVideoDecoderListener) {
                YCLog.info(TAG, "MediaCodec caught exception" + mDescription);
                HYConstant.LivePlayerError error = HYConstant.LivePlayerError.HARD_DECODE_ERROR;
                if (mIsHevcHardDecode) {
                    error = HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR;
                }
                // Setting the stop flag ends the drain thread's loop after this error.
                mStopFlag = true;
                mVideoDecoderListener.onDecodeError(error);
            }
        }
        else {   //fail
            mTryAgainTime++;
        }
    }

    /**
     * Sends the codec configuration bytes as extradata; a negative result is reported as a decode
     * error while decoding continues.
     */
    @SuppressLint("NewApi")
    private void setExtraHeader(byte[] head) {
        YCLog.info(TAG, "setExtraHeader head len = " + head.length + ", data:" + Arrays.toString(head) + mDescription);
        if (mHyDecoderwrapper == null) {
            YCLog.info(TAG, "setExtraHeader no mDecoder" + mDescription);
            return;
        }
        int ret = mHyDecoderwrapper.setParam("extradata", head);
        if (ret < 0) {
            onVideoDecoderErr();
        }
    }

    /**
     * Registers wrapper callbacks when async mode was requested, so input-buffer readiness goes to
     * mAsyncModeListener and output is accounted here instead of in drainDecoder. It has to run
     * before configureCodec, which every configure path observes.
     */
    private void setupAsyncMode() {
        if (mAsyncMode && mHyDecoderwrapper != null) {
            mHyDecoderwrapper.setParam("AsyncMode", new DecoderAsyncListener() {

                @Override
                public void onInputBufferAvailable(int index) {
                    if (mAsyncModeListener != null)
                        mAsyncModeListener.onInputBufferAvailable(index);
                }

                @Override
                public void onOutputBufferAvailable(long pts, long delay) {
                    // Same pts scaling and queue-time lookup as processOutIndex.
                    pts = pts / 1000;
                    Long queueTime = mMapQueueTime.remove(pts);
                    if (queueTime == null)
                        mVideoDecoderListener.onDecodedPtsChanged(pts, delay, 0L, HYMedia.getSdkTickCount());
                    else
                        mVideoDecoderListener.onDecodedPtsChanged(pts, delay, queueTime.longValue(), HYMedia.getSdkTickCount());

                    // Unlike processOutIndex, this path does not check mStopFlag before the
                    // first-frame event, and every output counts toward mOutputCount since no
                    // render discard is tracked here.
                    if (!mIsFirstOutput) {
                        mVideoDecoderListener.onFirstFrameDecoded();
                        mIsFirstOutput = true;
                    }

                    mTotDelay += delay;
                    if (delay > mMaxDelay)
                        mMaxDelay = delay;
                    mOutputCount++;
                    mTotOutputCount++;
                    mFrmIdx++;
                }

                @Override
                public void onOutputFormatChanged(MediaFormat newFormat) {
                    mOutputFormat = newFormat;
                    YCLog.info(TAG, "output format changed, (w:" + mOutputFormat.getInteger(MediaFormat.KEY_WIDTH)
                            + " h:" + mOutputFormat.getInteger(MediaFormat.KEY_HEIGHT)
                            + " format:" + mOutputFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT) + ")" + mDescription);
                    if (mVideoDecoderListener != null) {
                        mVideoDecoderListener.onOutputFormatChanged(mOutputFormat);
                    }
                }

                @Override
                public void onError(String error) {
                    if (mVideoDecoderListener != null) {
                        YCLog.error(TAG, "MediaCodec onError callback" + mDescription);
                        HYConstant.LivePlayerError le = HYConstant.LivePlayerError.HARD_DECODE_ERROR;
                        if (mIsHevcHardDecode) {
                            le = HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR;
                        }
                        // Marks the decoder stopped before reporting, matching the synchronous
                        // error paths.
                        mStopFlag = true;
                        if (mVideoDecoderListener != null) {
                            mVideoDecoderListener.onDecodeError(le);
                        }
                    }
                }

            });

            YCLog.info(TAG, "setupAsyncMode finish");
        }
    }

    /**
     * Creates the drain thread at urgent-audio priority and a Handler bound to its looper; the
     * uncaught-exception handler only logs, so a crash in drainDecoder ends draining without
     * notifying the listener.
     */
    private void setupWorker() {
        YCLog.info(TAG, "setupWorker");

        // work related
        mWorkThread = new KHThread("Decoder-Drain", Process.THREAD_PRIORITY_URGENT_AUDIO);
        mWorkThread.start();
        mWorkThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                YCLog.info(TAG, "decoder thread uncaughtException :" + e.getMessage());
                YCLog.error(TAG, YCLog.getExceptionString(e));
            }
        });
        mWorkHandler = new Handler(mWorkThread.getLooper());
    }

    /**
     * Idempotent: a non-null handler means a drain thread already runs, so decode may call this
     * for every frame. One posted runnable loops until mStopFlag is set, waiting up to 50 ms per
     * drain.
     */
    private void startAsyncDrain() {
        if (null != mWorkHandler)
            return;

        YCLog.info(TAG, "startAsyncDrain");

        setupWorker();
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                while (!mStopFlag) { //break with 50ms
                    drainDecoder(50000);
                }
            }
        });
    }

    /**
     * quitSafely or quit alone cannot end the posted loop, which only checks mStopFlag; callers
     * set the flag first. Clearing the handler lets the next startAsyncDrain build a new thread.
     */
    private void stopAsyncDrain() {
        if (mWorkThread != null && mWorkThread.isAlive()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                mWorkThread.quitSafely();
            else
                mWorkThread.quit();
            mWorkHandler = null;
            mWorkThread  = null;
            YCLog.info(TAG, "stopAsyncDrain");
        }
    }

    /**
     * flush the decoder.
     */
    public void Flush() {
        // A decoder without a wrapper, such as after release or an exception, just logs and
        // returns.
        if (mHyDecoderwrapper == null) {
            YCLog.info(TAG, "Decoder is null" + mDescription);
            return;
        }
        mHyDecoderwrapper.flush();
    }

    /**
     * async decode one frame.
     * @param videoData
     * @param realteTimeoutUs
     * @return
     */
    public int asyncDecode(OMXDecoderData videoData, int realteTimeoutUs) {
        // Returns 0 on a missing wrapper, an error or an exception; 1 when the frame was queued or
        // deliberately thrown away; 2 when the same frame should be offered again later.
        try {
            if (mHyDecoderwrapper == null)
                return 0;

            if (!mIsInputConfig) {
                setExtraHeader(mVideoHeader.mData);
                mIsInputConfig = true;
            }

            boolean isAddCode = true;
            int ret = mHyDecoderwrapper.queueInputAsync(videoData.mDataToDecode, videoData.mLen, videoData.mPts * 1000, realteTimeoutUs);
            // Only a result of exactly DECODER_ERROR is reported to the listener; lower values
            // just return 0.
            if (ret <= DECODER_ERROR) {  //throw fail
                if (ret == DECODER_ERROR) {
                    if (null != mVideoDecoderListener) {
                        YCLog.info(TAG, "MediaCodec caught exception" + mDescription);
                        HYConstant.LivePlayerError error = HYConstant.LivePlayerError.HARD_DECODE_ERROR;
                        if (mIsHevcHardDecode) {
                            error = HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR;
                        }
                        mStopFlag = true;
                        mVideoDecoderListener.onDecodeError(error);
                    }
                }
                return 0;
            } else if (ret == 0) {
                mDeQueueInputBufferFailCount = 0;
                mInputCount++;
                // Records when this pts was queued so the output side can report it; the key is
                // the unscaled pts.
                if (null != mMapQueueTime)
                    mMapQueueTime.put(videoData.mPts, HYMedia.getSdkTickCount());
                
                if (null != mVideoDecoderListener) {
                    mVideoDecoderListener.onFrameInputted(videoData.mPts, videoData.mOriginPts);
                }
            } else { // need try again, you must care last input frame has failed when dequeue input
                ++mDequeueFailCount;
                ++mDeQueueInputBufferFailCount;
                // Outside render-discard mode a refused frame may be dropped at once. In that mode
                // it must fail twice: the first failure stores its pts and returns 2, and a retry
                // with the same pts may then drop it. Example: pts 120 fails and is stored; the
                // retry fails again, matches 120, and if it is a non-reference frame it is counted
                // in mThrowBFrameCount and the stored pts goes back to 0.
                boolean enableDiscard = true;  // sure enable discard
                if (mIsRenderDiscard
                        && mLastFailedFramePts != videoData.mPts) {
                    enableDiscard = false;
                }
                // Only frames HYMConstant judges non-reference are dropped, and here
                // mEnableDropBFrame is not consulted.
                if (HYMConstant.isNoReferenceFrame(videoData.mDataToDecode, videoData.mCodec)
                        && enableDiscard) {
                    ++mThrowBFrameCount;
                    mLastFailedFramePts = 0;
                } else {
                    isAddCode = false;
                    mLastFailedFramePts = videoData.mPts;
                }
            }

            return isAddCode ? 1: 2;
        } catch (Exception e) {
            YCLog.error(TAG, "decode exception:" + e + mDescription);
            YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
            // On any exception the wrapper is released and nulled, so later calls return 0 until a
            // configure path creates a new wrapper.
            mHyDecoderwrapper.release();
            mHyDecoderwrapper = null;
            mIsHevcHardDecode = false;
            onVideoDecoderErr();
        }

        return 0;
    }

    /**
     * when called, the decode delay of the elapsed period is checked, and if decoding is too slow,
     * a lower fps is reported through onDecodeTooSlow.<br/>
     * @param elaspeMs
     */
    public void checkDecodeTooSlow(long elaspeMs) {
        // Reads the frame count and average decode delay for the current phase from the wrapper;
        // both stay 0 without a wrapper.
        long phaseDecodeCnt = 0;
        long phaseDecodeDelay = 0;
        if (mHyDecoderwrapper != null)
            phaseDecodeCnt = (long)mHyDecoderwrapper.getParam("PhasedDecodeCnt");
        if (mHyDecoderwrapper != null)
            phaseDecodeDelay = (long)mHyDecoderwrapper.getParam("PhasedDecodeDelay");

        //check bitrate adaptive streaming
        YCLog.info(TAG, "checkDecodeTooSlow avgDelay:" + phaseDecodeDelay
                + " fps:" + mDecodedFps + " phaseCnt:" + phaseDecodeCnt
                + " minCnt:" + mCalDecodeDelayRatio * mDecodedFps * (float) elaspeMs / 1000.0
                + " input:" + mInputCount + " output:" + mOutputCount
                + " discard:" + mRenderDiscardCount + " inside:" + mIsInsideDrop
                + mDescription);
        // A judgment needs at least ratio × fps × elapsed seconds decoded frames. Example: ratio
        // 0.8, fps 25 and 5000 ms need 100 frames. Once drop mode is entered it skips that minimum
        // until initCountParam clears it.
        if (mIsInsideDrop ||
                phaseDecodeCnt >= mCalDecodeDelayRatio * mDecodedFps * (float) elaspeMs / 1000.0) {
            // enter drop mode
            if (!mIsInsideDrop && mOutputCount > mDecodedFps
                    && mInputCount > (mOutputCount + mRenderDiscardCount) * 1.5) {
                mIsInsideDrop = true;
            }

            // fps × average delay above 1000 ms means a second of frames takes longer than a
            // second to decode. It also ensures the delay is positive before the division below
            // when fps is positive. Example: fps 25 and delay 50 give 1250, so 1000 / 50 = 20 fps
            // is reported, or 23 in drop mode, never less than mCalDecodeMinFps.
            if (mDecodedFps * phaseDecodeDelay > 1000) {   //output delay ==> fps * avg delay
                if (mVideoDecoderListener != null) {
                    int decodeFps = (int) (1000 / phaseDecodeDelay);
                    if (mIsInsideDrop) {
                        decodeFps = mDecodedFps - 2;   // back off 2 frames in drop mode
                    }
                    decodeFps = decodeFps < mCalDecodeMinFps ? mCalDecodeMinFps : decodeFps;
                    mVideoDecoderListener.onDecodeTooSlow(decodeFps);
                }
            }
        }
    }

    /**
     * decode one frame.
     * @param videoData
     * @return
     */
    public boolean decode(OMXDecoderData videoData) {

        // Returns true when the frame was queued or deliberately dropped, false when it was
        // refused and should be retried, or on error. Output is drained after every call whether
        // or not input was accepted.
        boolean queueSuc = false;
        try {
            if (mHyDecoderwrapper == null)
                return queueSuc;

            if (!mIsInputConfig) {
                setExtraHeader(mVideoHeader.mData);
                mIsInputConfig = true;
            }

            // Input waits at most mOfferTimeoutUs for a buffer; pts is scaled by 1000 as the
            // output path expects.
            int ret = mHyDecoderwrapper.queueInput(videoData.mDataToDecode, videoData.mLen, videoData.mPts * 1000, mOfferTimeoutUs);

            if (ret <= DECODER_ERROR) {  //throw fail
                if (ret == DECODER_ERROR) {
                    if (null != mVideoDecoderListener) {
                        YCLog.info(TAG, "MediaCodec caught exception" + mDescription);
                        HYConstant.LivePlayerError error = HYConstant.LivePlayerError.HARD_DECODE_ERROR;
                        if (mIsHevcHardDecode) {
                            error = HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR;
                        }
                        mStopFlag = true;
                        mVideoDecoderListener.onDecodeError(error);
                    }
                }
                return false;
            } else if (ret == 0) {  // queune in suc
                queueSuc = true;
                mDeQueueInputBufferFailCount = 0;
                mInputCount++;
                if (null != mMapQueueTime)
                    mMapQueueTime.put(videoData.mPts, HYMedia.getSdkTickCount());

                if (null != mVideoDecoderListener) {
                    mVideoDecoderListener.onFrameInputted(videoData.mPts, videoData.mOriginPts);
                }
            } else { // need try again, you must care last input frame has failed when dequeue input
                ++mDequeueFailCount;
                ++mDeQueueInputBufferFailCount;
                boolean enableDiscard = true;  // sure enable discard
                // Same two-strike rule as asyncDecode, but dropping also needs mEnableDropBFrame
                // from the global drop strategy.
                if (mIsRenderDiscard
                        && mLastFailedFramePts != videoData.mPts) {
                    enableDiscard = false;
                }
                if (mEnableDropBFrame
                        && enableDiscard
                        && HYMConstant.isNoReferenceFrame(videoData.mDataToDecode, videoData.mCodec)) {
                    ++mThrowBFrameCount;
                    mLastFailedFramePts = 0;
                    queueSuc = true;
                } else {
                    mLastFailedFramePts = videoData.mPts;
                    queueSuc = false;
                }
            }

            // Inline draining blocks this call up to mDrainTimeoutUs; in low-delay mode the first
            // call starts the drain thread and later calls return as soon as input is queued.
            if (!mUseDrainThread){
                drainDecoder(mDrainTimeoutUs);
            } else {
                startAsyncDrain();
            }

        } catch (Exception e) {
            YCLog.error(TAG, "decode exception:" + e + mDescription);
            YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
            // The wrapper is released on this thread; exceptions thrown on the drain thread are
            // not caught here.
            mHyDecoderwrapper.release();
            mHyDecoderwrapper = null;
            mIsHevcHardDecode = false;
            onVideoDecoderErr();
            queueSuc = false;
        }
        return queueSuc;
    }

    /**
     * Older single-threaded path: the first pass queues the frame and reads one output, and in
     * low-delay mode later passes queue no data with a 3 ms timeout to pull more output until a
     * try-again or error result ends the loop.
     */
    public boolean decode_old(OMXDecoderData videoData) {
        boolean success = false;
        try {
            if (mHyDecoderwrapper == null) {
                YCLog.info(TAG, "mMediaCodec is null" + mDescription);
                return success;
            }

            if (!mIsInputConfig) {
                setExtraHeader(mVideoHeader.mData);
                mIsInputConfig = true;
            }

            int ret = -1;
            int loopCnt = 0;
            long timeOut = 10 * 1000;
            while (true) {  // loop for output
                mHyDecoderwrapper.setParam("DequeTimeOut", timeOut);
                if (loopCnt == 0)  // dequeue input
                    ret = mHyDecoderwrapper.queueInputNoTimeout(videoData.mDataToDecode, videoData.mLen, videoData.mPts * 1000);
                else
                    ret = mHyDecoderwrapper.queueInputNoTimeout(null, 0, 0);

                // Result ranges are checked from lowest: DECODER_ERROR and below end the call,
                // values down to QUEUE_INPUTBUFFER_FAIL mean the input was refused, and the rest
                // are output results.
                if (ret <= DECODER_ERROR) {  //throw fail
                    if (ret == DECODER_ERROR) {
                        if (null != mVideoDecoderListener) {
                            YCLog.info(TAG, "MediaCodec caught exception");
                            HYConstant.LivePlayerError error = HYConstant.LivePlayerError.HARD_DECODE_ERROR;
                            if (mIsHevcHardDecode) {
                                error = HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR;
                            }
                            mVideoDecoderListener.onDecodeError(error);
                        }
                    }
                    break;
                } else if (ret <= QUEUE_INPUTBUFFER_FAIL) { // try again
                    ++mDequeueFailCount;
                    ++mDeQueueInputBufferFailCount;
                    if (mEnableDropBFrame && HYMConstant.isNoReferenceFrame(videoData.mDataToDecode, videoData.mCodec)) {
                        ++mThrowBFrameCount;
                        success = true;
                    } else {
                        success = false;
                    }
                } else { // only the first time increas count
                    // Later passes carry no input, so only the first pass counts an input.
                    if (loopCnt == 0) {
                        mDeQueueInputBufferFailCount = 0;
                        mInputCount++;
                        success = true;
                    }
                }
                //try again or wait for output data
                if (ret == -1 || ret == QUEUE_INPUTBUFFER_FAIL - 1) {
                    mTryAgainTime++;
                    break;
                } else if (ret == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED || ret == QUEUE_INPUTBUFFER_FAIL - 2) {  // output format change
                    mOutputFormat = (MediaFormat) mHyDecoderwrapper.getParam("outputFormat");
                    YCLog.info(TAG, "output format changed, (w:" + mOutputFormat.getInteger(MediaFormat.KEY_WIDTH)
                            + " h:" + mOutputFormat.getInteger(MediaFormat.KEY_HEIGHT)
                            + " format:" + mOutputFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT) + ")" + mDescription);
                    mVideoDecoderListener.onOutputFormatChanged(mOutputFormat);
                }
                // output
                mTryAgainTime = 0;
                long decodedPts = 0;
                long delay = 0;
                decodedPts = Long.valueOf(String.valueOf(mHyDecoderwrapper.getParam("renderPts")));
                delay = Long.valueOf(String.valueOf(mHyDecoderwrapper.getParam("DecodeDelay")));
                mTotDelay += delay;
                if (delay > mMaxDelay) {
                    mMaxDelay = delay;
                }
                mTotOutputCount++;
                // This path reports no queue time and no tick count, passing 0 for both.
                mVideoDecoderListener.onDecodedPtsChanged(decodedPts / 1000, delay, 0, 0);
                if (mPrintDelayLog) {
                    YCLog.info(TAG, "decodeDelay pts=" + decodedPts / 1000 + " delay=" + delay + mDescription);
                }
                if (!mIsFirstOutput) {
                    mVideoDecoderListener.onFirstFrameDecoded();
                    mIsFirstOutput = true;
                }
                mOutputCount++;
                // Outside low-delay mode at most one output is taken per frame.
                if (!mLowDelayMode)
                    break;
                else {
                    timeOut = 3 * 1000;
                    loopCnt = 1;
                    continue;
                }
            }
        } catch (Exception e) {
            YCLog.error(TAG, "decode exception:" + e + mDescription);
            YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
            mHyDecoderwrapper.release();
            mHyDecoderwrapper = null;
            mIsHevcHardDecode = false;
            onVideoDecoderErr();
            success = false;
        }
        return success;
    }
    /**
     * enable low delay decode mode, output is then drained on a separate thread.<br/>
     * @param enable
     */
    public void enableLowDelayMode(boolean enable) {
        // The new mode reaches the wrapper now and decides on the next decode call whether
        // draining runs inline or on the drain thread.
        YCLog.info(TAG, "enableLowDelayMode enable= " + enable + mDescription);
        mLowDelayMode = enable;
        mUseDrainThread = mLowDelayMode;
        if (mHyDecoderwrapper != null)
            mHyDecoderwrapper.setParam("LowDelayMode", mLowDelayMode);
    }

    /**
     * reset decoder when videosize changed . <br/>
     * @param enable
     */
    public void enableResetDecoderIfSizeChanged(boolean enable) {
        YCLog.info(TAG, "enableResetDecoderIfSizeChanged enable= " + enable + mDescription);
        mResetDecoderIfSizeChanged = enable;
    }

    public long getOutputCount() {
        return mOutputCount;
    }

    /**
     * equalsMine failing, or no stored header, forces a rebuild. When equalsMine matches and
     * equals also holds, the result follows mResetDecoderIfSizeChanged; when equalsMine matches
     * but equals does not, no rebuild is needed.
     */
    public boolean isNeedResetDecoder(HYMVideoHeader videoHeader) {
        boolean isChanged = false;
        if (mVideoHeader == null || !videoHeader.equalsMine(mVideoHeader)) {
            isChanged = true;
        }else if (mVideoHeader != null && videoHeader.equals(mVideoHeader)) {
            isChanged = mResetDecoderIfSizeChanged;
            YCLog.info(TAG, "Video size changed old:" + mVideoHeader + " new:" + videoHeader + " reset:" + mResetDecoderIfSizeChanged);
        }
        return isChanged;
    }

    /**
     * Builds one statistics line and then zeroes the window counters, so checkDecodeTooSlow and
     * the next log see counts since this call. Average delay is integer division of session
     * totals, for example 500 ms over 20 frames gives 25.
     */
    public String printLog() {
        long avgDelay = (mTotOutputCount > 0 && mTotDelay > 0) ? mTotDelay / mTotOutputCount : 0;
        long avgDecodeDelay = mHyDecoderwrapper != null ? (long) mHyDecoderwrapper.getParam("AvgDecodeDelay") : 0;
        long maxDecodeDelay = mHyDecoderwrapper != null ? (long) mHyDecoderwrapper.getParam("MaxDecodeDelay") : 0;
        String log = " in:" + mInputCount + " fail:" + mDequeueFailCount
                + " th:" + mThrowBFrameCount + " discard:" + mRenderDiscardCount
                + " out:" + mOutputCount + " fps:" + mDecodedFps
                + " delay-avg: (" + avgDelay + "-" + avgDecodeDelay + " )"
                + " delay-max: (" + mMaxDelay + "-" + maxDecodeDelay + ")"
                ;
        mInputCount      = 0;
        mOutputCount     = 0;
        mDequeueFailCount = 0;
        mThrowBFrameCount = 0;
        mReceiveCount    = 0;
        mFrmIdx          = 0;
        mRenderDiscardCount = 0;
        return log;
    }

    /**
     * recreate MediaCodec <br/>
     */
    public void reCreateCodec() {
        // Clears counters and the header-sent flag, creates a wrapper if there is none, and
        // configures it from the current mVideoHeader. The surface, rotation and async settings
        // are applied only when a surface is set.
        YCLog.info(TAG, "reCreateCodec" + mDescription);
        initCountParam();
        mTryAgainTime = 0;
        mIsInputConfig = false;
        mIsHevcHardDecode = false;
        if (mHyDecoderwrapper == null) {
            // The queue-time map is created together with the wrapper at every creation site
            // because release nulls both.
            mHyDecoderwrapper = new DecoderWrapper(2, VIDEO_CODEC_H264);
            mMapQueueTime = new ConcurrentHashMap<Long, Long>();
        }

        if (mOutputSurface != null) {
            mHyDecoderwrapper.setParam("surface", mOutputSurface);
            mHyDecoderwrapper.setParam("RotateAngle", mRotateAngle);
            mHyDecoderwrapper.setParam("DecodeDelayThreshold", HYMedia.getInstance().getDecodeDelayThreshold());
            setupAsyncMode();
        }
        int type = getCodecIDbyMime(mVideoHeader.mMime);
        int ret = mHyDecoderwrapper.configureCodec(type, mVideoHeader.mWidth, mVideoHeader.mHeight, null);
        if (ret < 0) {
            onVideoDecoderErr();
        }
    }

    /**
     * release MediaCodec<br/>
     */
    public void release() {
        // Forces mStopFlag so the drain loop exits, stops the thread and joins it unless release
        // runs on that thread, where joining would wait on itself. The previous flag is then
        // restored before the wrapper and map are freed.
        YCLog.info(TAG, "release " + mDescription);
        boolean stopFlag = mStopFlag;
        HandlerThread drainThread = mWorkThread;
        mStopFlag = true;
        stopAsyncDrain();
        if (drainThread != null && drainThread != Thread.currentThread()) {
            try {
                drainThread.join();
            } catch (InterruptedException e) {
                // The interrupt status is restored so callers can still see it.
                Thread.currentThread().interrupt();
            }
        }
        mStopFlag = stopFlag;
        if (mHyDecoderwrapper != null)
            mHyDecoderwrapper.release();
        if (mMapQueueTime != null) {
            mMapQueueTime.clear();
            mMapQueueTime = null;
        }
        // The surface must be provided again through setOffscreenSurface before the codec can be
        // configured with output.
        mOutputSurface   = null;  //set by setOffscreenSurface
        mHyDecoderwrapper = null;
        mRebuildCodecTime = 0;
        mTryAgainTime = 0;
        mIsInputConfig = false;
        mIsHevcHardDecode = false;
        YCLog.info(TAG, "release succ" + mDescription);
    }

    /**
     * set async callback mode, which means decode input thread not the same as decode output thread.
     * @param listener
     */
    public synchronized void setAsyncModeListener(HYMHardVideoDecoder.AsyncModeListener listener) {
        // Only records the listener and turns on async mode; the callbacks are registered at the
        // next codec configuration.
        YCLog.info(TAG, "setAsyncModeListener:" + listener + mDescription);
        mAsyncModeListener = listener;
        mAsyncMode = true;
    }

    /**
     * set last report fps.
     * @param fps
     */
    public void setLastReportFps(int fps) {
        // This fps drives both the render-gap check and the slowness thresholds; 0 disables render
        // gating.
        mDecodedFps = fps;
    }

    /**
     * set surface for decoded frame.
     * @param surface
     */
    public void setOffscreenSurface(Surface surface) {
        // Stores the surface and configures the codec only when the current MIME maps to H.264 or
        // H.265; other types leave the surface stored for a later header or MIME call.
        YCLog.info(TAG, "setOffscreenSurface surface = " + surface + " mime:" + mVideoHeader.mMime + mDescription);
        mOutputSurface = surface;
        mTryAgainTime = 0;
        initCountParam();
        if (mHyDecoderwrapper == null) {
            mHyDecoderwrapper = new DecoderWrapper(2, VIDEO_CODEC_H264);
            mMapQueueTime = new ConcurrentHashMap<Long, Long>();
        }

        int type = getCodecIDbyMime(mVideoHeader.mMime);
        if (type > 0 && mHyDecoderwrapper != null) {
            // Forces the header to be sent again before the first frame for the new configuration.
            mIsInputConfig = false;
            mHyDecoderwrapper.setParam("surface", mOutputSurface);
            mHyDecoderwrapper.setParam("RotateAngle", mRotateAngle);
            mHyDecoderwrapper.setParam("DecodeDelayThreshold", HYMedia.getInstance().getDecodeDelayThreshold());
            setupAsyncMode();

            int ret = mHyDecoderwrapper.configureCodec(type, mVideoHeader.mWidth, mVideoHeader.mHeight, null);
            if (ret < 0) {
                onVideoDecoderErr();
            }
        }
    }

    /**
     * set current total received frames, then decoded frames can be guessed.
     * @param count
     * @param fps
     * @param isRender
     */
    public void setReceiveCount(int count, int fps, boolean isRender) {
        // Supplies the received-frame count for the 80% test in drainDecoder. The fps seeds
        // mDecodedFps only while it is 0, so setLastReportFps takes precedence once used, and
        // isRender switches render-discard mode.
        mReceiveCount = count;
        if (mDecodedFps == 0) {
            mDecodedFps = fps;
        }
        mIsRenderDiscard = isRender;
    }

    public void setRotateAngle(float degree) {
        mRotateAngle = degree;
    }

    public void setStreamFormat(int streamFormat) {
        mStreamFormat = streamFormat;
    }

    /**
     * set listener, the listened events including decoding error, decoding slow, decoded frame.
     * @param listener
     */
    public synchronized void setVideoDecoderListener(VideoDecoderListener listener) {
        YCLog.info(TAG, "setVideoDecoderListener:" + listener + mDescription);
        mVideoDecoderListener = listener;
    }

    /**
     * set video header
     * @param videoHeader
     * @param streamID
     */
    public void setVideoHeader(HYMVideoHeader videoHeader, long streamID) {
        // The codec type decides which error variant is reported. The codec is reconfigured only
        // when a surface exists and either the codec is not ready or isNeedResetDecoder asks for
        // it; otherwise only new header bytes are scheduled for sending.
        YCLog.info(TAG, "mStreamID:" + streamID + " setVideoHeader videoHeader = " + videoHeader + mDescription);
        mStreamID = streamID;
        mTryAgainTime = 0;
        initCountParam();
        int tykpe = HYMConstant.getCodecTypeByMIME(videoHeader.mMime);

        if (tykpe == HYMConstant.MEDIA_CODEC_H265) {
            mIsHevcHardDecode = true;
        }
        else {
            mIsHevcHardDecode = false;
        }
        if (mHyDecoderwrapper == null) {
            mHyDecoderwrapper = new DecoderWrapper(2, VIDEO_CODEC_H264);
            mMapQueueTime = new ConcurrentHashMap<Long, Long>();
        }
        mHyDecoderwrapper.setParam("streamID", mStreamID);
        mHyDecoderwrapper.setParam("streamFormat", mStreamFormat);
        // isNeedResetDecoder compares against the old header, so mVideoHeader may only be replaced
        // after this test.
        if (mOutputSurface != null
                && (!mHyDecoderwrapper.isCodecReady()
                        || isNeedResetDecoder(videoHeader))) {
                YCLog.info(TAG, "re create media codec videoHeader:" + videoHeader + " old:" + mVideoHeader + mDescription);
                mIsInputConfig = false;
                mHyDecoderwrapper.setParam("surface", mOutputSurface);
                mHyDecoderwrapper.setParam("RotateAngle", mRotateAngle);
                mHyDecoderwrapper.setParam("DecodeDelayThreshold", HYMedia.getInstance().getDecodeDelayThreshold());
                setupAsyncMode();
                int ret = mHyDecoderwrapper.configureCodec(getCodecIDbyMime(videoHeader.mMime), videoHeader.mWidth, videoHeader.mHeight, null);
                if (ret < 0) {
                    onVideoDecoderErr();
                }
        }
        else {
            YCLog.info(TAG, "setVideoHeader update config to decoder" + mDescription);
            if (videoHeader.mData != null)   // refresh data
                mIsInputConfig = false;
        }
        mVideoHeader = videoHeader;
    }

    /**
     * only set media mime, will not set header
     * @param videoMime
     */
    public void setVideoMIME(String videoMime) {
        // Changes the MIME on the existing header object, so mVideoHeader must already be set.
        // With a surface present, the codec is rebuilt when the MIME differs from the old one or
        // the codec is not ready.
        String oldMime = mVideoHeader.mMime;
        mVideoHeader.mMime = videoMime;
        YCLog.info(TAG, "setVideoMIME: " + videoMime + mDescription);
        mTryAgainTime = 0;
        initCountParam();

        int tykpe = HYMConstant.getCodecTypeByMIME(videoMime);
        if (tykpe == HYMConstant.MEDIA_CODEC_H265) {
            mIsHevcHardDecode = true;
        }
        else {
            mIsHevcHardDecode = false;
        }
        if (mHyDecoderwrapper == null) {
            mHyDecoderwrapper = new DecoderWrapper(2, VIDEO_CODEC_H264);
            mMapQueueTime = new ConcurrentHashMap<Long, Long>();
        }

        if (mOutputSurface != null) {
            if (!mHyDecoderwrapper.isCodecReady() || !oldMime.equals(mVideoHeader.mMime)) {
                YCLog.info(TAG, "create media codec videoMIME:" + videoMime + " old:" + oldMime + mDescription);
                mIsInputConfig = false;
                mHyDecoderwrapper.setParam("surface", mOutputSurface);
                mHyDecoderwrapper.setParam("RotateAngle", mRotateAngle);
                mHyDecoderwrapper.setParam("DecodeDelayThreshold", HYMedia.getInstance().getDecodeDelayThreshold());
                setupAsyncMode();

                int ret = mHyDecoderwrapper.configureCodec(getCodecIDbyMime(mVideoHeader.mMime), mVideoHeader.mWidth, mVideoHeader.mHeight, null);
                if (ret < 0) {
                    onVideoDecoderErr();
                }
            }
        }
    }

    /**
     * set the minimum pts to render. <br/>
     * @param minPts
     */
    public void setVideoRenderMinPts(long minPts) {
        // Forwards a render pts floor to the wrapper; start resets it to 0.
        if (mHyDecoderwrapper != null)
            mHyDecoderwrapper.setParam("RenderMinPts", minPts);
    }

    /**
     * start the decoder.<br/>
     * prepraring works.<br/>
     */
    public void start() {
        // Clears session totals and the first-frame flag so a new first frame is reported. The
        // window counters are left to initCountParam and printLog.
        YCLog.info(TAG, "start" + mDescription);
        if (mHyDecoderwrapper != null)
            mHyDecoderwrapper.setParam("RenderMinPts", 0L);
        mIsFirstOutput = false; //only for callback
        mStopFlag = false;

        mTotDelay      = 0;
        mTotOutputCount= 0;
        mMaxDelay      = 0;
        mReceiveCount  = 0;
        mFrmIdx        = 0;
        mRenderDiscardCount  = 0;
        mLastFailedFramePts  = 0;
    }

    /**
     * stop the decoder.<br/>
     * will calculate average delay.<br/>
     */
    public void stop() {
        // Ends the drain loop and quits the thread without waiting for it; only release joins it.
        // The average delay is logged before the totals are cleared.
        mStopFlag = true;
        stopAsyncDrain();

        if (mTotDelay > 0 && mTotOutputCount > 0) {
            YCLog.info(TAG, "stop avgDelay=" + mTotDelay / mTotOutputCount + mDescription);
        }
        mIsFirstOutput = false;
        mTotDelay      = 0;
        mTotOutputCount= 0;
    }
}
