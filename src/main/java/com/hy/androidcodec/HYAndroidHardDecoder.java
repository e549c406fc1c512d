/*
 * Wraps one MediaCodec decoder. Setters gather the low-delay flag, rotation, listener, codec name
 * list and first surface, which take effect only when restartDecoder builds, configures and starts
 * the codec. In sync use, offer, decode and decodeRender put data in, and drain or drainRender
 * take frames out. In async use, the codec callback fills mInputIndices for asyncOffer and reports
 * outputs to the listener. Both paths share mQueueTimes and outputDone, which turn each frame's
 * queue-to-output time into the delay figures.
 */
package com.hy.androidcodec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.view.Surface;

import app.core.DecoderAsyncListener;
import app.core.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Hard decoder on MediaCodec, driven by DecoderWrapper: frames are queued with their pts, decoded
 * into the output surface (or read back from the output buffers), and the decode delay of each
 * frame is measured from queueing to output. Codec ids: 200 H.264, 201 H.265.
 */
public class HYAndroidHardDecoder {
    static final String TAG = "HYAndroidHardDecoder";
    /**
     * Any other codec id, including 200, selects AVC in mime().
     */
    private static final int CODEC_H265 = 201;

    private int mCodecID;
    private MediaCodec mCodec;
    private Surface mSurface;
    private MediaFormat mOutputFormat;
    /**
     * When the list is empty, any decoder whose name does not start with OMX.google. qualifies;
     * otherwise only the listed names do.
     */
    private ArrayList<String> mCodecNames = new ArrayList<>();
    private DecoderAsyncListener mAsyncListener;
    /**
     * Timeout for both the input wait and the output wait in decode and decodeRender: 10000 µs, so
     * up to 10 ms each.
     */
    private long mDequeTimeoutUs = 10000;
    /**
     * Starts at the lowest long, so every frame passes the render check until setVideoRenderMinPts
     * raises it.
     */
    private long mRenderMinPts = Long.MIN_VALUE;
    private boolean mLowDelay;
    private float mRotateAngle;
    private int mDelayThreshold;
    private long mStreamID;
    private int mStreamFormat;
    private long mRenderPts;
    /**
     * Maps each pts to the wall-clock ms when its frame was queued. It is locked because the async
     * output callback removes entries on the codec's thread. Two frames with the same pts share
     * one entry, and the later queue time wins.
     */
    private final Map<Long, Long> mQueueTimes = new HashMap<>();
    /**
     * Filled by onInputBufferAvailable and consumed by asyncOffer and setExtraHeader. It is
     * cleared on flush and release because those indices no longer hold.
     */
    private final LinkedBlockingQueue<Integer> mInputIndices = new LinkedBlockingQueue<>();
    private long mDecodeDelay;
    private long mMaxDecodeDelay;
    private long mTotalDelay;
    private long mDecodedCount;
    /**
     * Sum and count of frames slower than mDelayThreshold, each zeroed when read by its getter.
     */
    private long mPhasedDelay;
    private long mPhasedCount;

    public HYAndroidHardDecoder(int codecID) {
        mCodecID = codecID;
    }

    private String mime() {
        return mCodecID == CODEC_H265 ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
    }

    /** A codec named in the list, else the first hardware decoder of the type; null if none. */
    private String codecName(String mime) {
        // Returns the first match in the platform's listing order, skipping encoders.
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime) && (mCodecNames.isEmpty() ? !info.getName().startsWith("OMX.google.")
                        : mCodecNames.contains(info.getName()))) {
                    return info.getName();
                }
            }
        }
        return null;
    }

    /**
     * Releases any current codec first, so a repeated call starts from scratch. Returns 0 on
     * success and -1 when no decoder matches or setup throws, leaving mCodec null in both failure
     * cases.
     */
    public int restartDecoder(int codecID, int w, int h) {
        release();
        mCodecID = codecID;
        String name = codecName(mime());
        if (name == null) {
            Log.error(TAG, "no hard decoder for " + mime());
            return -1;
        }
        try {
            mCodec = MediaCodec.createByCodecName(name);
            MediaFormat format = MediaFormat.createVideoFormat(mime(), w, h);
            if (mLowDelay) {
                format.setInteger(MediaFormat.KEY_LOW_LATENCY, 1);
            }
            // The float angle is truncated: 90.7 becomes 90.
            format.setInteger(MediaFormat.KEY_ROTATION, (int) mRotateAngle);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, mSurface != null
                    ? MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface : MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            // The callback is registered before configure, which MediaCodec needs for async
            // operation; without a listener the codec runs in sync mode.
            if (mAsyncListener != null) {
                mCodec.setCallback(new MediaCodec.Callback() {
                    @Override
                    public void onInputBufferAvailable(MediaCodec codec, int index) {
                        mInputIndices.offer(index);
                        mAsyncListener.onInputBufferAvailable(index);
                    }

                    @Override
                    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                        long delay = outputDone(info.presentationTimeUs);
                        // Draws only when there is a surface and the pts is at or above
                        // mRenderMinPts; otherwise the buffer is returned unrendered.
                        codec.releaseOutputBuffer(index, mSurface != null && info.presentationTimeUs >= mRenderMinPts);
                        mAsyncListener.onOutputBufferAvailable(info.presentationTimeUs, delay);
                    }

                    @Override
                    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                        mAsyncListener.onError(e.getMessage());
                    }

                    @Override
                    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                        mOutputFormat = format;
                        mAsyncListener.onOutputFormatChanged(format);
                    }
                });
            }
            mCodec.configure(format, mSurface, null, 0);
            mCodec.start();
        } catch (Exception e) {
            Log.error(TAG, "restartDecoder " + name + " " + e);
            release();
            return -1;
        }
        Log.info(TAG, "restartDecoder " + name + " " + w + "x" + h + " stream " + mStreamID + " format " + mStreamFormat);
        return 0;
    }

    /** Queues the codec config (sps/pps) ahead of the frames; 0 when queued. */
    public int setExtraHeader(byte[] head, int timeoutUs) {
        if (mCodec == null) {
            return -1;
        }
        int index;
        if (mAsyncListener != null) {
            // a codec with a callback hands out its input indices through onInputBufferAvailable
            Integer available;
            try {
                available = mInputIndices.poll(timeoutUs, TimeUnit.MICROSECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return -1;
            }
            index = available == null ? -1 : available;
        } else {
            index = mCodec.dequeueInputBuffer(timeoutUs);
        }
        if (index < 0) {
            return -1;
        }
        ByteBuffer in = mCodec.getInputBuffer(index);
        in.clear();
        in.put(head);
        // Queued at pts 0 with the codec-config flag and not recorded in mQueueTimes, so it adds
        // no delay sample.
        mCodec.queueInputBuffer(index, 0, head.length, 0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
        return 0;
    }

    private int queue(byte[] data, int length, long pts, long timeoutUs) {
        if (mCodec == null) {
            return -1;
        }
        int index = mCodec.dequeueInputBuffer(timeoutUs);
        // Returns -100 when no input buffer frees up within the timeout, distinct from -1 for no
        // codec.
        if (index < 0) {
            return -100;
        }
        return queueAt(index, data, length, pts);
    }

    private int queueAt(int index, byte[] data, int length, long pts) {
        ByteBuffer in = mCodec.getInputBuffer(index);
        in.clear();
        // Null data sends an empty end-of-stream buffer; length is ignored and no queue time is
        // recorded.
        if (data == null) {
            mCodec.queueInputBuffer(index, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return 0;
        }
        in.put(data, 0, length);
        // The queue time is stored before queueInputBuffer so that the output callback never looks
        // up a frame before its entry exists.
        synchronized (mQueueTimes) {
            mQueueTimes.put(pts, System.currentTimeMillis());
        }
        mCodec.queueInputBuffer(index, 0, length, pts, 0);
        return 0;
    }

    /** Decode delay of the frame just output, in ms. */
    private long outputDone(long pts) {
        Long queued;
        synchronized (mQueueTimes) {
            queued = mQueueTimes.remove(pts);
        }
        mRenderPts = pts / 1000;
        // Example: a frame queued at 1000 ms and output at 1035 ms gives 35. With a threshold of
        // 30, it also adds 35 to the phased sum and 1 to the phased count. With the default
        // threshold 0, any positive delay counts as phased. A frame with no entry counts as 0
        // delay but still raises mDecodedCount.
        mDecodeDelay = queued == null ? 0 : System.currentTimeMillis() - queued;
        mMaxDecodeDelay = Math.max(mMaxDecodeDelay, mDecodeDelay);
        mTotalDelay += mDecodeDelay;
        mDecodedCount++;
        if (mDecodeDelay > mDelayThreshold) {
            mPhasedDelay += mDecodeDelay;
            mPhasedCount++;
        }
        return mDecodeDelay;
    }

    public int offer(byte[] data, int length, long pts, long timeoutUs) {
        return queue(data, length, pts, timeoutUs);
    }

    public int asyncOffer(byte[] data, int length, long pts, int timeoutUs) {
        if (mCodec == null) {
            return -1;
        }
        Integer index;
        try {
            index = mInputIndices.poll(timeoutUs, TimeUnit.MICROSECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
        // mCodec is checked again because release may have run during the wait; both cases return
        // -100.
        if (index == null || mCodec == null) {
            return -100;
        }
        return queueAt(index, data, length, pts);
    }

    /** Next output index (or a MediaCodec INFO_ code); the buffer stays held until released. */
    public int drain(long timeoutUs) {
        if (mCodec == null) {
            return -1;
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int index = mCodec.dequeueOutputBuffer(info, timeoutUs);
        // Negative values other than the format change, such as INFO_TRY_AGAIN_LATER, are passed
        // through untouched.
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            mOutputFormat = mCodec.getOutputFormat();
        } else if (index >= 0) {
            outputDone(info.presentationTimeUs);
        }
        return index;
    }

    /** As drain, then hands the frame back, drawn into the surface when render is true. */
    public int drainRender(long timeoutUs, boolean render) {
        int index = drain(timeoutUs);
        if (index >= 0) {
            // mRenderPts was stored by drain as pts / 1000, so this check uses the pts truncated
            // to whole ms: 1234567 µs compares as 1234000.
            mCodec.releaseOutputBuffer(index, render && mRenderPts * 1000 >= mRenderMinPts);
        }
        return index;
    }

    public int decode(byte[] data, int length, long pts) {
        int ret = queue(data, length, pts, mDequeTimeoutUs);
        // The index drained may belong to an earlier frame, since the codec can hold several
        // inputs before it outputs.
        return ret < 0 ? ret : drain(mDequeTimeoutUs);
    }

    public int decodeRender(byte[] data, int length, long pts) {
        int ret = queue(data, length, pts, mDequeTimeoutUs);
        return ret < 0 ? ret : drainRender(mDequeTimeoutUs, true);
    }

    public ByteBuffer getOutputBuffer(int index) {
        return mCodec == null ? null : mCodec.getOutputBuffer(index);
    }

    public void releaseBuffer(int index) {
        if (mCodec != null) {
            mCodec.releaseOutputBuffer(index, false);
        }
    }

    public void flush() {
        if (mCodec != null) {
            mCodec.flush();
            // Flush invalidates pending input indices; in async mode the codec needs start() again
            // to resume, and fresh indices then arrive through the callback.
            mInputIndices.clear();
            if (mAsyncListener != null) {
                mCodec.start();
            }
        }
        synchronized (mQueueTimes) {
            mQueueTimes.clear();
        }
    }

    public void release() {
        if (mCodec != null) {
            try {
                // stop can throw when the codec is in an error state; the exception is caught so
                // that release and the reset to null still happen.
                mCodec.stop();
            } catch (RuntimeException e) {
                Log.error(TAG, "stop " + e);
            }
            mCodec.release();
            mCodec = null;
        }
        mInputIndices.clear();
    }

    public void setOutputSurface(Surface surface) {
        // A live codec already bound to a surface switches to the new one directly; otherwise the
        // surface is only stored for the next restartDecoder.
        if (mCodec != null && mSurface != null && surface != mSurface) {
            if (surface == null) {
                // the codec keeps its current surface until a new one is set
                return;
            }
            mCodec.setOutputSurface(surface);
        }
        mSurface = surface;
    }

    public void setVideoRenderMinPts(long pts) {
        mRenderMinPts = pts;
    }

    public void enableLowDelayMode(boolean enable) {
        mLowDelay = enable;
    }

    public void setDequeTimeout(long timeoutUs) {
        mDequeTimeoutUs = timeoutUs;
    }

    public void setRotateAngle(float angle) {
        mRotateAngle = angle;
    }

    public void setupAsyncMode(DecoderAsyncListener listener) {
        mAsyncListener = listener;
    }

    public void updateCodecNameList(ArrayList<String> names) {
        // The given list is stored as is, so later edits by the caller change which codec names
        // qualify.
        mCodecNames = names == null ? new ArrayList<String>() : names;
    }

    public void setDecodeDelayThreshold(int threshold) {
        mDelayThreshold = threshold;
    }

    public void setStreamID(long streamID) {
        mStreamID = streamID;
    }

    public void setStreamFormat(int streamFormat) {
        mStreamFormat = streamFormat;
    }

    public MediaFormat getOutputFormat() {
        return mOutputFormat;
    }

    public long getRenderPts() {
        return mRenderPts;
    }

    public long getDecodeDelay() {
        return mDecodeDelay;
    }

    public long getMaxDecodeDelay() {
        return mMaxDecodeDelay;
    }

    public long getAvgDecodeDelay() {
        // Integer division over all outputs so far: 100 ms over 3 frames gives 33.
        return mDecodedCount == 0 ? 0 : mTotalDelay / mDecodedCount;
    }

    /** Delay summed over the frames slower than the threshold since the last read. */
    public long getPhasedDecodeDelay() {
        // Reading here zeroes only the phased sum; getPhasedDecodeCount zeroes the count
        // separately.
        long delay = mPhasedDelay;
        mPhasedDelay = 0;
        return delay;
    }

    public long getPhasedDecodeCount() {
        long count = mPhasedCount;
        mPhasedCount = 0;
        return count;
    }
}
