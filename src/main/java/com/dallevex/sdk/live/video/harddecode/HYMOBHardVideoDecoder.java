/*
 * Drives a hardware video decoder held in a DecoderWrapper that renders to an output Surface, and
 * keeps a native decoder context in step with it through JNI. The constructor builds an H.264
 * wrapper and the native context; setOffscreenSurface, setVideoHeader, setVideoMIME and
 * reCreateCodec configure the codec from the current header and surface. decode pushes the codec
 * header once per configuration, queues compressed data, reads the packed return code, forwards
 * format changes and rendered timestamps to native code, the frame buffer and the listener, and
 * turns failures into listener errors. release frees the wrapper and the native context.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.OBRenderFrameBuffer;
import com.dallevex.sdk.live.video.deprecate.OMXRealDecoder.OMXDecoderData;

import app.core.LogConfig;
import app.core.DecoderWrapper;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HYMOBHardVideoDecoder {

    public static final String TAG = "HYMediaPlayer/HWOBVideoDecoder";
    /**
     * Threshold for decode's return code: any code at or below -100 (and above -999) counts as a
     * failed input queue, though the same call may still report an output frame.
     */
    public static final int QUEUE_INPUTBUFFER_FAIL = -100;
    /**
     * Codes at or below this value abort decode; only exactly -999 is reported to the listener as
     * a decode error.
     */
    public static final int DECODER_ERROR = -999;

    public HYMVideoHeader      mVideoHeader;
    public DecoderWrapper mHyDecoderwrapper;
    public Surface mOutputSurface;
    public MediaFormat mOutputFormat;
    /**
     * Cleared whenever the codec is reconfigured or a header with new data arrives, so the next
     * decode sends the header as "extradata" before any frame.
     */
    public boolean mIsInputConfig = false;
    /**
     * Cleared by start, stop and nothing else, so onFirstFrameDecoded fires once after each start
     * or stop.
     */
    public boolean mIsFirstOutput = false;
    public int mOutputWidth;
    public int mOutputHeight;
    public long mInputCount;
    public long mOutputCount;
    /**
     * Counts decode calls whose input was not queued; reported and cleared by printLog.
     */
    public long mDequeueFailCount;
    public long mThrowBFrameCount;

    /**
     * Incremented with mOutputCount in decode but not cleared by initCountParam, only by printLog.
     */
    public long mReleaseCount;

    /**
     * Selects HARD_HEVC_DECODE_ERROR over HARD_DECODE_ERROR when errors are reported; set from the
     * MIME in setVideoHeader and setVideoMIME.
     */
    public boolean mIsHevcHardDecode = false;

    /**
     * Set through addRenderFrameBuffer; it receives only plane layout on a format change, not
     * frames.
     */
    public OBRenderFrameBuffer mRenderFrameBuffer = null;

    // decoder的上下文，C++创建
    public long mContext = 0;

    public String mDescription;

    /**
     * No-op default so decode's unguarded listener calls have a target before
     * setVideoDecoderListener runs.
     */
    public VideoDecoderListener mVideoDecoderListener = new VideoDecoderListener() {
        @Override
        public void onFirstFrameDecoded(long streamId) {
        }

        @Override
        public void onOutputFormatChanged(long streamId, MediaFormat mediaFormat) {

        }

        public void onDecodeError(long streamId, HYConstant.LivePlayerError error) {

        }

        public void onCodecException(long streamId, Exception e) {
            //Do nothing
        }

        @Override
        public void onRenderedPtsChanged(long streamId, long pts) {

        }

        @Override
        public void onDecodeTryAgainTooMuch(long streamId) {

        }
    };
    /**
     * When the new header passes the equals check in isNeedResetDecoder, this flag alone decides
     * whether setVideoHeader reconfigures the codec.
     */
    public boolean mResetDecoderIfSizeChanged = false;
    /**
     * Sent to the wrapper as "streamFormat" only in setVideoHeader, so a change takes effect on
     * the next header.
     */
    public int mStreamFormat = 0;
    public static final int VIDEO_CODEC_H264 = 200;
    public static final int VIDEO_CODEC_H265 = 201;

    public void setStreamFormat(int format) {
        mStreamFormat = format;
    }

    public interface VideoDecoderListener {
        void onFirstFrameDecoded(long streamId);
        void onOutputFormatChanged(long streamId, MediaFormat newFormat);
        void onDecodeError(long streamId, HYConstant.LivePlayerError error);
        void onCodecException(long streamId, Exception e);
        void onRenderedPtsChanged(long streamId, long pts);
        void onDecodeTryAgainTooMuch(long streamId);
    }

    /**
     * Only clears the first-output flag; the codec is not touched.
     */
    public void start() {
        YCLog.info(TAG, "start" + mDescription);
        mIsFirstOutput = false;
    }

    /**
     * The wrapper starts as H.264 and is configured only later, when a surface or header arrives;
     * mDescription gets a leading space because it is appended directly to every log line.
     */
    public HYMOBHardVideoDecoder(HYMediaConfig mediaConfig, HYMVideoHeader videoHeader) {
        LogConfig.setEnabled(false);

        mDescription = " " + mediaConfig.getString("description");

        mResetDecoderIfSizeChanged = mediaConfig.getBoolean("resetHardDecoderIfSizeChanged");

        mVideoHeader = videoHeader;

        mHyDecoderwrapper = new DecoderWrapper(2, VIDEO_CODEC_H264);

        mContext = createDecoderContext();
        YCLog.info(TAG, "constructor config:" + mediaConfig + mDescription);
    }

    /**
     * Maps "video/avc" to 200 and "video/hevc" to 201; any other MIME gives -1, which
     * setOffscreenSurface uses to skip configuring.
     */
    private int getCodecIDbyMime(String mime) {
        if (mime.equals("video/avc")) {
            return VIDEO_CODEC_H264;
        } else if (mime.equals("video/hevc")) {
            return VIDEO_CODEC_H265;
        }
        return -1;
    }

    /**
     * Called before every reconfiguration so the counters and output size describe only the new
     * codec session.
     */
    private void initCountParam() {
        mOutputCount = 0;
        mInputCount = 0;
        mDequeueFailCount = 0;
        mThrowBFrameCount = 0;
        mOutputHeight = 0;
        mOutputWidth = 0;
    }

    public void stop() {
        YCLog.info(TAG, "stop" + mDescription);
        mIsFirstOutput = false;
    }

    /**
     * Shared error path; the error kind depends on mIsHevcHardDecode at the moment of the call.
     */
    private void onVideoDecoderErr() {
        HYConstant.LivePlayerError error = HYConstant.LivePlayerError.HARD_DECODE_ERROR;

        if(mIsHevcHardDecode) {
            error = HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR;
        }

        if(null != mVideoDecoderListener) {
            mVideoDecoderListener.onDecodeError(mVideoHeader.mStreamID,error);
        }
    }

    public void Flush() {
        if (mHyDecoderwrapper == null) {
            YCLog.info(TAG, "Decoder is null" + mDescription);
            return;
        }
        mHyDecoderwrapper.flush();
    }

    /**
     * A negative result from setParam reports a decode error, but decode still marks the header as
     * sent, so it is not resent until something clears mIsInputConfig.
     */
    @SuppressLint("NewApi")
    private void setExtraHeader(byte[] header) {
        YCLog.info(TAG, "setExtraHeader head len = " + header.length + mDescription);

        if (mHyDecoderwrapper == null) {
            YCLog.info(TAG,"setExtraHeader no mDecoder" + mDescription);
            return;
        }

        if(mHyDecoderwrapper.setParam("extradata", header) < 0) {
            onVideoDecoderErr();
        }
    }

    /*
     *  function:解码
     *  输入：dataToDecode
     *       len
     *       pts
     *  返回值：boolean  true--成功加入解码器的queue里面
     *                   false--解码失败
     */
    public boolean decode(OMXDecoderData dataToDecode) {

        // Stays false unless the input was queued; an output frame alone does not make the call
        // succeed.
        boolean bSuccess = false;
        int ret = 0;
        try {
            //如果解码器为空，退出
            if (mHyDecoderwrapper == null) {
                YCLog.info(TAG, "mMediaCodec is null" + mDescription);
                return false;
            }

            //第一次解码，设置extra header
            if (!mIsInputConfig) {
                setExtraHeader(mVideoHeader.mData);
                mIsInputConfig = true;
            }

            // The pts is multiplied by 1000 on the way in and the wrapper's renderPts is divided
            // by 1000 below, so callers and the listener see the same unit.
            ret = mHyDecoderwrapper.queueInputNoTimeout(dataToDecode.mDataToDecode, dataToDecode.mLen, dataToDecode.mPts * 1000);
            if (ret <= DECODER_ERROR) {
                if(ret == DECODER_ERROR) {
                    if(null != mVideoDecoderListener) {
                        YCLog.info(TAG, "MediaCodec caught exception");
                        HYConstant.LivePlayerError error = HYConstant.LivePlayerError.HARD_DECODE_ERROR;

                        if(mIsHevcHardDecode) {
                            error = HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR;
                        }

                        mVideoDecoderListener.onDecodeError(mVideoHeader.mStreamID,error);
                    }
                }
                return false;
            }
            boolean queued;
            // Example: -102 is above -999 and at or below -100, so it counts as a dequeue failure
            // and decode returns false.
            if (ret <= QUEUE_INPUTBUFFER_FAIL) {
                mDequeueFailCount++;
                queued = false;
            } else {
                mInputCount++;
                queued = true;
            }
            // -1 and -101 mean no output frame; -2 and -102 mean the output format changed and a
            // frame is handled too; any other code, such as 0, is handled as a plain output frame.
            // So -102 still updates the size and renders even though input failed.
            if(ret != -1 && ret != -101) {
                if (ret == -2 || ret == -102) {
                    //输出格式变化，更新宽高
                    mOutputFormat = (MediaFormat) mHyDecoderwrapper.getParam("outputFormat");
                    mOutputWidth = mOutputFormat.getInteger("width");
                    mOutputHeight = mOutputFormat.getInteger("height");
                    int colorFormat = mOutputFormat.getInteger("color-format");

                    // The offsets place the Cb plane after a full Y plane and the Cr plane a
                    // quarter plane later; for 1280x720, offset_cb is 921600 and offset_cr is
                    // 921600 + 230400 = 1152000.
                    int offset_cb = mOutputWidth * mOutputHeight;
                    int offset_cr = offset_cb + mOutputWidth * mOutputHeight / 4;
                    setDecoderBufferInfo(mContext, mOutputWidth, mOutputHeight, colorFormat);
                    // mRenderFrameBuffer is null when the player has none (VR mode, or after its
                    // renderer was destroyed); then only native code gets the new format.
                    if (mRenderFrameBuffer != null) {
                        mRenderFrameBuffer.setYUVBufferInfo(-1, 2, mOutputWidth, mOutputHeight, mOutputWidth / 2, mOutputHeight / 2, 0, offset_cb, offset_cr, null);
                    }
                    YCLog.info(TAG, "output format changed, (w:" + mOutputWidth + " h:" + mOutputHeight + " format:" + colorFormat + ")" + mDescription);

                    mVideoDecoderListener.onOutputFormatChanged(mVideoHeader.mStreamID,mOutputFormat);
                }

                // Going through a string accepts whatever numeric type the wrapper returns; a
                // value that does not parse throws and ends in the catch block below.
                String ts_string = String.valueOf(mHyDecoderwrapper.getParam("renderPts"));
                long pts = Long.valueOf(ts_string);

                addToDecodedQueue(mContext, pts / 1000);
                mVideoDecoderListener.onRenderedPtsChanged(mVideoHeader.mStreamID, pts / 1000);

                // Both counters advance once per output frame and are reported by printLog.
                mReleaseCount++;
                if (!mIsFirstOutput) {
                    mVideoDecoderListener.onFirstFrameDecoded(mVideoHeader.mStreamID);
                    mIsFirstOutput = true;
                }
                mOutputCount++;
            }
            bSuccess = queued;
        } catch (Exception e) {
            YCLog.error(TAG, "decode exception:" + e + mDescription);
            YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
            // Any exception, including one thrown by a listener callback, releases the wrapper and
            // sets it to null. Later decode calls then return false at the null check. Methods
            // such as setVideoHeader and reCreateCodec build a new wrapper when it is null.
            mHyDecoderwrapper.release();
            mHyDecoderwrapper = null;
            // The error is reported before mIsHevcHardDecode is cleared, so an HEVC stream still
            // gets the HEVC error kind.
            onVideoDecoderErr();
            mIsHevcHardDecode = false;
        }
        return bSuccess;
    }

    /**
     * Replaces the default no-op listener; decode calls the listener directly for output events.
     */
    public void setVideoDecoderListener(VideoDecoderListener listener) {
        YCLog.info(TAG, "setVideoDecoderListener:" + listener + mDescription);
        mVideoDecoderListener = listener;
    }

    public void setOffscreenSurface(Surface surface) {
        // Setting the same surface again is ignored, so counters and codec state survive repeated
        // calls.
        if (mOutputSurface == surface) {
            return;
        }
        YCLog.info(TAG, "setOffscreenSurface surface = " + surface + " mime:" + mVideoHeader.mMime + mDescription);
        mOutputSurface = surface;
        initCountParam();

        int codecId = getCodecIDbyMime(mVideoHeader.mMime);

        // A wrapper released by a decode exception is not rebuilt here; only setVideoHeader and
        // reCreateCodec create a new one.
        if(codecId > 0 && mHyDecoderwrapper != null) {
            mIsInputConfig = false;
            mHyDecoderwrapper.setParam("surface", mOutputSurface);
            if(mHyDecoderwrapper.configureCodec(codecId,mVideoHeader.mWidth, mVideoHeader.mHeight , null) < 0) {
                onVideoDecoderErr();
            }
        }
    }

    /**
     * Rebuilds the wrapper if a decode exception released it, then configures from the current
     * header; the surface is set only if one is known.
     */
    public void reCreateCodec() {
        YCLog.info(TAG, "reCreateCodec" + mDescription);
        initCountParam();
        mIsInputConfig = false;
        mIsHevcHardDecode = false;

        if (mHyDecoderwrapper == null) {
            mHyDecoderwrapper = new DecoderWrapper(2, VIDEO_CODEC_H264);
        }

        if (mOutputSurface != null) {
            mHyDecoderwrapper.setParam("surface", mOutputSurface);
        }

        if(mHyDecoderwrapper.configureCodec(getCodecIDbyMime(mVideoHeader.mMime),mVideoHeader.mWidth, mVideoHeader.mHeight, null) < 0) {
            onVideoDecoderErr();
        }
    }

    public void addRenderFrameBuffer(OBRenderFrameBuffer ffmpegRF) {
        mRenderFrameBuffer = ffmpegRF;
    }

    public void enableResetDecoderIfSizeChanged(boolean enable) {
        YCLog.info(TAG, "enableResetDecoderIfSizeChanged enable= " + enable + mDescription);
        mResetDecoderIfSizeChanged = enable;
    }

    /**
     * Synchronized on this instance; the native context is released whenever mContext is nonzero,
     * and the wrapper reference is cleared so later decode calls return false.
     */
    public void release() {
        synchronized (this) {
            if(mHyDecoderwrapper != null) {
                mHyDecoderwrapper.release();
            }

            if (mContext != 0) {
                releaseContext(mContext);
            }

            mHyDecoderwrapper = null;
            mIsInputConfig = false;
            mIsHevcHardDecode = false;
        }
    }

    public void setVideoHeader(HYMVideoHeader videoHeader) {
        YCLog.info(TAG, "setVideoHeader videoHeader = " + videoHeader + mDescription);
        initCountParam();

        // The HEVC flag follows the new header even when the codec is not reconfigured.
        if(HYMConstant.getCodecTypeByMIME(videoHeader.mMime) == HYMConstant.MEDIA_CODEC_H265) {
            mIsHevcHardDecode = true;
        } else {
            mIsHevcHardDecode = false;
        }
        if (mHyDecoderwrapper == null) {
            mHyDecoderwrapper = new DecoderWrapper(2, VIDEO_CODEC_H264);
        }
        mHyDecoderwrapper.setParam("streamFormat",mStreamFormat);

        // Reconfigures only with a surface present and when the codec is not ready or
        // isNeedResetDecoder wants a reset; that check compares against the old header, which is
        // why mVideoHeader is replaced only at the end.
        if (mOutputSurface != null && (!mHyDecoderwrapper.isCodecReady() || isNeedResetDecoder(videoHeader))) {
            YCLog.info(TAG, "re create media codec videoHeader:" + videoHeader + " old:" + mVideoHeader + mDescription);
            mIsInputConfig = false;
            mHyDecoderwrapper.setParam("surface", mOutputSurface);

            if(mHyDecoderwrapper.configureCodec(getCodecIDbyMime(videoHeader.mMime),videoHeader.mWidth, videoHeader.mHeight, null) < 0) {
                onVideoDecoderErr();
            }
        } else {
            YCLog.info(TAG, "setVideoHeader update config to decoder" + mDescription);
            // Without reconfiguring, new header data still has to reach the codec, so the next
            // decode resends it.
            if (videoHeader.mData != null) {
                mIsInputConfig = false;
            }
        }
        mVideoHeader = videoHeader;
    }

    private native void setDecoderBufferInfo(long context, int width, int height, int colorFormat);

    private native void addToDecodedQueue(long context, long pts);

    /**
     * Forwarded unconverted, unlike decode's pts, and dropped when no wrapper exists.
     */
    public void setVideoRenderMinPts(long pts){
        if(mHyDecoderwrapper != null) {
            mHyDecoderwrapper.setParam("RenderMinPts",pts);
        }
    }

    public long getOutputCount() {
        return mOutputCount;
    }

    /**
     * Returns true when there is no old header or equalsMine reports a mismatch,
     * mResetDecoderIfSizeChanged when equals holds, and false otherwise; the initial true is
     * always overwritten.
     */
    public boolean isNeedResetDecoder(HYMVideoHeader newVideoHeader) {
        boolean isNeed = true;
        if ((mVideoHeader == null) || (!newVideoHeader.equalsMine(mVideoHeader))) {
            isNeed = true;
        } else if (mVideoHeader != null && newVideoHeader.equals(mVideoHeader)) {
            isNeed = mResetDecoderIfSizeChanged;
            YCLog.info(TAG, "Video size changed old" + mVideoHeader + " new:" + newVideoHeader + " reset:" + mResetDecoderIfSizeChanged);
        } else {
            isNeed = false;
        }
        return isNeed;
    }

    /**
     * Reports counts since the last call and clears them, including mReleaseCount, which
     * initCountParam leaves alone.
     */
    public String printLog() {
        String info = " in:" + mInputCount + " fail:" + mDequeueFailCount + " th:" + mThrowBFrameCount + " out:" + mOutputCount + " release:" + mReleaseCount;
        mInputCount = 0;
        mOutputCount = 0;
        mDequeueFailCount = 0;
        mThrowBFrameCount = 0;
        mReleaseCount = 0;
        return info;
    }

    public void setVideoMIME(String mime) {
        // The old MIME is saved because the header is changed in place on the next line and is
        // compared with it below.
        String oldMime = mVideoHeader.mMime;
        mVideoHeader.mMime = mime;
        YCLog.info(TAG, "setVideoMIME: " + mime + mDescription);
        initCountParam();

        if(HYMConstant.getCodecTypeByMIME(mime) == HYMConstant.MEDIA_CODEC_H265) {
            mIsHevcHardDecode = true;
        } else {
            mIsHevcHardDecode = false;
        }

        // Reconfigures only with a surface set and when the codec is not ready or the MIME
        // actually changed; otherwise only counters and the HEVC flag change.
        if (mOutputSurface != null && (!mHyDecoderwrapper.isCodecReady() || !oldMime.equals(mVideoHeader.mMime))) {
            YCLog.info(TAG, "create media codec videoMIME:" + mime + " old:" + oldMime + mDescription);
            mIsInputConfig = false;

            mHyDecoderwrapper.setParam("surface", mOutputSurface);

            if(mHyDecoderwrapper.configureCodec(getCodecIDbyMime(mVideoHeader.mMime),mVideoHeader.mWidth, mVideoHeader.mHeight, null) < 0) {
                onVideoDecoderErr();
            }
        }
    }

    /**
     * Exposes the native handle created in the constructor, so other native code can refer to this
     * decoder's context.
     */
    public long getDecoderContext(){
        return mContext;
    }
    private native long createDecoderContext();
    private native void releaseContext(long context);
}
