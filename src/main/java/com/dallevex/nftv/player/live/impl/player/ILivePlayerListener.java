package com.dallevex.nftv.player.live.impl.player;

import com.dallevex.nftv.player.live.api.player.ILivePlayerStateChangedListener;

/**
 * Adapter with empty bodies for every callback, so a subclass overrides only the events it needs;
 * any callback left alone is silently dropped.
 */
public class ILivePlayerListener implements ILivePlayerStateChangedListener {

    @Override
    public void onPlayBegin() {

    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public void onPlayerCreated() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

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

    /**
     * Named like a getter but returns nothing; here the request for mosaic image data is ignored
     * unless a subclass overrides it.
     */
    @Override
    public void getMosaicImageData(long playerId, int key) {

    }


    @Override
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
}
