/*
 * Callbacks for remote streams arriving or stopping, playback pause and resume, and per-uid volume
 * changes.
 */
package com.duowan.kiwi.player;

public interface IMicPlayerListener {
    void onStreamArrived(String streamName);
    void onStreamStopped(String streamName);

    void onResume();
    void onPause();

    void onMicVolumeChanged(long uid, int volume);
}
