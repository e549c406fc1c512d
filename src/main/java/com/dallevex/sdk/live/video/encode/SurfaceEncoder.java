/*
 * Wraps an Android MediaCodec video encoder that takes frames through an input Surface and hands
 * encoded output to an EncoderListener. Init creates, configures and starts the codec, and DeInit
 * stops and releases it; both lock on the instance. Each drainEncoder call records the frame's
 * source timestamp in a FIFO queue and, keyed by its destination timestamp, in a fixed pair table.
 * It then pulls every ready output buffer and sends codec-config data as a header and other data
 * as frames with a dts and pts recovered from those two stores. Static helpers choose an encoder
 * name and colour format into static fields that all instances share.
 */
package com.dallevex.sdk.live.video.encode;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.EncoderCapabilities;
import android.media.MediaCodecInfo.VideoCapabilities;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Range;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stateful and not thread-safe outside Init and DeInit: offerEncoder, drainEncoder, adjustBitRate
 * and syncRequestKeyFrame use mEncoder without locking, so callers must not run them alongside
 * DeInit.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class SurfaceEncoder {

    /**
     * True only between a successful Init and the next DeInit; drainEncoder checks it to re-run
     * Init with the stored settings.
     */
    public boolean mInitialized = false;

    public int mWidth = 0;

    public int mHeight = 0;

    /**
     * Bits per second, stored as kbps * 1024; drainEncoder divides by 1024 again to get the kbps
     * value to pass back into Init.
     */
    public int mBps;

    public int mFps = 0;

    public int mProfile = 0;

    public int mLevel = 0;

    public String mMime = "";

    public MediaCodec mEncoder;

    public Surface mInputSurface;

    public MediaFormat mediaFormat;

    public MediaCodec.BufferInfo mBufferInfo;

    public EncoderListener mListener;

    public ByteBuffer[] mInputBuffers;

    /**
     * Passed back unchanged with every listener callback so the receiver can tell streams apart.
     */
    public long mStreamId;

    /**
     * Set once any output buffer has been dequeued and not cleared by Init or DeInit, so later
     * end-of-stream calls return right after signalling.
     */
    public boolean mHasDoEncode = false;

    /**
     * FIFO of source timestamps, one per drainEncoder call; each non-config output frame polls
     * one, so dts follows call order, not the codec's output order.
     */
    public Queue<Long> mPtsQueue;

    public String TAG = "";

    /**
     * Capacity of the pts pair table; when every slot is taken, setPtsPair drops new pairs.
     */
    public final int mPtsMapLength = 100;

    // Each slot holds {dts in microseconds, source timestamp}; -1 marks a free slot.
    public long mPtsMap[][] = new long[mPtsMapLength][2];

    public SurfaceEncoder(String tag, String mime) {
        mMime = mime;
        TAG = tag;
        YCLog.info(tag, "SurfaceEncoder constructor mime:" + mMime);
    }

    public static boolean IsAvailable() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Counters for statLog: frames delivered, empty dequeue polls and total encoded bytes since
     * the last statLog call.
     */
    public long mOutputCount = 0;
    public long mOutputTryAngin = 0;
    public long mOutputSize = 0;

    static public AtomicBoolean mSecondTsWriten = new AtomicBoolean(false);

    public static String crashTsFirst = "mEncoderoderCrashTsFirst";
    public static String crashTsSecond = "mEncoderoderCrashTsSecond";
    /**
     * Set by findCodecNameAndSetColorFormat to the semi-planar YUV value whenever it finds a
     * codec; Init configures surface input and does not read it.
     */
    public static int mColorFormat;
    public static int[] supportedColorFormats = {
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
    };

    /**
     * Shared by all instances: written by upDateCodecIgnoreCodecWhiteList and overwritten by every
     * Init with the created codec's name.
     */
    public static String mCodecName;

    public static String getCodecName() {
        return mCodecName;
    }

    /**
     * Case-insensitive match of mime against each type the codec lists; false when it lists none.
     */
    public static boolean isSupportMime(MediaCodecInfo mediaCodecInfo, String mime) {
        boolean bSupportH264 = false;
        String[] types = mediaCodecInfo.getSupportedTypes();
        for (int i = 0; i < types.length; i++) {
            if (mime.equalsIgnoreCase(types[i])) {
                bSupportH264 = true;
                break;
            }
        }
        return bSupportH264;
    }

    /**
     * Name prefixes tried in the first pass of findCodecNameAndSetColorFormat; any codec whose
     * name starts with an unsupported prefix is skipped before this check, and that array is
     * empty.
     */
    public static final String[] supportedH264HwCodecPrefixes =
            {"OMX.IMG.", "OMX.Exynos.AVC.Encoder", "OMX.qcom."};
    public static final String[] unSupportedH264HwCodecPrefixes =
            {};

    /**
     * Rejects names with any of the listed prefixes, names ending in ".sw.dec", and every name not
     * starting with "OMX."; for example "OMX.qcom.video.encoder.avc" passes, while
     * "OMX.google.h264.encoder" does not.
     */
    public static boolean isDisabledCodec(String codecName) {
        if (codecName.startsWith("OMX.google.")) {
            return true;
        }
        if (codecName.startsWith("OMX.PV.")) {
            return true;
        }
        if (codecName.startsWith("OMX.ittiam")) {
            return true;
        }
        if (codecName.endsWith(".sw.dec")) {
            return true;
        }
        if (!codecName.startsWith("OMX.")) {
            return true;
        }
        return false;
    }

    /**
     * Allows the fallback to a non-whitelisted encoder; returns whether any H.264 encoder name was
     * found and stores it for getCodecName.
     */
    public static boolean upDateCodecIgnoreCodecWhiteList() {
        final String mime = "video/avc"; // H.264 Advanced Video
        String codecName = findCodecNameAndSetColorFormat(mime, true);
        mCodecName = codecName;
        return  (mCodecName != null);
    }

    /**
     * Returns null below API 17, when no encoder survives filtering, or when only non-whitelisted
     * encoders remain and ignoreCodecWhiteList is false.
     */
    public static String findCodecNameAndSetColorFormat(String mime, boolean ignoreCodecWhiteList) {
        // Codec lookup requires API 17 or above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return null;
        }

        List<MediaCodecInfo> list = new ArrayList<MediaCodecInfo>();
        // Walks the codec list from its last index down, so the candidate list holds encoders in
        // reverse system order.
        for (int i = MediaCodecList.getCodecCount() - 1; i >= 0; --i) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                continue;
            }
            if (!isSupportMime(info, mime)) {
                continue;
            }
            if (!isDisabledCodec(info.getName())) {
                list.add(info);
            }
        }

        // First try to find a hardware-based encoder.
        for (MediaCodecInfo info : list) {
            // j ends equal to the array length only when no unsupported prefix matched, which is
            // what the next check tests.
            int j = 0;
            for (j = 0; j < unSupportedH264HwCodecPrefixes.length; ++j) {
                if (info.getName().startsWith(unSupportedH264HwCodecPrefixes[j])) {
                    break;
                }
            }
            if (j < unSupportedH264HwCodecPrefixes.length) {
                continue;
            }
            for (j = 0; j < supportedH264HwCodecPrefixes.length; ++j) {
                if (info.getName().startsWith(supportedH264HwCodecPrefixes[j])) {
                    mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                    return info.getName();
                }
            }
        }

        // Without the fallback, a device whose only encoders lack a whitelisted prefix gets null.
        if (!ignoreCodecWhiteList) {
            return null;
        }

        // The fallback takes the list's last entry, which, because of the reversed walk, is the
        // surviving encoder with the lowest system index.
        if (list.size() == 0) {
            return null;
        }

        // Fall back to any remaining encoder.
        MediaCodecInfo swOnly = list.get(list.size() - 1);

        mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        return swOnly.getName();
    }

    /**
     * Returns the first format in the codec's own advertised order that is also in
     * supportedColorFormats, or 0 when none match.
     */
    public static int getSupportedColorFormat(MediaCodecInfo info) {
        int supportedColorFormat = 0;
        int[] colorFormats = info.getCapabilitiesForType("video/avc").colorFormats;
        for (int c : colorFormats) {
            for (int i = 0; i < supportedColorFormats.length; ++i) {
                if (supportedColorFormats[i] == c) {
                    supportedColorFormat = c;
                    return supportedColorFormat;
                }
            }
        }
        return supportedColorFormat;
    }

    /**
     * True if any type the encoder supports reports CBR on API 21+; always false on older versions
     * because EncoderCapabilities is not queried there.
     */
    private boolean isSupportedCBRMode(MediaCodecInfo mediaCodecInfo) {
        if (!mediaCodecInfo.isEncoder()) {
            return false;
        }

        String[] types = mediaCodecInfo.getSupportedTypes();
        for (int i = 0; i < types.length; ++i) {
            CodecCapabilities codecCapabilities =
                    mediaCodecInfo.getCapabilitiesForType(types[i]);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                EncoderCapabilities encoderCapabilities = codecCapabilities.getEncoderCapabilities();
                if (encoderCapabilities != null) {
                    if (encoderCapabilities.isBitrateModeSupported(EncoderCapabilities.BITRATE_MODE_CBR)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Stores into the first free slot (first column -1); when all slots are taken the pair is
     * dropped, and its frame later falls back in getAndRemoveEncodePts.
     */
    private void setPtsPair(long dtsMs, long pts) {
        for (int i = 0; i < mPtsMapLength; i++) {
            if (mPtsMap[i][0] == -1) {
                long[][] ptsMap = mPtsMap;
                ptsMap[i][0] = dtsMs;
                ptsMap[i][1] = pts;
                break;
            }
        }
    }

    /**
     * Marks all slots free; must run before the first setPtsPair, because a new Java array starts
     * at 0, not -1.
     */
    private void resetPtsMap() {
        for (int i = 0; i < mPtsMapLength; i++) {
            mPtsMap[i][0] = -1;
            mPtsMap[i][1] = -1;
        }
    }

    /**
     * The argument is the codec's presentationTimeUs, compared against the dstTsNs / 1000 values
     * stored by setPtsPair; a hit frees its slot and returns the stored source timestamp.
     */
    private long getAndRemoveEncodePts(long ptsNs) {
        long ptsMs = ptsNs / 1000;
        int countNeg = 0;
        for (int i = 0; i < mPtsMapLength; i++) {
            // Only the first matching slot is consumed, so two frames queued with the same
            // destination time map in slot order.
            if (mPtsMap[i][0] == ptsNs) {
                long pts = mPtsMap[i][1];
                mPtsMap[i][0] = -1;
                mPtsMap[i][1] = -1;
                return pts;
            } else if (mPtsMap[i][0] == -1) {
                countNeg++;
            }
        }
        // No match and no free slot means the table is full of stale pairs, so it is cleared to
        // let new pairs be stored.
        if (countNeg == 0) {
            YCLog.error(TAG, "pts doesn't map with empty slots, reset pts");
            resetPtsMap();
        }
        YCLog.error(TAG, "pts not found "+ptsMs);
        // On a miss, returns the given value divided by 1000, for example 33366000 gives 33366.
        return ptsNs/1000;
    }

    /**
     * Returns 0 on success and -1 otherwise; on a thrown error it tears down the codec and reports
     * the message to listener.onException with this streamId.
     */
    public int Init(long streamId, int width, int height, int framesPerSecond, int kbps, EncoderListener listener) {
        synchronized (this) {
            try {
                if (!IsAvailable()) {
                    YCLog.error(TAG, "h264 hardware encoder is not available");
                    return -1;
                }
                // Releases any previous codec first, so Init can be called again to restart with
                // new settings; the monitor is reentrant, so the nested lock is allowed.
                DeInit();
                YCLog.info(TAG, "Init w:" + width + " h:" + height + " fps:" + framesPerSecond + " bps:" + kbps + " streamId:" + streamId);
                mListener = listener;
                mWidth = width;
                mHeight = height;
                mFps = framesPerSecond;
                // Example: 800 kbps becomes 819200 bps.
                mBps = kbps * 1024;
                mStreamId = streamId;


                //注意确认手机是否支持在调用H.264硬编码
                mEncoder = MediaCodec.createEncoderByType(mMime);

                // Width and height are only raised to the codec's minimum, never lowered; for
                // example, a requested width of 64 with a supported lower bound of 96 becomes 96.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Range<Integer> widthRange = getWidthRange(mEncoder.getCodecInfo());
                    Range<Integer> heightRange = getHeightRange(mEncoder.getCodecInfo());
                    if (widthRange != null && mWidth < widthRange.getLower()) {
                        mWidth = widthRange.getLower();
                    }
                    if (heightRange != null && mHeight < heightRange.getLower()) {
                        mHeight = heightRange.getLower();
                    }
                }

                mCodecName = mEncoder.getName();
                mediaFormat = MediaFormat.createVideoFormat(mMime, mWidth, mHeight);

                YCLog.info(TAG, "Init: create media format successfully");

                if (mMime.equals("video/avc")) {
                    try {
                        MediaCodecInfo.CodecProfileLevel[] profileLevels = mEncoder.getCodecInfo().getCapabilitiesForType(mMime).profileLevels;
                        MediaCodecInfo.CodecProfileLevel tempCodecProfileLevel;
                        mLevel = 0;
                        mProfile = 0;
                        for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {

                            // pick the highest profile up to High 4:4:4, then its highest level
                            if (profileLevel.profile > MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444) {

                                continue;
                            }

                            if (mProfile < profileLevel.profile) {
                                tempCodecProfileLevel = profileLevel;
                                mProfile = tempCodecProfileLevel.profile;
                                mLevel = tempCodecProfileLevel.level;
                            } else if (mProfile == profileLevel.profile) {
                                if (mLevel < profileLevel.level) {
                                    mProfile = profileLevel.profile;
                                    mLevel = profileLevel.level;
                                }
                            }
                        }

                        // Profile and level keys are set only when some profile was found;
                        // otherwise the codec picks its defaults. The level is capped at 4.2 even
                        // when the codec supports more.
                        if (mProfile > 0) {

                            if (mLevel > MediaCodecInfo.CodecProfileLevel.AVCLevel42) {
                                mLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel42;
                            }
                            mediaFormat.setInteger(MediaFormat.KEY_PROFILE, mProfile);
                            mediaFormat.setInteger(MediaFormat.KEY_LEVEL, mLevel);
                        }

                    } catch (Throwable e) {
                        YCLog.error(TAG, "getCodecInfo error:" + YCLog.getExceptionString(e));
                    }
                }

                // COLOR_FormatSurface is needed for createInputSurface to supply frames.
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBps);
                if (isSupportedCBRMode(mEncoder.getCodecInfo())) {
                    YCLog.info(TAG, "Encoder set bitrate-mode CBR");
                    // The value 2 equals EncoderCapabilities.BITRATE_MODE_CBR; the string key is
                    // used as the raw format key name.
                    mediaFormat.setInteger("bitrate-mode", 2);
                }
                mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
                // The key-frame interval is given in seconds, so a sync frame is requested every 3
                // seconds.
                mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);

                // MediaCodec requires this order: configure, then createInputSurface, then start;
                // creating the surface after start fails.
                mEncoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                mInputSurface = mEncoder.createInputSurface();
                mBufferInfo = new MediaCodec.BufferInfo();
                mEncoder.start();

                mInitialized = true;
                // The pair table and queue are rebuilt on every successful Init, so timestamps
                // from a previous session cannot match.
                resetPtsMap();
                mPtsQueue = new LinkedList<>();

                YCLog.info(TAG, "codec=" + mCodecName + " start success, level = " + mLevel + ", profile = " + mProfile + " bitrate control:" + getBitrateControlMethod());

            } catch (Throwable t) {
                YCLog.error(TAG, YCLog.getExceptionString(t));
                // If createEncoderByType or configure threw, this releases the half-built codec so
                // a later Init starts clean.
                DeInit();
                mListener.onException(YCLog.getExceptionString(t), streamId);
            }

            // After the catch path mInitialized has been cleared by DeInit, so a failure yields
            // -1.
            return mInitialized ? 0 : -1;
        }
    }

    /**
     * Changes the target rate on a running codec on API 19+, using the same kbps * 1024 conversion
     * as Init; it does nothing before Init or after DeInit.
     */
    public void adjustBitRate(int kbps) {
        if (mEncoder == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int bps = kbps * 1024;
            Bundle bundle = new Bundle();
            bundle.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bps);
            mEncoder.setParameters(bundle);

            YCLog.info(TAG, "succeed to adjustBitRate " + bps);
        }
        else {
            YCLog.error(TAG, "adjustBitRate is only available on Android API 19+");
        }
    }

    /**
     * Asks the running codec to emit a sync frame soon; the value in the bundle is not used by the
     * request.
     */
    public void syncRequestKeyFrame() {
        if (mEncoder == null) {
            YCLog.info(TAG, "syncRequestKeyFrame mEncoder == null");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Bundle bundle = new Bundle();
            bundle.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            mEncoder.setParameters(bundle);

            YCLog.info(TAG, "succeed to syncRequestKeyFrame ");
        }
        else {
            YCLog.error(TAG, "syncRequestKeyFrame is only available on Android API 19+");
        }
    }

    public void offerEncoder(long bGetPriFourcc, int pData) {

    }

    /**
     * Byte-buffer input path: waits up to 12000 microseconds for an input buffer and drops the
     * frame with a log line if none is free.
     */
    public void offerEncoder(byte[] data, int len, long pts) {
        int inputBufferIndex = mEncoder.dequeueInputBuffer(200*60);
        if (inputBufferIndex >= 0) {
            // The input buffer array is fetched once and cached for later calls.
            if (mInputBuffers == null) {
                mInputBuffers = mEncoder.getInputBuffers();
            }
            ByteBuffer inputBuffer = mInputBuffers[inputBufferIndex];
            inputBuffer.clear();
            inputBuffer.put(data);
            // Marks len bytes from offset 0 as valid and tags them with pts as the presentation
            // time.
            mEncoder.queueInputBuffer(inputBufferIndex, 0, len, pts, 0);
        } else {

            YCLog.info(TAG, "offerEncoder dequeueInputBuffer fail ts:" + pts + " streamId:" + mStreamId);
        }
    }

    public void drainEncoder(boolean endOfStream, long srcTimeStamp, long dstTsNs) {
        drainEncoder(endOfStream, srcTimeStamp, dstTsNs, null);
    }

    /**
     * srcTimeStamp is the caller's timestamp for the frame and dstTsNs its destination time in
     * nanoseconds; clientData is passed through to onEncodedDataAvailable.
     */
    public void drainEncoder(boolean endOfStream, long srcTimeStamp, long dstTsNs, byte[] clientData) {

        try {
            if (!mInitialized) {
                // Lazy restart after DeInit or a failed drain, reusing the last width, height,
                // fps, rate and listener.
                Init(mStreamId, mWidth, mHeight, mFps, mBps / 1024, mListener);
            }
            // End of input is signalled here. Once at least one buffer has come out, the call then
            // returns without draining, so later calls have to collect the rest.
            if (endOfStream) {
                mEncoder.signalEndOfInputStream();
                if (mHasDoEncode) {
                    YCLog.info(TAG, "drainEncoder endOfStream && mHasDoEncode streamId:" + mStreamId);
                    return;
                }
            }

            // Both stores get the source timestamp before draining, so frames that come out in
            // this same call can already be matched.
            mPtsQueue.offer(srcTimeStamp);

            setPtsPair(dstTsNs / 1000, srcTimeStamp);
            ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();

            while (true) {
                // Waits up to 10 ms per poll; without endOfStream the first empty poll ends the
                // loop, so output not ready yet is collected by a later call.
                int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, 10000);
                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    mOutputTryAngin++;
                    // After end of input, empty polls keep looping until a buffer carries the
                    // END_OF_STREAM flag.
                    if (!endOfStream) {
                        break;

                    }

                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // Older APIs can swap the output buffer array; indices from
                    // dequeueOutputBuffer refer to the new array from here on.
                    encoderOutputBuffers = mEncoder.getOutputBuffers();

                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // nothing to do on a format change

                } else if (encoderStatus < 0) {
                    YCLog.info(TAG, "drainEncoder encoderStatus:" + encoderStatus + " streamId:" + mStreamId);

                } else {
                    ByteBuffer outputBuffer = encoderOutputBuffers[encoderStatus];
                    if (outputBuffer == null) {
                        throw new RuntimeException("encoderOutputBuffer " +
                                encoderStatus + " was null");

                    } else {
                        mHasDoEncode = true;
                    }

                    outputBuffer.position(mBufferInfo.offset);
                    outputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);

                    // Codec-config data (for H.264, the SPS/PPS headers) is sent as a header only;
                    // setting size to 0 keeps it from also being sent as a frame and from using a
                    // queued timestamp.
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {

                        mListener.onEncodedHeaderAvailable(outputBuffer, mBufferInfo.offset, mBufferInfo.size, mStreamId);
                        mBufferInfo.size = 0;
                    }
                    if (mBufferInfo.size != 0) {

                        // Example: a queued source timestamp of 10000 gives dts 9850. An empty
                        // queue makes the unboxing throw, which the catch below turns into DeInit.
                        long poll = mPtsQueue.poll();
                        long dts = poll - 150;
                        // pts comes from the pair table keyed by the codec's presentation time, so
                        // it stays correct even when frames come out in a different order from the
                        // calls.
                        long pts = getAndRemoveEncodePts(mBufferInfo.presentationTimeUs);
                        boolean keyFrameFlag = (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_SYNC_FRAME) != 0;

                        mListener.onEncodedDataAvailable(outputBuffer, mBufferInfo.offset,
                                mBufferInfo.size, dts, pts, keyFrameFlag,
                                mStreamId, clientData);

                        mOutputCount++;
                        mOutputSize += mBufferInfo.size;

                    }

                    // The buffer goes back to the codec right after the callbacks, so listeners
                    // must copy the data before returning.
                    mEncoder.releaseOutputBuffer(encoderStatus, false);
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;

                    }

                }
            }

        } catch (Throwable t) {
            // Any failure during a drain releases the codec; the next drainEncoder call re-runs
            // Init.
            DeInit();
            YCLog.error(this, t.getMessage());
        }
    }

    /**
     * Safe to call repeatedly: with no codec it only logs; the finally block releases and clears
     * mEncoder even if stop throws.
     */
    public void DeInit() {
        YCLog.info(TAG, "DeInit");
        synchronized (this) {
            try {
                if (mEncoder != null) {
                    mInitialized = false;
                    mEncoder.stop();
                }
            } catch (Throwable t) {
                YCLog.error(this, t.getMessage());
            } finally {
                if (mEncoder != null) {
                    mEncoder.release();
                }
                mEncoder = null;
            }
        }
    }

    public Surface getInputSurface() {
        return mInputSurface;
    }


    /**
     * Returns the supported width range of the first type the encoder lists, or null for a
     * non-encoder or below API 21; getHeightRange mirrors it for heights.
     */
    public Range<Integer> getWidthRange(MediaCodecInfo mediaCodecInfo) {
        if (!mediaCodecInfo.isEncoder()) {
            return null;
        }

        String[] types = mediaCodecInfo.getSupportedTypes();
        for (int i = 0; i < types.length; ++i) {
            CodecCapabilities codecCapabilities =
                    mediaCodecInfo.getCapabilitiesForType(types[i]);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
                if (videoCapabilities != null) {
                    return videoCapabilities.getSupportedWidths();
                }
            }
        }
        return null;
    }

    public Range<Integer> getHeightRange(MediaCodecInfo mediaCodecInfo) {
        if (!mediaCodecInfo.isEncoder()) {
            return null;
        }

        String[] types = mediaCodecInfo.getSupportedTypes();
        for (int i = 0; i < types.length; ++i) {
            CodecCapabilities codecCapabilities =
                    mediaCodecInfo.getCapabilitiesForType(types[i]);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
                if (videoCapabilities != null) {
                    return videoCapabilities.getSupportedHeights();
                }
            }
        }
        return null;
    }


    /**
     * dtsPassMs must be non-zero or the division throws; all three counters reset on each call.
     */
    public String statLog(long dtsPassMs) {
        // Bytes times 8 over milliseconds gives kilobits per second, for example 100000 bytes over
        // 1000 ms gives 800.
        long avgRate = mOutputSize * 8 / dtsPassMs;
        String log = " outCount:" + mOutputCount + " outSize:"
                + mOutputSize + " avgRate:" + avgRate + " try:"
                + mOutputTryAngin;

        mOutputCount = 0;
        mOutputTryAngin = 0;
        mOutputSize = 0;
        return log;
    }

    /**
     * How bitrate is controlled when the codec cannot change it at runtime; only logged by Init.
     */
    public enum BitrateControlMethod {
        NONE,
        ADJUST_TIMESTAMP,
        ADJUST_FRAMERATE
    }

    /**
     * NONE on API 19+ because adjustBitRate can set the rate directly; before that, the choice
     * follows the shared mCodecName.
     */
    public BitrateControlMethod getBitrateControlMethod() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            YCLog.info(TAG, "PARAMETER_KEY_VIDEO_BITRATE is available on Android API 19+");
            return BitrateControlMethod.NONE;
        }
        else if (mCodecName == null) {
            return BitrateControlMethod.NONE;
        }
        else if (mCodecName.toLowerCase().startsWith("OMX.qcom.".toLowerCase())) {
            return BitrateControlMethod.ADJUST_TIMESTAMP;
        }
        else {
            return BitrateControlMethod.ADJUST_FRAMERATE;
        }
    }
}
