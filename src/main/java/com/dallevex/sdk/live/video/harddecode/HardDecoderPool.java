/*
 * Keeps up to two idle hard decode ways in one static, lock-guarded list for reuse. Any way
 * returned beyond that limit is quit at once.
 */
package com.dallevex.sdk.live.video.harddecode;

import java.util.LinkedList;

/** Spare hard decode ways, made ahead so a starting stream need not build one. */
public class HardDecoderPool {
    private static final int MAX_SIZE = 2;
    private static final LinkedList<HardDecodeWay> sPool = new LinkedList<>();

    public static synchronized HardDecodeWay BorrowDecoder() {
        // poll returns null when the pool is empty, so the caller must build its own way then.
        return sPool.poll();
    }

    public static synchronized void ReturnDecoder(HardDecodeWay decoder) {
        // Keeps at most MAX_SIZE spares. Any extra way is quit rather than kept.
        if (sPool.size() < MAX_SIZE) {
            sPool.add(decoder);
        } else {
            decoder.Quit();
        }
    }

    public static synchronized void Release() {
        for (HardDecodeWay decoder : sPool) {
            // Quits every pooled way before clearing, so no decoder stays open after Release.
            decoder.Quit();
        }
        sPool.clear();
    }
}
