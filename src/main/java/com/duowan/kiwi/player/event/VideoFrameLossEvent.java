/*
 * Immutable event carrying three video frame counters: frames played, frames lost on the network,
 * and frames discarded.
 */
package com.duowan.kiwi.player.event;

public class VideoFrameLossEvent {
    public final int playCnt;
    public final int netLossCnt;
    public final int discardCnt;

    public VideoFrameLossEvent(int playCnt, int netLossCnt, int discardCnt) {
        this.playCnt = playCnt;
        this.netLossCnt = netLossCnt;
        this.discardCnt = discardCnt;
    }
}
