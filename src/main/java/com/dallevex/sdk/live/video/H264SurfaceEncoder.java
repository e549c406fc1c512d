/*
 * Wraps a MediaCodec H.264 encoder that takes frames through an input Surface and hands encoded
 * output to an EncoderListener. A static block records the platform's default AVC encoder name at
 * class load. Init rebuilds the codec, chooses a profile and level from its capabilities, creates
 * the input surface and resets per-session timestamp state. After each frame is drawn into the
 * surface, the caller runs drainEncoder, which records the frame's timestamps, pulls ready
 * outputs, and sends codec-config data as a header and all other data as frames. Output timestamps
 * are matched back to the caller's frame timestamps through a FIFO queue and a fixed 100-slot pts
 * map.
 */
package com.dallevex.sdk.live.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.encode.EncoderListener;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

public class H264SurfaceEncoder {

    /**
     * Chosen from the codec name in getBitrateControllMethod.
     */
    public enum BitrateControllMethod
    {
        UNKNOWN,
        ADJUST_TIMESTAMP,
        ADJUST_FRAMERATE
    };

    public MediaFormat mediaFormat;

    public int mWidth;
    public int mHeight;
    public int mFps;
    /**
     * Target bit rate in bits per second.
     */
    public int mBps;

    public MediaCodec mEncoder;

    public Surface mInputSurface;
    public EncoderListener mListener;
    /**
     * Frame timestamps in submission order; each delivered frame takes the oldest one, which
     * relies on outputs arriving in submission order with one output per input.
     */
    public Queue<Long> mPtsQueue;
    /**
     * True only between a successful start in Init and the next DeInit; drainEncoder re-runs Init
     * whenever it is false.
     */
    public boolean mInitialized = false;

    /**
     * Reused for every dequeueOutputBuffer call in drainEncoder.
     */
    public MediaCodec.BufferInfo mBufferInfo;
    /**
     * Level and profile picked in Init, also written to the log.
     */
    public int mLevel;
    public int mProfile;

    public static int mColorFormat; // determined by actual codec we use

    public static int[] supportedColorFormats = { MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar };

    public static final String[] supportedH264HwCodecPrefixes = { "OMX.IMG.",
            "OMX.Exynos.AVC.Encoder", "OMX.qcom." };

    public static final String[] unSupportedH264HwCodecPrefixes = {};

    public static AtomicBoolean mSecondTsWriten = new AtomicBoolean(false);

    public static String crashTsFirst = "mEncoderoderCrashTsFirst";

    public static String crashTsSecond = "mEncoderoderCrashTsSecond";

    /**
     * Left null when the default encoder cannot be created or its name fails isDisabledCodec;
     * IsAvailable then reports false.
     */
    public static String mCodecName  = null;

    static{
        // Creates the default encoder for the MIME type only to read its name, then releases it;
        // any Throwable, including a failed creation, leaves the name null and is logged.
        MediaCodec encoder = null;
        try{
            String mime = "video/avc";
            encoder = MediaCodec.createEncoderByType(mime);
            if (encoder != null){
                mCodecName = encoder.getName();
                encoder.release();
                if (isDisabledCodec(mCodecName)){
                    mCodecName = null;
                }
            }
        }catch (Throwable armConfigError){
            if (encoder != null) {
                encoder.release();
            }
            mCodecName = null;
            YCLog.error("H264SurfaceEncoder", "find hard encoder fail, reason:" + armConfigError);
        }
    }

    public static String getCodecName() {
        return mCodecName;
    }

    /**
     * Requires JELLY_BEAN_MR2, the level at which MediaCodec.createInputSurface becomes available.
     */
    public static boolean IsAvailable() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }

        return mCodecName != null;
    }

    /**
     * Replaces the default-encoder name with the result of the list scan, allowing the fallback
     * codec; returns true when a name was found.
     */
    public static boolean upDateCodecIgnoreCodecWhiteList() {
        mCodecName = findCodecNameAndSetColorFormat(MediaFormat.MIMETYPE_VIDEO_AVC, true);
        return mCodecName == null == false;
    }

    /**
     * Scans from the highest codec index down and keeps encoders that list the MIME type and pass
     * isDisabledCodec, then returns the first one whose name has a supported prefix. With
     * ignoreCodecWhiteList it falls back to the last kept codec, which is the lowest-index
     * survivor. It sets mColorFormat, which Init here does not read, because input comes from a
     * surface.
     */
    public static String findCodecNameAndSetColorFormat(String mime, boolean ignoreCodecWhiteList) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            return null;

        List<MediaCodecInfo> codecInfos = new ArrayList<>();

        for (int i = MediaCodecList.getCodecCount() - 1; i >= 0; --i) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            // filter not encoder
            if (!info.isEncoder()) {
                continue;
            }

            // filter not avc type
            if (!isSupportMime(info, mime)) {
                continue;
            }

            // filter black list
            if (isDisabledCodec(info.getName())) {
                continue;
            }

            codecInfos.add(info);
        }

        for (MediaCodecInfo info : codecInfos) {
            int j = 0;
            for (; j < unSupportedH264HwCodecPrefixes.length; ++j) {
                if (info.getName().startsWith(unSupportedH264HwCodecPrefixes[j])) {
                    info = null;
                    break;
                }
            }

            if (info == null) {
                continue;
            }

            for (j = 0; j < supportedH264HwCodecPrefixes.length; ++j) {
                if (info.getName().startsWith(supportedH264HwCodecPrefixes[j])) {
                    mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                    return info.getName();
                }
            }
        }

        if (!ignoreCodecWhiteList) {
            return null;
        }

        // fall back to the last collected codec
        if (codecInfos.size() == 0) {
            return null;
        }
        MediaCodecInfo info = codecInfos.get(codecInfos.size() - 1);
        mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        return info.getName();
    }

    /**
     * First AVC color format the codec advertises that is also in supportedColorFormats, or 0 when
     * none match.
     */
    public static int getSupportedColorFormat(MediaCodecInfo info) {
        int[] formats = info.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).colorFormats;
        for (int f : formats) {
            for (int i = 0; i < supportedColorFormats.length; ++i) {
                if (supportedColorFormats[i] == f) {
                    return f;
                }
            }
        }
        return 0;
    }

    /**
     * Rejects names with the listed prefixes, names ending in ".sw.dec", and names not starting
     * with "OMX.".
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
        // illegal codec
        if (codecName.endsWith(".sw.dec")) {
            return true;
        }
        if (!codecName.startsWith("OMX.")) {
            return true;
        }
        return false;
    }

    public static boolean isSupportMime(MediaCodecInfo codecInfo, String mime) {
        String[] types = codecInfo.getSupportedTypes();
        for (int i = 0; i < types.length; i++) {
            if (mime.equalsIgnoreCase(types[i])) {
                return true;
            }
        }
        return false;
    }

    /*
     * @return	0 in Success
     * 			-1 in Failed
     */
    public int Init(int width, int height, int fps, int bps, EncoderListener listener) { //bps encoder target bps
        synchronized (this) {
            try {
                // Initialize
                if (!IsAvailable()) {
                    YCLog.error("H264SurfaceEncoder", "h264 hardware encoder is not available");
                    return -1;
                }

                // Releases any previous codec, so calling Init again replaces the encoder rather
                // than keeping two.
                DeInit();

                YCLog.info("H264SurfaceEncoder", "Init.");

                mWidth = width;
                mHeight = height;
                mFps = fps;
                // For example, bps 500 gives 512000.
                mBps = bps * 1024;//src tartget bps is kb/s!

                mEncoder = MediaCodec.createByCodecName(mCodecName);
                mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, mWidth, mHeight);
                YCLog.info("H264SurfaceEncoder", "H264SurfaceEncoder::Init: create media format successfully");

                // Profile and level probing is best-effort: its errors are logged and the format
                // is configured without those keys.
                try {
                    MediaCodecInfo codecInfo = mEncoder.getCodecInfo();
                    int target = 64;
                    MediaCodecInfo.CodecProfileLevel[] profileLevels = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).profileLevels;
                    int maxLevel = 0;
                    int maxProfile = 0;
                    // Picks the highest profile not above 64, and the highest level listed for
                    // that profile. For example, entries (1, 512), (8, 2048), (8, 4096) and
                    // (65536, 8192) give profile 8 at level 4096, because 65536 is over the limit.
                    for (MediaCodecInfo.CodecProfileLevel pL : profileLevels) {
                        if (pL.profile <= target) {
                            if (maxProfile < pL.profile) {
                                maxProfile = pL.profile;
                                maxLevel = pL.level;
                            }
                            else if (maxProfile == pL.profile && maxLevel < pL.level) {
                                maxProfile = pL.profile;
                                maxLevel = pL.level;
                            }
                        }
                    }
                    mProfile = maxProfile;
                    mLevel = maxLevel;
                    // If no profile is at or below 64, maxProfile stays 0 and neither key is set;
                    // the level sent is capped at 8192.
                    if (maxProfile > 0) {
                        mLevel = maxLevel > 8192 ? 8192 : maxLevel;
                        mediaFormat.setInteger(MediaFormat.KEY_PROFILE, maxProfile);
                        mediaFormat.setInteger(MediaFormat.KEY_LEVEL, mLevel);
                    }
                }
                catch (Throwable e) {
                    YCLog.error(this, "getCodecInfo error " + e.getMessage());
                }

                // format
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBps);

                mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);

                mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);

                mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3); // 3s

                mEncoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                // createInputSurface must come after configure and before start.
                mInputSurface = mEncoder.createInputSurface();
                mBufferInfo = new MediaCodec.BufferInfo();

                mEncoder.start();
                // Reached only after start succeeds; an exception earlier leaves this false, and
                // the method returns -1.
                mInitialized = true;
                mListener = listener;

                // Clears all 100 slots, and the fresh queue drops any timestamps left from the
                // previous session.
                resetPtsMap();
                mPtsQueue = new LinkedList<>();

                YCLog.info("H264SurfaceEncoder", "codec=" + mCodecName + " start success, level = " + mLevel + ", profile = " + mProfile);
            } catch (Exception e) {
                YCLog.error(this, e.getMessage());
            }

            return mInitialized == true ? 0 : -1;
        }
    }

    /**
     * Clears mInitialized before stopping, then releases and nulls the codec in finally, even when
     * stop throws.
     */
    public void DeInit() {
        synchronized (this) {
            try {
                if (mEncoder!=null){
                    mInitialized = false;
                    mEncoder.stop();
                }

            } catch (Throwable ex) {
                YCLog.error(this, ex.getMessage());
            } finally {
                if (mEncoder!=null){
                    mEncoder.release();
                }
                mEncoder = null;

            }
        }
    }

    /**
     * Unlike Init and DeInit, this method does not lock. It re-initialises first if an earlier
     * failure tore the encoder down. With endOfStream it only signals end of input and drains
     * nothing. Otherwise it records the frame, then loops on dequeueOutputBuffer, waiting up to 10
     * ms (10000 µs) each time, until no output is ready or end of stream is flagged. Any Throwable
     * tears the encoder down through DeInit, so the next call runs Init again.
     */
    public void drainEncoder(boolean endOfStream, long frameTs, long inputPts) {
        try {
            if (!mInitialized) {
                // mBps is stored in bps, Init expects kb/s
                Init(mWidth, mHeight, mFps, mBps / 1024, mListener);
            }
            if (endOfStream) {
                mEncoder.signalEndOfInputStream();
            }
            else {
                mPtsQueue.offer(frameTs);
                // 记录编码pts与帧pts的对应关系
                setPtsPair(inputPts / 1000, frameTs);
                ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
                for (;;) {
                    int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, 10000);
                    // endOfStream is always false inside this branch, so a timeout always ends the
                    // loop.
                    if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        // no output available yet
                        if (!endOfStream) {
                            break;      // out of loop
                        }
                    } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        // not expected for an encoder
                        encoderOutputBuffers = mEncoder.getOutputBuffers();
                    } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    } else if (encoderStatus < 0) {
                    } else { // encoderStatus >= 0
                        ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                        if (encodedData == null) {
                            throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                        }

                        // Narrows the buffer to the valid bytes so listeners read only this
                        // output.
                        encodedData.position(mBufferInfo.offset);
                        encodedData.limit(mBufferInfo.offset + mBufferInfo.size);

                        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            // 回调头数据
                            mListener.onEncodedHeaderAvailable(encodedData, mBufferInfo.offset, mBufferInfo.size, 0);
                            // Zeroing the size keeps config data from also being sent as a frame;
                            // the buffer is still released below.
                            mBufferInfo.size = 0;
                        }

                        if (mBufferInfo.size != 0) {
                            // Takes the oldest queued frame timestamp and subtracts a fixed 150;
                            // if the queue is empty, unboxing null throws, and the catch below
                            // tears the encoder down.
                            long resultFramePts = mPtsQueue.poll() - 150;
                            long resultEncodePts = getAndRemoveEncodePts(mBufferInfo.presentationTimeUs);
                            boolean isKeyFrame = (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                            mListener.onEncodedDataAvailable(encodedData, mBufferInfo.offset, mBufferInfo.size, resultFramePts, resultEncodePts, isKeyFrame, 0, null);
                        }

                        mEncoder.releaseOutputBuffer(encoderStatus, false);
                        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            break;      // out of loop
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            DeInit();
            YCLog.error(this, ex.getMessage());
        }
    }

    public Surface getInputSurface() {
        return mInputSurface;
    }

    /**
     * A null name gives UNKNOWN; names starting with the prefix, compared case-insensitively, give
     * ADJUST_TIMESTAMP; all other names give ADJUST_FRAMERATE.
     */
    public BitrateControllMethod getBitrateControllMethod() {
        if (mCodecName == null) {
            return BitrateControllMethod.UNKNOWN;
        }

        return mCodecName.toLowerCase().startsWith("OMX.qcom.".toLowerCase()) ? BitrateControllMethod.ADJUST_TIMESTAMP : BitrateControllMethod.ADJUST_FRAMERATE;
    }

    /** Marks every slot of the pts map as empty. */
    private void resetPtsMap() {
        for (int i = 0; i < mPtsMapLength; ++i) {
            mPtsMap[i][ENCODE_PTS] = TS_INITIALIZATION;
            mPtsMap[i][FRAME_PTS] = TS_INITIALIZATION;
        }
    }

    /**
     * Stores the pair in the first empty slot; when all 100 slots are taken, the pair is dropped
     * and the later lookup for that frame falls back.
     */
    private void setPtsPair(long encodeTs, long frameTs) {
        for (int i = 0; i < mPtsMapLength; ++i) {
            if (mPtsMap[i][ENCODE_PTS] == TS_INITIALIZATION) {
                mPtsMap[i][ENCODE_PTS] = encodeTs;
                mPtsMap[i][FRAME_PTS] = frameTs;
                return;
            }
        }
    }

    /**
     * Returns and frees the frame pts stored under encodeTs. On a miss it counts empty slots, and
     * if none are empty the map is full of stale entries and is cleared. A miss then returns
     * encodeTs / 1000.
     */
    private long getAndRemoveEncodePts(long encodeTs) {
        long ts;
        int ok = 0;
        for (int i = 0; i < mPtsMapLength; ++i) {
            if (mPtsMap[i][ENCODE_PTS] == encodeTs) {
                ts = mPtsMap[i][FRAME_PTS];
                mPtsMap[i][ENCODE_PTS] = TS_INITIALIZATION;
                mPtsMap[i][FRAME_PTS] = TS_INITIALIZATION;
                return ts;
            } else {
                if (mPtsMap[i][ENCODE_PTS] == TS_INITIALIZATION) {
                    ++ok;
                }
            }
        }
        if (ok == 0) { // 没有查找到ts，并且map也无空闲ts可复用，reset ts
            YCLog.error(this,"pts doesn't map with empty slots, reset pts");
            resetPtsMap();
        }

        ts = encodeTs / 1000; // 异常情况下用的srcPts，转成ms
        YCLog.error(this,"pts not found " + ts);
        return ts;
    }

    /**
     * Because this is a constant-initialised final field, mPtsMap below is sized from it when the
     * object is built, before any method runs.
     */
    public final int mPtsMapLength = 100;
    /**
     * Marks an empty slot, so a real key or timestamp equal to -1 cannot be told apart from an
     * empty one.
     */
    private static final long TS_INITIALIZATION = -1;
    private static final int ENCODE_PTS = 0;
    private static final int FRAME_PTS = 1;
    /**
     * Row i holds the encode key at ENCODE_PTS and the frame pts at FRAME_PTS.
     */
    public long mPtsMap[][] = new long[mPtsMapLength][2];
}
