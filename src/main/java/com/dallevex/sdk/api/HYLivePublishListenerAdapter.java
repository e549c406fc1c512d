/*
 * A null-object base for publish listeners: a bare instance receives every IHYLivePublishListener
 * event and ignores it, and a subclass overrides only the events it handles. When the interface
 * gains a method, that method also needs an empty override here, or this class stops compiling as
 * a concrete class and every subclass breaks with it.
 */
package com.dallevex.sdk.api;

import java.util.Map;

/**
 * Implements every IHYLivePublishListener callback as an empty method: a caller subclasses it and
 * overrides only the events it cares about.
 */
public class HYLivePublishListenerAdapter implements IHYLivePublishListener {

    /**
     * Every body here is empty, so an override has nothing to chain to and need not call super.
     */
    @Override
    public void onAudioCaptureVolume(int volume) {
    }

    @Override
    public void onAudioPublishStatus(int publishStatus) {
    }

    @Override
    public void onEncodedVideoData(int clarity, long streamId,long chunkId, int chunkLength, byte[] pData) {
    }

    @Override
    public void onVideoBitrateChange(int rate) {
    }

    @Override
    public void onAudioPublishReady(int status) {
    }

    @Override
    public void onVideoPublishReady(int status) {
    }

    @Override
    public void onVideoRequireAnIFrame() {
    }

    @Override
    public void onVideoLinkError() {
    }

    @Override
    public void onSetVpListResult(int ret) {
    }

    @Override
    public void onEncodedAudioData(int size, long timeStamp, byte[] data) {
    }

    @Override
    public void onVideoLinkInfoNotify(int clinkType, int clinkInfo) {
    }

    @Override
    public void onUploadTestReport(int clientIp) {
    }

    @Override
    public void onEncodeVideoError() {
    }

    @Override
    public void onEncoderException(String message) {
    }

    @Override
    public void onUploadFlow(int bitrate) {
    }

    @Override
    public void onCloudStreamTaskRes(String taskId,int realVod,int code,Map<String,String> resultData) {
    }

    @Override
    public void onRtmpPublishStatus(PublishStatus qualityLevel) {
    }

    @Override
    public void onExternalDevicePlug() {
    }

    @Override
    public void onClarityConfigChange(int oldClarity, int newClarity) {
    }

    @Override
    public void onVideoPublishStatus(int flag) {
    }

    /**
     * Last override of the interface; a new interface method needs its own empty override added
     * next to this one.
     */
    @Override
    public void onRtmpNeedReconnection() {
    }
}
