/*
 * Finds, once per process, the first hardware-accelerated H.264 decoder in the platform's regular
 * codec list. A lazily built singleton caches the result, and every caller gets the same answer,
 * including null, afterwards.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/** The device's hardware H.264 decoders; the best one is the first hardware decoder listed. */
public class OMXDecoderRank {
    private static final String MIME_AVC = "video/avc";
    /** A hardware decoder of the device. */
    public static class OMXDecoder {
        public final MediaCodecInfo info;

        OMXDecoder(MediaCodecInfo info) {
            this.info = info;
        }

        public String name() {
            return info.getName();
        }
    }

    private static OMXDecoderRank sInstance;
    private OMXDecoder mBest;
    private boolean mRanked = false;

    public static synchronized OMXDecoderRank instance() {
        if (sInstance == null) {
            sInstance = new OMXDecoderRank();
        }
        return sInstance;
    }

    /** The best hardware decoder, or null when the device has none. */
    public synchronized OMXDecoder getBestDecoder() {
        // The flag is set before the search, so a device with no match is searched only once and
        // then returns null.
        if (!mRanked) {
            mRanked = true;
            // REGULAR_CODECS leaves out codecs meant only for special uses.
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                // isHardwareAccelerated is a platform call available from API 29; software
                // decoders are skipped.
                if (info.isEncoder() || !info.isHardwareAccelerated()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (MIME_AVC.equalsIgnoreCase(type)) {
                        // The list's own order decides; the first AVC hardware decoder found is
                        // kept.
                        mBest = new OMXDecoder(info);
                        return mBest;
                    }
                }
            }
        }
        return mBest;
    }
}
