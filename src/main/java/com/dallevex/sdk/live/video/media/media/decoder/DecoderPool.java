/*
 * Keeps one static list of decoders and hands them out by type and hard-decode flag.
 * createDecoderIfNeed first asks findAvailableDecoder for an idle match, which marks it used and
 * then closes and drops every other idle decoder. Only when nothing matches does it build a new
 * decoder, mark it used and add it to the list.
 */
package com.dallevex.sdk.live.video.media.media.decoder;

import com.dallevex.sdk.live.utils.YCLog;

import java.util.ArrayList;

public class DecoderPool {
    private static ArrayList<Decoder> mDecoderList = new ArrayList<>();
    private static final String TAG = "[KWMediaModule]Decoder";

    public static Decoder createDecoderIfNeed(int decoderType, boolean enableHardDecode) {
        Decoder decoder = null;
        YCLog.info(TAG, "createDecoderIfNeed %d %b", decoderType, enableHardDecode);
        // Example: with an idle hard type-0 decoder in the pool, a request for (0, true) returns
        // it. A request for (0, false) finds no match, so the idle one is closed and removed and a
        // new soft HYDecoder is created.
        decoder = findAvailableDecoder(decoderType, enableHardDecode);
        if (decoder == null) {
            switch (decoderType) {
                case 0:
                    decoder = new HYDecoder();
                    break;
                case 3:
                    decoder = new GPUDecoder();
                    break;
                default:
                    break;
            }
            YCLog.info(TAG, "createDecoder");
            decoder.setEnableHardDecode(enableHardDecode);
            decoder.setUsed(true);
            mDecoderList.add(decoder);
        } else {
            decoder.setUsed(true);
        }
        return decoder;
    }

    private static void removeUnusedDecoder() {
        // The loop walks backwards so each removal does not shift entries it has not yet visited.
        for (int i = mDecoderList.size() - 1; i >= 0; i--) {
            Decoder decoder = mDecoderList.get(i);
            if (!decoder.isUsed()) {
                decoder.closeDecoder();
                mDecoderList.remove(decoder);
            }
        }
    }

    private static Decoder findAvailableDecoder(int decoderType, boolean enableHardDecode) {
        Decoder decoder = null;
        int count = mDecoderList.size();
        YCLog.info(TAG, "DecoderPool size:%d", count);
        for (int i = 0; i < count; i++) {
            decoder = mDecoderList.get(i);
            if (!decoder.isUsed() && decoderType == decoder.getDecoderType() && enableHardDecode == decoder.isEnableHardDecode()) {
                break;
            }
            decoder = null;
        }
        // The match is marked used before the sweep, so removeUnusedDecoder keeps it while closing
        // the other idle decoders.
        if (decoder != null) {
            decoder.setUsed(true);
        }
        removeUnusedDecoder();
        return decoder;
    }
}
