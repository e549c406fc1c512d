/*
 * Callbacks reporting a published audio stream's readiness, status and capture volume by stream
 * name.
 */
package com.duowan.kiwi.player;

public interface ILivePublishListener {
    void onReady(String streamName);

    void onAudioPublishStatus(String streamName, int status);

    void onAudioCaptureVolume(String streamName, int volume);
}
