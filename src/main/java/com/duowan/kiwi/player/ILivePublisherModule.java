/*
 * Contract for a publisher that sends microphone audio and camera video, controls camera, screen
 * capture and background music, and notifies registered ILivePublishListener objects. The AEC_TYPE
 * constants are the values for setAecType.
 */
package com.duowan.kiwi.player;

import com.dallevex.sdk.api.HYCameraPreViewLayout;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePublisherConfig;

public interface ILivePublisherModule {
    int AEC_TYPE_SOFTWARE = 0;
    int AEC_TYPE_BUILD_IN = 1;
    int AEC_TYPE_BOTH = 2;

    void retryPublish();
    void setAecType(int aecType);
    void setMicVolume(int micVolume);
    void startPublishAudio(HYConstant.LINK_MIC_TYPE linkMicType, long seqId, String streamName);
    void stopPublishAudio();
    void startPublishVideo(HYLivePublisherConfig config, HYCameraPreViewLayout cameraPreViewLayout);
    void stopPublishVideo();

    void switchCamera();
    void startCaptureScreen();
    void stopCaptureScreen();
    void playBGM(String path);
    boolean setBGMVolume(float volume);
    void stopBGM();

    void addListener(ILivePublishListener listener);
    void removeListener(ILivePublishListener listener);
}
