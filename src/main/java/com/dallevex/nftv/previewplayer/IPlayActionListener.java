/*
 * Callbacks for the start and stop of play; the stop callback carries a fragmentInvisible flag.
 */
package com.dallevex.nftv.previewplayer;

public interface IPlayActionListener {

    /**
     * 开始播放时的事件回调
     */
    void onStartPlay();

    /**
     * 停止播放时的事件回调
     */
    void onStopPlay(boolean fragmentInvisible);
}
