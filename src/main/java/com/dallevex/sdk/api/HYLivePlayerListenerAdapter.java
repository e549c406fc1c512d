/*
 * Gives every IHYLivePlayerListener callback an empty body, so a listener can extend this class
 * and override only the events it cares about while the rest are accepted and dropped. The class
 * is concrete and marks each method with @Override. Any method added to or removed from the
 * interface must therefore be mirrored here, or compilation fails.
 */
package com.dallevex.sdk.api;

import com.dallevex.sdk.live.MediaEvent;
import com.dallevex.sdk.live.YCMessage;

import java.util.List;
import java.util.Map;

public class HYLivePlayerListenerAdapter implements IHYLivePlayerListener {

    /**
     * onPlayStatus, onError, onPlayEvent, onSwitchStreamResult and onStartAutoStreamSwitch are the
     * only callbacks here that receive the HYLivePlayer. A listener shared by several players can
     * tell those players apart only in these five.
     */
    @Override
    public void onPlayStatus(HYLivePlayer player, int bufferedLength) {

    }

    @Override
    public void onError(HYLivePlayer player, HYConstant.LivePlayerError error) {

    }

    @Override
    public void onPlayEvent(HYLivePlayer player, HYConstant.LivePlayerPlayEventType mask) {

    }

    @Override
    public void onRecorderStatus(int recordId, int status, int duration, String reserve) {

    }

    @Override
    public void onRecorderRecord(int recordId, String path, int err) {

    }

    @Override
    public void onVideoLinkInfoNotify(int state, int linkId) {

    }

    @Override
    public void onVideoMetaInfoNotify(int sceneType, int status) {

    }

    @Override
    public void onAudioRenderVolume(long time, int volume) {

    }

    @Override
    public void onVoiceRenderVolume(long uid, int volume) {

    }

    @Override
    public void onStatistic(String deviceInfo, String[] info1, String[] info2) {

    }

    @Override
    public void onSwitchStreamResult(HYLivePlayer player, boolean isSuccess, YCMessage.SwitchStreamResult.ErrorCode errorCode, boolean isUserSet, int lineId) {

    }

    @Override
    public void onVideoSendAbnormality(int sceneType, long bodyBytes, long headBytes, int sendSpeed, int sendAbnormalCountMax, Map<Byte, Integer> sendInfo, Map<Byte, String> reserve) {

    }

    @Override
    public void onVideoStageTime(int id, long time) {

    }

    @Override
    public void onSetVpListResult(int retCode, String ipList) {

    }

    @Override
    public void onVideoViewerStat(long previewId, Map<Integer, Integer> screen, Map<Long, YCMessage.StreamStatInfo> pubStat, String startTime, String endTime, int rank, int total, String reserve) {

    }

    @Override
    public void onVideoP2PStatInfo(int periodSeconds, int uid, int sid,
                                   long currentTime, int index,
                                   int type, int timeS,
                                   Map<String, Integer> p2pBase, Map<String, Integer> p2pBytes,
                                   Map<Integer, Long> p2pType, Map<String, String> reserve) {

    }

    @Override
    public void onVideoCodeType(int codecType) {

    }

    @Override
    public void onHYStreamDelayReport(List<MediaEvent.HYStreamDelayStatics> staticsList) {

    }

    @Override
    public void onHYStreamTotalDelayReport(int nTotalDelayMs) {

    }

    @Override
    public void onVideoFrameLossNotify(int nWidth, int nHeight, int nFPS, int nFrameLoss, int nVideoRate, int nAudioRate) {

    }

    /**
     * onNoVideoInfo is overloaded. Overriding the one-argument form leaves the form that also
     * takes a stream index empty, so a subclass that wants both must override each one.
     */
    @Override
    public void onNoVideoInfo(int errCode) {

    }

    @Override
    public void onNoVideoInfo(int streamIndex, int errCode) {

    }

    /**
     * By default, decoded video and audio data is ignored. An override runs on whatever thread the
     * caller invokes it from, and this class does not control which.
     */
    @Override
    public void onDecodedVideoData(HYConstant.HYDecodedVideoData data) {

    }

    @Override
    public void onDecodedAudioData(int sampleRate, int channels, int sampleBits, byte[] buffer) {

    }

    @Override
    public void onBadQualityReason(int reason) {

    }

    @Override
    public void onMixAudioVolume(Map<Long, Integer> volumeMaps) {

    }

    @Override
    public void onFlvOverHttpStatus(int httpCode, int dataLength, int port, int timeMs, byte[] data, int dataSize) {

    }

    @Override
    public void onTransTimeInfo(int audioCached, Map<Integer, Integer> transTimeInfo) {

    }

    @Override
    public void onCdnRate(int streamType, int ratio, int width, int height) {

    }

    @Override
    public void onStartAutoStreamSwitch(HYLivePlayer player, int currentLineIndex, int targetLineIndex) {

    }

    @Override
    public void onVideoDecodeSlowNotify(int leftMs, int frames, int costMs, int avgMs, int previewId) {

    }
}
