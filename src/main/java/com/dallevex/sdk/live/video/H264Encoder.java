/*
 * Wraps a MediaCodec H.264 encoder that is fed from byte buffers. A static scan of the device
 * codec list picks an encoder name once, at class load. Init then configures and starts that
 * codec. Each frame goes through DequeueInputBuffer (the caller fills inputTmp), then
 * PushAndEncodeFrame (queues the input and pulls at most one encoded frame), then
 * ReleaseOutputBuffer on the index returned. The first output whose leading four bytes equal the
 * int 1 is kept in spsPpsBuffer as the header and is not returned as a frame. Every instance
 * method locks on the object, and DeInit stops and releases the codec.
 */
package com.dallevex.sdk.live.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import com.dallevex.sdk.live.utils.YCLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class H264Encoder {

    /**
     * Format last built in Init and passed to configure.
     */
    public MediaFormat mediaFormat;

    public int mWidth;
    public int mHeight;
    public int mFps;
    /**
     * Target bit rate in bits per second, already scaled from the kb/s value given to Init.
     */
    public int mBps;

    public MediaCodec h264enc;

    /**
     * Arrays fetched from the codec on each DequeueInputBuffer call and again when the codec
     * reports changed output buffers; codec indexes are looked up in whichever arrays are current.
     */
    public ByteBuffer[] inputs;
    public ByteBuffer[] outputs;

    /**
     * inputTmp is the cleared input buffer for the last dequeued index, which the caller fills;
     * outputTmp is the output buffer for the index PushAndEncodeFrame last returned.
     */
    public ByteBuffer inputTmp, outputTmp;
    /**
     * Stays null until an output starting with the four-byte value 1 arrives; it then holds that
     * output at position 0, with its byte count in headerLen.
     */
    public ByteBuffer spsPpsBuffer = null;

    /**
     * outPts and outSize describe the frame in outputTmp, copied from its BufferInfo.
     */
    public long outPts;
    public int outSize;

    public int headerLen = 0;

    /**
     * Set whenever findCodecNameAndSetColorFormat returns a name; Init passes it as the input
     * color format.
     */
    public static int mColorFormat; // determined by actual codec we use

    public static int[] supportedColorFormats = { MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar };

    public static final String[] supportedH264HwCodecPrefixes = { "OMX.IMG.",
            "OMX.Exynos.AVC.Encoder" };

    public static final String[] unSupportedH264HwCodecPrefixes = {};

    /**
     * Resolved once at class load with the whitelist enforced, so it stays null unless some codec
     * matches a supported prefix; upDateCodecIgnoreCodecWhiteList can replace it later.
     */
    public static String mCodecName = findCodecNameAndSetColorFormat(MediaFormat.MIMETYPE_VIDEO_AVC, false);

    /**
     * Init calls this first; a null name also covers devices below JELLY_BEAN_MR1, where the
     * finder returns null.
     */
    public static boolean IsAvailable() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }

        if (mCodecName == null) {
            YCLog.error("H264Encoder", "can't find h264 encoder");
            return false;
        }
        return true;
    }

    /**
     * Re-runs the search with the fallback allowed, so a device with no whitelisted encoder can
     * still get one; returns true when a name was found.
     */
    public static boolean upDateCodecIgnoreCodecWhiteList() {
        mCodecName = findCodecNameAndSetColorFormat(MediaFormat.MIMETYPE_VIDEO_AVC, true);
        return mCodecName == null == false;
    }

    /**
     * Scans codecs from the highest index down and keeps encoders that list the MIME type and pass
     * isDisabledCodec. It returns the first kept codec whose name has a supported prefix. When
     * ignoreCodecWhiteList is set it falls back to the last kept codec, which is the lowest-index
     * survivor: survivors at indexes 3 and 1 are kept as [3, 1], so codec 1 is returned. Both
     * paths that return a name set mColorFormat to semi-planar YUV 420.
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
            // The exclusion list is empty, so this loop never rejects a codec.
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
     * Returns the first AVC color format the codec advertises that also appears in
     * supportedColorFormats, or 0 when none match; the codec's own order decides which one wins.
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
     * Rejects names with the listed prefixes, names ending in ".sw.dec", and any name that does
     * not start with "OMX.".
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
    public int Init(int width, int height, int fps, int bps) { //bps encoder target bps
        synchronized (this) {
            try {
                // Initialize
                if (!IsAvailable()) {
                    YCLog.error("H264Encoder", "h264 hardware encoder is not available");
                    return -1;
                }

                YCLog.info("H264Encoder", "Init.");

                mWidth = width;
                mHeight = height;
                mFps = fps;
                // For example, bps 800 gives 819200 bits per second.
                mBps = bps * 1024;//src tartget bps is kb/s!

                // Any exception from here on is caught below and turned into -1.
                h264enc = MediaCodec.createByCodecName(mCodecName);
                mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, mWidth, mHeight);
                mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBps);

                // Names matching this prefix, compared case-insensitively, get constant-quality
                // mode; all others get constant bit rate.
                if (mCodecName.toLowerCase().startsWith("OMX.qcom.".toLowerCase())) {
                    mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
                }
                else{
                    mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
                }

                mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
                mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3); // 3s

                h264enc.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                h264enc.start();

                // Cleared so the first output of this session is again treated as the header.
                spsPpsBuffer = null;

                YCLog.info("H264Encoder", "codec=" + mCodecName + " start success.");
            } catch (Exception e) {
                YCLog.error(this, e);
                return -1;
            }
        }
        return 0;
    }

    /**
     * Does not null h264enc or reset spsPpsBuffer; if Init failed before creating the codec, the
     * resulting exception is caught and logged.
     */
    public void DeInit() {
        synchronized (this) {
            try {
                h264enc.stop();
                h264enc.release();
            } catch (Exception e) {
                YCLog.error(this, e);
            }
        }
    }

    /**
     * Returns the codec's input index, or a negative status when no buffer frees up within 200 ms
     * (200*1000 µs). On success inputTmp is the cleared buffer the caller must fill before passing
     * the same index to PushAndEncodeFrame.
     */
    public int DequeueInputBuffer() {
        synchronized (this) {
            inputs = h264enc.getInputBuffers();
            outputs = h264enc.getOutputBuffers();

            int bufIn = h264enc.dequeueInputBuffer(200*1000);

            if(bufIn >= 0 ) {
                inputTmp = inputs[bufIn];
                inputTmp.clear();
            }

            int offset = bufIn;
            return offset;
        }
    }

    /**
     * return index = output buffer index, index <0 is error
     */

    public int PushAndEncodeFrame(int index,int size, long pts)
    {
        synchronized (this) {
            int ret = 0;
            int offset = -1;
            try {
                // Flags 0 means no end-of-stream or config marking; size bytes from offset 0 of
                // the buffer are encoded.
                h264enc.queueInputBuffer(index, 0, size, pts, 0);

                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

                // Get the encoded output.
                while(ret >= 0) {
                    int bufOut = h264enc.dequeueOutputBuffer(bufferInfo, 0);

                    if(bufOut >= 0) {
                        if(spsPpsBuffer != null) {
                            offset = bufOut;
                            outputTmp = outputs[bufOut];
                            ret = offset;
                            outSize = bufferInfo.size;
                            outPts = bufferInfo.presentationTimeUs;

                            // Skips the release below, so the caller owns this buffer and must
                            // pass the index to ReleaseOutputBuffer after reading outputTmp.
                            break;
                        } else {
                            // Until SPS/PPS is stored, the output is treated as the header.
                            byte[] outData = new byte[bufferInfo.size];
                            outputs[bufOut].get(outData);

                            spsPpsBuffer = ByteBuffer.allocateDirect(bufferInfo.size + 8);
                            spsPpsBuffer.put(outData);
                            spsPpsBuffer.position(0);

                            // Reads the first four bytes big-endian. Only 00 00 00 01, the
                            // four-byte start code, accepts the output as header; any other output
                            // is dropped, and the next output is tried as the header.
                            int value = spsPpsBuffer.getInt();
                            if(1 == value)
                            {
                                spsPpsBuffer.position(0);
                                headerLen = bufferInfo.size;
                            }
                            else
                            {
                                headerLen = 0;
                                spsPpsBuffer = null;
                            }
                        }

                        h264enc.releaseOutputBuffer(bufOut, false);

                    } else if(bufOut == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        // After refreshing, the loop stops and the call returns -1 even though the
                        // input was queued.
                        inputs = h264enc.getInputBuffers();
                        outputs = h264enc.getOutputBuffers();
                        break;
                    } else {
                        break;
                    }
                }
            } catch(Exception e) {
                YCLog.error(this, e);
                offset = -1;
            }
            return offset;
        }
    }

    /**
     * Call once for each index PushAndEncodeFrame returned; header and discarded outputs are
     * released inside that method.
     */
    public void ReleaseOutputBuffer(int index)
    {
        synchronized (this) {
            h264enc.releaseOutputBuffer(index, false);
        }
    }

}
