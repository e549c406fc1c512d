/*
 * Keeps a process-wide list of decoders and reuses an idle one whose type and hard-decode flag
 * match before building a new one. Any lookup also closes and drops every other idle decoder, so
 * after a lookup the list holds only decoders marked in use.
 */
package com.dallevex.sdk.live.video.deprecate.media.decoder;

import com.dallevex.sdk.live.utils.YCLog;

import java.util.ArrayList;

public class DecoderPool {
    public final static String TAG = "[KWMediaModule]Decoder";

    public static ArrayList<Decoder> mDecoderList = new ArrayList<>();

    public static Decoder createDecoderIfNeed(int decoderType, boolean isEnableHardDecode){
        YCLog.info(TAG, "createDecoderIfNeed %d %b", decoderType, isEnableHardDecode);
        Decoder decoder = findAvailableDecoder(decoderType, isEnableHardDecode); //可回收的已创建的解码器
        if (decoder != null) {
            decoder.setUsed(true);
            return decoder;
        }

        // Type 0 builds an HYDecoder and type 3 a GPUDecoder; the new decoder takes the requested
        // hard flag and joins the list as used.
        switch (decoderType){
            case 0:
                decoder = new HYDecoder();
                break;
            case 3:
                decoder = new GPUDecoder();
                break;
        }

        YCLog.info(TAG, "createDecoder");
        decoder.setEnableHardDecode(isEnableHardDecode);
        decoder.setUsed(true);
        mDecoderList.add(decoder);
        return decoder;
    }

    public static Decoder findAvailableDecoder(int decoderType, boolean isEnableHardDecode) {  //找到可使用的解码器
        Decoder found = null;
        int size = mDecoderList.size();
        YCLog.info(TAG, "DecoderPool size:%d", size);
        for (int i = 0; i < size; ++i) {
            Decoder decoder = mDecoderList.get(i);
            if (!decoder.isUsed() && decoderType == decoder.getDecoderType() &&
                    isEnableHardDecode == decoder.isEnableHardDecode()) { //可回收的已创建的解码器
                found = decoder;
                break;
            }
        }
        // The match is marked used first, so only the other unused decoders are closed and removed.
        if (found != null) {
            found.setUsed(true);
        }
        // Example: idle A(0, hard), busy B(3, soft), idle C(0, hard). A request for (0, hard)
        // returns A, closes and removes C, and keeps B.
        removeUnusedDecoder();
        return found;
    }

    public static void removeUnusedDecoder() {
        // Walks backwards so that removing an entry does not shift the ones not yet checked.
        // closeDecoder runs while the decoder is still unused, which lets it unregister its OMX
        // callback.
        for (int j = mDecoderList.size() - 1; j >= 0; j--) {
            Decoder decoder = mDecoderList.get(j);
            if (!decoder.isUsed()) {
                decoder.closeDecoder();
                mDecoderList.remove(decoder);
            }
        }

    }

}
