/*
 * Contract for playing a list of remote audio streams at a chosen quality, with stop, retry,
 * pause, resume, release, speaker volume and listener registration.
 */
package com.duowan.kiwi.player;

import java.util.List;

public interface IMicPlayerModule {
    void startPlay(List<String> streamList, int audioquality);
    void stopPlay();
    void stopPlayOneStream(String streamName);
    void retryStartPlay();
    boolean isPlaying();
    void release();

    void pausePlay();
    void resumePlay();
    boolean isPause();

    void setVirtualSpeakerVolume(int virtualSpeakerVolume);

    void addListener(IMicPlayerListener listener);
    void removeListener(IMicPlayerListener listener);
}
