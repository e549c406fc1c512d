/*
 * A do-nothing implementation of every player state callback, with each method body empty. A
 * subclass can extend it and override only the events it needs, and the rest are silently ignored.
 */
package com.dallevex.nftv.player.live.impl.player;

import com.dallevex.nftv.player.live.api.player.ILivePlayerStateChangedListener;

/**
 * Every callback returns at once and keeps no state, so an instance can be registered with any
 * number of players.
 */
public class ILivePlayerListener implements ILivePlayerStateChangedListener {

    @Override
    public void onPlayBegin(long presenterUid) {

    }

    @Override
    public void onPlayEnd(long presenterUid, int retCode) {

    }

    @Override
    public void onPlayerCreated() {

    }

    @Override
    public void onPause(long presenterUid) {

    }

    @Override
    public void onResume(long presenterUid) {

    }

    @Override
    public void onPlayLoading() {

    }

    @Override
    public void onFlvOverHttpStatus(int status, int httpCode, int extra) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onVideoMetaInfo(int width, int height) {

    }

    @Override
    public void onSwitchDecoder(boolean isFlvOrHls, boolean switchCDNMode) {

    }

    @Override
    public void getMosaicImageData(long playerId, int key) {

    }


    public void onSeiData(byte[] seidata, int dts, int size, int pts, int seiPts) {

    }

    @Override
    public void onHevcDecodeError() {

    }

    @Override
    public void onSwitchStreamMode(int mode) {

    }

    @Override
    public void onVideoDecodeSlowNotify(int level) {

    }

    @Override
    public void onMuteChanged(long presenterUid, boolean isMute) {
    }

    @Override
    public void onVideoStreamStart(long presenterUid) {
    }
}
