/*
 * Callbacks a player fires for loading, start, pause, resume and end, plus stream details such as
 * video size, SEI data, decoder switches and decode errors.
 */
package com.duowan.kiwi.player;

/**
 * 直播播放器生命周期回调
 */
public interface ILivePlayerStateChangedListener {
    void onPlayLoading();

    void onPlayBegin();

    void onPlayEnd();

    void onPause();

    void onResume();

    /**
     * These positions are named resolution and bitrate here, but ILivePlayerListener names them
     * width and height.
     */
    void onVideoMetaInfo(int resolution, int bitrate);
    void onVideoSizeChanged(int w, int h);
    void onFlvOverHttpStatus(int status, int errorCode, int netConnectCount);
    void onSeiData(byte[] data, int type, int pts, int dts, int length);
    void onSwitchStreamMode(int mode);
    void onSwitchDecoder(boolean hardwareDecode, boolean switchSucc);
    void onHevcDecodeError();
    void onVideoDecodeSlowNotify(int nFullVoteCount);
    void onPlayerCreated();
}
