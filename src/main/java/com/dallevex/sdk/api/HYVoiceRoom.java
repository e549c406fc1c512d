/*
 * Wraps one download stream and one upload stream that share a stream ID generated at
 * construction, and forwards each room, microphone and volume call to the stream that owns it.
 * Login, mute and room volume go to the download stream. Microphone, ear-back and pushed audio go
 * to the upload stream. Noise suppression and auto gain go to the HYMedia singleton, so they are
 * not scoped to this room. Opening the upload channel opens the audio module first, and closing
 * reverses that order.
 */
package com.dallevex.sdk.api;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.voiceRoom.HYVoiceRoomDownloadStream;
import com.dallevex.sdk.voiceRoom.HYVoiceRoomListener;
import com.dallevex.sdk.voiceRoom.HYVoiceRoomUploadStream;

public class HYVoiceRoom {

    public static final String TAG = "HYSDK/HYVoiceRoom";

    public HYVoiceRoomDownloadStream mDownloadStream;
    public HYVoiceRoomUploadStream mUpStream;
    public IHYVoiceRoomListener mListener;
    /**
     * The log tag combines uid and identity hash so two rooms for the same user stay
     * distinguishable. Both streams receive this object and the same stream ID. mListener holds a
     * default instance until login or setListener replaces it.
     */
    public HYVoiceRoom(long uid) {
        String logExtra = " [HYVoiceRoom-" + uid + "@" + hashCode() + "]";
        long preVoiceId = HYMedia.getInstance().generateStreamId(logExtra, 0);
        mDownloadStream = HYVoiceRoomDownloadStream.create(uid, preVoiceId, this);
        mUpStream = HYVoiceRoomUploadStream.create(uid, preVoiceId, this);
        mListener = new HYVoiceRoomListener();
    }

    /**
     * @param  uid       用户id
     */
    public static HYVoiceRoom create(long uid) {
        return new HYVoiceRoom(uid);
    }

    /**
     *  开启检测音频设置的接口
     */
    public void startMicTest(HYConstant.HYAudioUploadChannelConfig config , IHYVoiceRoomListener listener){
        // Hands the listener to the download stream only, leaving mListener unchanged.
        mDownloadStream.setLister(listener);
        // The mode value is the only difference between this and checkMic.
        mUpStream.openAudioModule(config,listener, HYVoiceRoomUploadStream.MicTesTMode.audioTestMode.getValue());
    }

    /**
     * 停止检测音频设置接口
     */
    public void stopMicTest(){
        mUpStream.closeAudioModule();
    }

    /**
     * 登录房间的接口
     *
     * @param config  拉流配置信息，具体见 {@link HYConstant.HYVoiceRoomLoginConfig HYConstant.HYVoiceRoomLoginConfig}
     * @param listener 回调接口
     */
    public void login(HYConstant.HYVoiceRoomLoginConfig config, IHYVoiceRoomListener listener) {
        // The listener stored here is the one openAudioUploadChannel later passes to the upload
        // stream.
        mListener = listener;
        mDownloadStream.login(config,listener);
    }

    /**
     * 检测麦接口
     * @param  config 配置信息，具体见 {@link HYConstant.HYAudioUploadChannelConfig HYConstant.HYAudioUploadChannelConfig}
     * @param  listener 回调接口
     */
    public void checkMic(HYConstant.HYAudioUploadChannelConfig config , IHYVoiceRoomListener listener){
        mDownloadStream.setLister(listener);
        mUpStream.openAudioModule(config,listener, HYVoiceRoomUploadStream.MicTesTMode.checkMicMode.getValue());
    }

    /**
     * 退出房间的接口
     */
    public void logout(){
        // These null checks let logout run after release. The other methods dereference the
        // streams directly and throw once release has cleared them.
        if(mUpStream != null){
            mUpStream.closeAudioModule();
            mUpStream.closeAudioUploadChannel();
        }
        if (mDownloadStream != null) {
            mDownloadStream.logout();
        }
    }

    /**
     * 开麦或关麦接口
     *
     * @param open true为开麦，false为关麦
     */
    public void openMic(boolean open) {
        mUpStream.openMic(open);
    }

    /**
     * 设置混音播放设备的耳返音量接口
     *
     * @param volume 音量
     */
    public void setEarBackVolume(int volume) {
        mUpStream.setPlaybackVolume(volume);
    }

    /**
     * 设置麦克风设备的采集音量接口
     *
     * @param volume 音量
     */
    public void setMicVolume(int volume) {
        mUpStream.setMicVolume(volume);
    }

    /**
     * 设置房间数据的混音音量接口
     *
     * @param volume 音量
     */
    public void setRoomVolume(int volume) {
        mDownloadStream.setRoomVolume(volume);
    }

    /**
     * 开启开启降噪接口
     *
     * @param close true开降噪，false关降噪
     */
    public void enableNoiseSuppression(boolean close) {
        // Applies through the singleton, so it affects the whole media layer rather than just this
        // room.
        HYMedia.getInstance().SetDenoise(close);
    }

    /**
     * 开启开启自动增益接口
     *
     * @param close true自动增益，false关增益
     */
    public void enableAutoGain(boolean close) {
        HYMedia.getInstance().EnableAutoGainControl(close);
    }

    /**
     * 开启也关闭耳返接口
     *
     * @param isOpenEarBack true为开启耳返，false为关闭耳返
     */
    public void enableEarBack(boolean isOpenEarBack) {
        mUpStream.enableEarBack(isOpenEarBack);
    }

    /**
     * 设置某个用户静音接口
     *
     * @param uid           操作用户的uid
     * @param targetUid     静音用户的uid
     * @param shouldBeMuted true为禁用，false为解禁
     */
    public void muteSpecificUser(long uid, long targetUid, boolean shouldBeMuted) {
        mDownloadStream.muteSpecificUser(uid,targetUid,shouldBeMuted);
    }

    /**
     * 设置全部用户静音接口
     *
     * @param shouldBeMuted true为禁用，false为解禁
     */
    public void muteAllUsers(boolean shouldBeMuted) {
        mDownloadStream.muteAllUsers(shouldBeMuted);
    }

    /**
     * 设置某个用户音量接口
     *
     * @param uid       操作用户的uid
     * @param targetUid 目标用户的uid
     * @param volume    音量
     */
    public void setSpecificUserVolume(long uid, long targetUid, int volume) {
        mDownloadStream.setSpecificUserVolume(uid,targetUid,volume);
    }

    public void release(){
        // Both streams are released before the references are cleared. A second release call
        // throws because mDownloadStream is already null.
        mDownloadStream.release();
        mUpStream.release();

        mDownloadStream = null;
        mUpStream = null;
        mListener = null;
    }


    /**
     *  推音频文件(编码)数据
     */
    public boolean pushEncodedAudioData(byte[] data, HYConstant.AUDIO_ENCODE_TYPE codecType, long pts) {
        // The result of the upload stream is returned unchanged.
        return mUpStream.pushEncodedAudioData(data, codecType, pts);
    }

    /**
     *  推音频文件(PCM)数据
     */
    public boolean pushRawAudioData(byte[] data, long sampleRate) {
        return mUpStream.pushRawAudioData(data, sampleRate);
    }

    /**
     *  设置回调函数
     * @param listener 回调接口
     */
    public void setListener(IHYVoiceRoomListener listener) {
        mListener = listener;
    }

    /**
     * 开启推语音配置
     * @param config 配置信息，具体见 {@link HYConstant.HYAudioUploadChannelConfig HYAudioUploadChannelConfig}
     */
    public void openAudioUploadChannel(HYConstant.HYAudioUploadChannelConfig config) {
        // Uses mListener, meaning the one from login or setListener, otherwise the default. It
        // passes the same mode as startMicTest.
        mUpStream.openAudioModule(config, mListener, HYVoiceRoomUploadStream.MicTesTMode.audioTestMode.getValue());
        // The module must be opened on the line above before the channel is opened here.
        mUpStream.openAudioUploadChannel();
    }

    /**
     * 关闭推语音
     */
    public void closeAudioUploadChannel(){
        // stopMicTest closes only the module, while this also closes the channel.
        mUpStream.closeAudioModule();
        mUpStream.closeAudioUploadChannel();
    }
}
