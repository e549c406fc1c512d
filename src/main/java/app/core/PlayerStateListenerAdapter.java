/*
 * Adapter for ILivePlayerStateChangedListener whose callbacks all have empty bodies. A subclass
 * can override only the player events it needs and inherit no-ops for the rest.
 */
package app.core;

import com.dallevex.nftv.player.live.api.player.ILivePlayerStateChangedListener;

/**
 * 播放器状态变化监听adapter
 */
public class PlayerStateListenerAdapter implements ILivePlayerStateChangedListener {

    @Override
    public void onPlayBegin(long streamId) {
    }

    @Override
    public void onPause(long streamId) {

    }

    @Override
    public void onResume(long streamId) {

    }

    @Override
    public void onPlayEnd(long streamId, int exitCode) {
    }

    @Override
    public void onPlayLoading() {

    }

    @Override
    public void onVideoStreamStart(long streamId) {

    }

    @Override
    public void onPlayerCreated() {

    }

    @Override
    public void getMosaicImageData(long streamId, int error) {

    }

    @Override
    public void onMuteChanged(long streamId, boolean mute) {

    }

    @Override
    public void onSwitchStreamMode(int mode) {

    }

    @Override
    public void onSwitchDecoder(boolean delayOrSwitchFailure, boolean switchDefinition) {

    }

    @Override
    public void onFlvOverHttpStatus(int domain, int errorType, int errorCode) {

    }

    public void onSeiData(byte[] data, int length, int duration, int pts, int repeat) {

    }

    @Override
    public void onVideoMetaInfo(int width, int height) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onHevcDecodeError() {

    }

    @Override
    public void onVideoDecodeSlowNotify(int during) {

    }

}
