/*
 * Receives player events: creation, loading, begin, pause, resume, end with a return code, mute
 * changes, decoder and stream-mode switches, video size and metadata, decode errors and
 * FLV-over-HTTP status. Some events pass the presenter uid as int, others as long.
 */
package com.dallevex.nftv.player.live.api.player;

public interface ILivePlayerStateChangedListener {

    /**
     * @param retCode 播放结束的返回码
     */
    void onPlayEnd(long presenterUid, int retCode);

    void onPlayLoading();

    void onPlayerCreated();

    void onPlayBegin(long presenterUid);

    void onResume(long presenterUid);

    void onPause(long presenterUid);

    void onHevcDecodeError();

    void onFlvOverHttpStatus(int presenterUid, int status, int curTime);

    void onVideoDecodeSlowNotify(int presenterUid);

    void getMosaicImageData(long presenterUid, int lType);

    void onVideoSizeChanged(int bitRate, int width);

    void onVideoMetaInfo(int width, int height);

    void onMuteChanged(long presenterUid, boolean isMute);

    void onSwitchDecoder(boolean isToH265, boolean toSoftDecode);

    void onSwitchStreamMode(int newMode);

    void onVideoStreamStart(long presenterUid);

}
