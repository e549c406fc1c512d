/*
 * Empty implementation of every ILivePlayerStateChangedListener callback, so a listener can extend
 * it and override only the events it needs.
 */
package com.duowan.kiwi.player;

public class ILivePlayerListener implements ILivePlayerStateChangedListener {
    @Override
    public void onPlayBegin() {
    }

    @Override
    public void onPlayLoading() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPlayEnd() {
    }

    /**
     * The parameters are named width and height, while the interface names them resolution and
     * bitrate; the same two ints arrive by position.
     */
    @Override
    public void onVideoMetaInfo(int width, int height) {

    }

    /**
     * 当视频分辨率变化时
     *
     */
    public void onVideoSizeChanged(int w, int h){

    }
    public void onFlvOverHttpStatus(int status, int errorCode, int netConnectCount){

    }

    @Override
    public void onSeiData(byte[] data, int type, int pts, int dts, int length) {

    }

    @Override
    public void onSwitchDecoder(boolean hardwareDecode, boolean switchSucc) {

    }

    @Override
    public void onSwitchStreamMode(int mode) {
    }

    @Override
    public void onHevcDecodeError() {

    }

    @Override
    public void onVideoDecodeSlowNotify(int code) {

    }


    @Override
    public void onPlayerCreated() {

    }
}
