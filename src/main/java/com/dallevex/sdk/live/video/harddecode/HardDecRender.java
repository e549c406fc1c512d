/*
 * Decodes one stream with a single MediaCodec that draws its output straight into a Surface. The
 * caller pushes one access unit at a time. Each push may first (re)create the codec, then queues
 * the input and releases at most one ready output buffer to the surface. Any runtime error
 * releases the codec, so the next push rebuilds it. Picking the codec by name prefix is done by
 * the static helpers. A static agent, shared by every instance, is told of codec creation, the
 * first drawn frame and errors.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hard decode renderer of the legacy path: one MediaCodec decoder that draws the frames it is
 * pushed straight into a surface. H264DecRender and H265DecRender pick the codec and MIME type.
 */
public abstract class HardDecRender {
    public static final String TAG = "HardDecRender";
    /**
     * 10000 microseconds, so each dequeue waits at most 10 ms.
     */
    private static final long DEQUEUE_TIMEOUT_US = 10000;

    /**
     * Static, so one agent receives the callbacks of every render in the process.
     */
    public static VideoDecoderCenter.IHardDecRender sAgent;

    public Surface mSurface;
    public int mWidth;
    public int mHeight;
    public AtomicBoolean mSecondTsWriten;
    public String mCrashTsFirst;
    public String mCrashTsSecond;
    /**
     * Counts pushes that produced no output since the last drawn frame.
     */
    public int mNoFrameCnt;
    public MediaCodec mDecoder;
    public boolean mFirstFrameDecoded;

    public static void setAgent(VideoDecoderCenter.IHardDecRender agent) {
        sAgent = agent;
    }

    /**
     * The first hardware decoder of the MIME type whose name starts with a supported prefix (any
     * hardware decoder when the white list is ignored) and with no unsupported prefix; "" if none.
     */
    public static String findCodecName(String mime, String[] supported, String[] unSupported, boolean ignoreWhiteList) {
        // ALL_CODECS also lists codecs that only support extra features, not just the regular
        // ones.
        MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
        for (MediaCodecInfo info : infos) {
            if (info.isEncoder() || !supportsType(info, mime)) {
                continue;
            }
            String name = info.getName();
            // The black list is checked first, so a name matching both lists is rejected.
            if (startsWithAny(name, unSupported)) {
                continue;
            }
            // With the white list ignored, a name such as OMX.vendor.avc is taken, but any
            // OMX.google. software codec is skipped.
            if (ignoreWhiteList ? name.startsWith("OMX.") && !name.startsWith("OMX.google.") : startsWithAny(name, supported)) {
                YCLog.info(TAG, "findCodecName " + mime + " -> " + name);
                return name;
            }
        }
        // An empty name is what IsAvailable treats as no decoder.
        return "";
    }

    private static boolean supportsType(MediaCodecInfo info, String mime) {
        for (String type : info.getSupportedTypes()) {
            if (type.equalsIgnoreCase(mime)) {
                return true;
            }
        }
        return false;
    }

    private static boolean startsWithAny(String name, String[] prefixes) {
        for (String prefix : prefixes) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean IsAvailable(String codecName) {
        return !TextUtils.isEmpty(codecName);
    }

    public abstract long PushFrame(Surface surface, byte[] dataToDecode, long ts, boolean flush, long seq);

    public abstract int reset();

    public abstract int reset(Surface surface, int width, int height);

    /**
     * Feeds one frame and draws what the decoder has ready into the surface. A new surface
     * reconfigures the decoder first. Returns the pts of the frame drawn, or -1.
     */
    public long PushFrame(Surface surface, String codecName, String mime, byte[] dataToDecode, long ts, boolean flush, long seq) {
        // The surface is compared by identity. The codec is rebuilt with the stored size, so if
        // that size is still 0, reset fails and every push returns -1 until a size is set.
        if (surface != mSurface || mDecoder == null) {
            if (reset(surface, codecName, mime, mWidth, mHeight) != 0) {
                return -1;
            }
        }
        try {
            if (flush) {
                // Drops all queued input and pending output, for example before a jump in the
                // stream.
                mDecoder.flush();
            }
            int inIndex = mDecoder.dequeueInputBuffer(DEQUEUE_TIMEOUT_US);
            // If no input buffer frees up within the timeout, this frame is silently dropped.
            if (inIndex >= 0) {
                ByteBuffer in = mDecoder.getInputBuffer(inIndex);
                in.clear();
                // If the frame is larger than the input buffer, this throws. The catch below then
                // releases the codec.
                in.put(dataToDecode);
                mDecoder.queueInputBuffer(inIndex, 0, dataToDecode.length, ts, 0);
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // At most one output buffer is taken per push. Negative INFO_ codes, such as a format
            // change, count as no frame.
            int outIndex = mDecoder.dequeueOutputBuffer(info, DEQUEUE_TIMEOUT_US);
            if (outIndex >= 0) {
                // Passing true renders the buffer to the configured surface instead of just
                // discarding it.
                mDecoder.releaseOutputBuffer(outIndex, true);
                mNoFrameCnt = 0;
                if (!mFirstFrameDecoded && sAgent != null) {
                    mFirstFrameDecoded = true;
                    sAgent.onRecvFirstFrame(System.currentTimeMillis());
                }
                // This pts belongs to the frame just drawn, which can be an earlier input than the
                // one pushed now.
                return info.presentationTimeUs;
            }
            mNoFrameCnt++;
        } catch (RuntimeException e) {
            YCLog.error(TAG, "PushFrame " + e);
            if (sAgent != null) {
                sAgent.onHardDecoderError(false);
            }
            // The codec is released and mDecoder becomes null, so the next push goes through reset
            // again.
            release();
        }
        return -1;
    }

    /** (Re)creates the decoder for the surface and size; 0 on success. */
    public int reset(Surface surface, String codecName, String mime, int width, int height) {
        // release clears mFirstFrameDecoded, so the agent hears onRecvFirstFrame again after every
        // reset.
        release();
        // These are stored even when the checks below fail, so a later push compares against this
        // surface.
        mSurface = surface;
        mWidth = width;
        mHeight = height;
        if (surface == null || !IsAvailable(codecName) || width <= 0 || height <= 0) {
            return -1;
        }
        if (sAgent != null) {
            sAgent.onDecodeCreateBegin(System.currentTimeMillis());
        }
        try {
            mDecoder = MediaCodec.createByCodecName(codecName);
            // The format carries no codec-specific data, so parameter sets have to arrive as
            // ordinary input.
            mDecoder.configure(MediaFormat.createVideoFormat(mime, width, height), surface, null, 0);
            mDecoder.start();
        } catch (Exception e) {
            YCLog.error(TAG, "reset " + codecName + " " + e);
            release();
            return -1;
        }
        if (sAgent != null) {
            sAgent.onDecodeCreateEnd(System.currentTimeMillis());
        }
        return 0;
    }

    public void release() {
        if (mDecoder != null) {
            try {
                // stop can throw when the codec is already in an error state; release must still
                // run.
                mDecoder.stop();
            } catch (RuntimeException e) {
                YCLog.error(TAG, "stop " + e);
            }
            mDecoder.release();
            mDecoder = null;
        }
        mFirstFrameDecoded = false;
    }
}
