/*
 * Java side of a native audio file player. The constructor creates the native player, and each
 * public method passes its arguments straight to one native method and returns that method's
 * result. End of playback is reported through the static postAudioFilePlayerEvent, which calls
 * whatever PlayerEndNotify was last registered. Because that handler sits in a static field, it is
 * shared by every AudioFilePlayer, and registering one on any instance replaces it for all of
 * them.
 */
package com.dallevex.sdk.live;

/**
 * 音频播放类
 *
 * @Description AudioFilePlayer <br>
 */
public class AudioFilePlayer {
    /**
     * A static field, so one handler serves all players; while it is null, end events are dropped.
     */
    public static PlayerEndNotify mPlayerEndNotify = null;

    public AudioFilePlayer() {
        // Creates the native player first, so the other native methods have a player to act on.
        nativeCreateAudioFilePlayer();
    }

    /**
     * @return boolean
     * @brief 打开音频文件
     * @param mediafile 媒体文件
     */
    public boolean Open(String mediafile) {
        return nativeOpen(mediafile);
    }

    /**
     * @return void
     * @brief 开始播放
     */
    public void Play() {
        nativePlay();
    }

    /**
     * @return void
     * @brief 停止播放
     */
    public void Stop() {
        nativeStop();
    }

    /**
     * @return void
     * @brief 暂停播放
     */
    public void Pause() {
        nativePause();
    }

    /**
     * @return void
     * @brief 重新开始
     */
    public void Resume() {
        nativeResume();
    }

    /**
     * @return void
     * @brief Seek到指定播放时间
     * @param timeStampMs
     */
    public void Seek(long timeStampMs) {
        nativeSeek(timeStampMs);
    }

    /**
     * @param volume
     * @return void
     * @brief 设置音频文件播放音量
     */
    public void SetPlayerVolume(long volume) {
        nativeSetPlayerVolume(volume);
    }

    /**
     * @return long
     * @brief 获取总的播放时间
     */
    public long GetTotalPlayLengthMS() {
        return nativeGetTotalPlayLengthMS();
    }

    /**
     * @return long
     * @brief 获取当前的播放时间
     */
    public long GetCurrentPlayTimeMS() {
        return nativeGetCurrentPlayTimeMS();
    }

    public void Destroy() {
        nativeDestroy();
    }

    public void EnableEqualizer(boolean bEnable) {
        nativeEnableEqualizer(bEnable);
    }

    /**
     * @param iRecord
     * @return void
     * @brief 设置播放的音频是否反馈到自己的MIC传给用户
     */
    public void SetFeedBackToMicMode(long iRecord) {
        nativeSetFeedBackToMicMode(iRecord);
    }

    public interface PlayerEndNotify {
        public void OnPlayerEnd();
    }

    /**
     * Replaces the shared static handler rather than one tied to this instance; passing null turns
     * off end notifications for every player.
     */
    public void SetPlayerEndHandle(PlayerEndNotify handle) {
        mPlayerEndNotify = handle;
    }

    public static void OnAudioFilePlayerEvent() {
        if (mPlayerEndNotify != null)
            mPlayerEndNotify.OnPlayerEnd();
    }

    /**
     * No Java code here calls this, hence the unused suppression; it only delegates to
     * OnAudioFilePlayerEvent.
     */
    @SuppressWarnings("unused")
    public static void postAudioFilePlayerEvent() {
        OnAudioFilePlayerEvent();
    }

    private native boolean nativeOpen(String mediafile);

    private native void nativePlay();

    private native void nativeStop();

    private native void nativePause();

    private native void nativeResume();

    private native void nativeSeek(long timeStampMs);

    private native long nativeGetTotalPlayLengthMS();

    private native long nativeGetCurrentPlayTimeMS();

    private native void nativeCreateAudioFilePlayer();

    private native void nativeDestroy();

    private native void nativeEnableEqualizer(boolean bEnable);

    private native void nativeSetPlayerVolume(long volume);

    private native void nativeSetFeedBackToMicMode(long iRecord);
}
