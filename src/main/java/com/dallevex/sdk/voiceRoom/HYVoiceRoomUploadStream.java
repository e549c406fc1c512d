/*
 * Manages one voice-room audio stream through two separate states: the local audio module
 * (CLOSE/OPEN) and the upload channel (CLOSE/OPEN/WORK). openAudioModule applies the config and
 * starts mic recording, and openAudioUploadChannel asks HYMedia for a channel. HYMedia then calls
 * onPublishReady, which moves the channel from OPEN to WORK and starts upload. Push methods
 * deliver frames only in WORK, and bEnableUpload makes start and stop requests go out only when
 * the state changes. The HYMedia listener stays registered while either state is open and is
 * cleared by whichever close call leaves both closed.
 */
package com.dallevex.sdk.voiceRoom;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYVoiceRoom;
import com.dallevex.sdk.api.IHYVoiceRoomListener;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *  语音房间对外接口，
 *  负责音频开关、上下麦、音频推流相关接口管理
 *
 */

public class HYVoiceRoomUploadStream implements IHYVoiceRoomUploadStreamListener {
    public static final String TAG = "HYSDK/HYVoiceRoomUploadStream";

    public HYVoiceRoom mVoiceRoom;

    public long mRoomId;
    public long mStreamId;
    public int mAppId;
    /**
     * Holds an UPLOAD_STATUS value; the push methods test it for WORK before sending anything.
     */
    public AtomicInteger mUploadStatus = new AtomicInteger();
    public AtomicInteger mAudioStatus = new AtomicInteger();
    /**
     * True after a YCStartAudioUpload was sent and before the matching stop; getAndSet on it keeps
     * start and stop requests paired.
     */
    public AtomicBoolean bEnableUpload = new AtomicBoolean();
    public HYConstant.HYAudioUploadChannelConfig mConfig = new HYConstant.HYAudioUploadChannelConfig();
    public IHYVoiceRoomListener mLister;
    /**
     * Only stored and logged here; the actual volume goes to HYMedia in setMicVolume.
     */
    public int mMicVolume = 100;
    /**
     * True until openAudioUploadChannel and again after closeAudioUploadChannel; enableEarBack
     * reads it.
     */
    public boolean mMicTestMode = true;

    /**
     * Frames sent since the last stats line; printPushStatus resets it.
     */
    public int mPushFrameCnt = 0;
    /**
     * Zero means no stats window has started yet.
     */
    public long mLastPrintLogTime = 0;

    public static HYVoiceRoomUploadStream create(long roomId,long streamId,HYVoiceRoom voiceRoom){
        return new HYVoiceRoomUploadStream(roomId, streamId, voiceRoom);
    }
    public HYVoiceRoomUploadStream(long roomId,long streamId,HYVoiceRoom voiceRoom){
        mRoomId = roomId;
        mStreamId = streamId;
        mVoiceRoom = voiceRoom;
        mAppId = HYMedia.getInstance().getAppId();
        this.mUploadStatus.set(UPLOAD_STATUS.CLOSE.getValue());
        this.mAudioStatus.set(AUDIO_STATUS.CLOSE.getValue());
        this.bEnableUpload.set(false);

        YCLog.info(TAG,"create HYVoiceRoomUploadStream : " + this);
    }

    public void closeAudioModule(){
        // getAndSet reads the old state and closes in one step, so only one caller sees OPEN and
        // sends the close request.
        int status = this.mAudioStatus.getAndSet(AUDIO_STATUS.CLOSE.getValue());

        YCLog.info(TAG,"HYVoiceRoomUploadStream closeAudioModule,status = " + status);

        // Clears the listener before the early return below, so it is cleared even if the module
        // was already closed, as long as the channel is closed too.
        if(this.mUploadStatus.get() == UPLOAD_STATUS.CLOSE.getValue()){
            HYMedia.getInstance().setVoiceRoomUploadStreamListener(mStreamId,null);
        }

        if(status == AUDIO_STATUS.CLOSE.getValue())
            return;

        if(mConfig.mAudioSource == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_MIC.getValue()){
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCCloseMicRecording(mStreamId));
            HYMedia.getInstance().SetAudioEarBackStatus(false,-1);
        }
        else{
            YCLog.error(TAG,"HYVoiceRoomUploadStream closeAudioModule AudioSource != AUDIO_SOURCE_MIC");
        }
    }

    public boolean pushRawAudioData(byte []data,long timestampMs){
        // Frames are dropped unless onPublishReady has moved the channel to WORK.
        if(this.mUploadStatus.get() != UPLOAD_STATUS.WORK.getValue()){
            return false;
        }

        boolean bFailed = false;

        // Only a PCM source pushes here; for other sources nothing is sent and false is returned,
        // despite the name bFailed.
        if(mConfig.mAudioSource == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM.getValue()){
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushPcmAudioData(mStreamId,
                    data,data.length,
                    1,
                    (int) timestampMs,
                    0,
                    10));

            mPushFrameCnt += 1;
            bFailed = true;
        }

        // Uses a 20-second stats window, counted only when a frame was sent.
        printPushStatus(20 * 1000);

        return bFailed;
    }

    public boolean pushEncodedAudioData(byte []data, HYConstant.AUDIO_ENCODE_TYPE type, long timestampMs){
        if(this.mUploadStatus.get() != UPLOAD_STATUS.WORK.getValue()){
            return false;
        }

        boolean bFailed = false;

        // Only an ENCODED source pushes here; the return value is true exactly when the frame was
        // handed to HYMedia.
        if(mConfig.mAudioSource == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_ENCODED.getValue()){
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushEncodedAudioData(mStreamId,
                    data,data.length,
                    type.getValue(),
                    (int)timestampMs
            ));

            mPushFrameCnt += 1;
            bFailed = true;
        }

        printPushStatus(20 * 1000);

        return bFailed;
    }

    private void printPushStatus(long printInterval){
        long curTime = System.currentTimeMillis();
        // The first call only starts the window, so nothing is logged until at least one interval
        // has passed.
        if(mLastPrintLogTime == 0){
            mLastPrintLogTime = curTime;
            return;
        }

        if(curTime < mLastPrintLogTime + printInterval)
            return;

        // Keeps one decimal place in integer maths. Example: 500 frames in 20000 ms gives
        // 500*1000*10/20000 = 250, logged as "25.0fps".
        long fps = mPushFrameCnt * 1000;
        fps *= 10;
        fps /= (curTime - mLastPrintLogTime);

        YCLog.info(TAG,"printPushStatus audioSource = "+mConfig.mAudioSource+",in last " + (curTime - mLastPrintLogTime) + "ms, push " + mPushFrameCnt + " frames that " + (fps/10) + "." + (fps%10) + "fps");

        mLastPrintLogTime = curTime;
        mPushFrameCnt = 0;
    }

    public void setLister(IHYVoiceRoomListener lister){
        mLister = lister;
    }

    public void setMicVolume(int volume){
        HYMedia.getInstance().SetVirtualMicVolume(volume);

        // A volume below 5 stops upload instead of sending near-silence; 5 and above restarts it
        // if it was stopped.
        if(volume < 5){
            if(bEnableUpload.getAndSet(false))
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopAudioUpload(mStreamId));
        }
        else{
            if(!bEnableUpload.getAndSet(true))
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartAudioUpload(mStreamId));
        }

        mMicVolume = volume;

        YCLog.info(TAG,"HYVoiceRoomUploadStream setMicVolume volume:" + mMicVolume);
    }

    public void openMic(boolean bOpen){
        // Only sends a start or stop request when bEnableUpload actually changes, so repeated
        // calls with the same argument send nothing.
        if(bOpen){
            if(!bEnableUpload.getAndSet(true))
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartAudioUpload(mStreamId));
        }
        else{
            if(bEnableUpload.getAndSet(false))
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopAudioUpload(mStreamId));
        }

        YCLog.info(TAG,"HYVoiceRoomUploadStream setMicVolume open:" + bOpen);
    }

    public void setPlaybackVolume(int volume){
        HYMedia.getInstance().SetPlaybackVirtualVolume(volume);

        YCLog.info(TAG,"HYVoiceRoomUploadStream setPlaybackVolume volume:" + volume);
    }

    public void openAudioModule(HYConstant.HYAudioUploadChannelConfig config, IHYVoiceRoomListener lister,int systemVolume){
        // Does nothing unless the module is closed, so a second open without a close is ignored.
        if(this.mAudioStatus.get() != AUDIO_STATUS.CLOSE.getValue())
            return;


        // The state is set to OPEN before the setup work so that a concurrent open returns early.
        this.mAudioStatus.set(AUDIO_STATUS.OPEN.getValue());

        YCLog.info(TAG,"HYVoiceRoomUploadStream openAudioModule");

        mConfig = config;

        mLister = lister;

        // Builds a numeric config map from the config fields; VAD on is sent as 3 and off as 0.
        Map<Integer,Integer> adds = new HashMap<>();
        adds.put(201,mConfig.mAudioRecordQualityLevel);
        adds.put(50,mConfig.mAudioCodeRate);
        adds.put(404,mConfig.mEnableVad == true?3:0);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId,adds));

        if(mConfig.mAudioSource == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_MIC.getValue()){
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCOpenMicRecording(mStreamId,systemVolume));
            // Registers for callbacks while the module is open, even without an upload channel.
            HYMedia.getInstance().setVoiceRoomUploadStreamListener(mStreamId,this);
            HYMedia.getInstance().SetAecType(2);
        }
        else{
            YCLog.error(TAG,"HYVoiceRoomUploadStream openAudioModule AudioSource != AUDIO_SOURCE_MIC");
            // Only the mic source is opened here. Config, listener and SetConfigs are already
            // applied, but the state goes back to CLOSE.
            this.mAudioStatus.set(AUDIO_STATUS.CLOSE.getValue());
        }
    }

    public void enableEarBack(boolean enable){
        // Test mode passes -1 as the second argument and live mode passes 40; mMicTestMode chooses
        // between them.
        if(mMicTestMode)
            HYMedia.getInstance().SetAudioEarBackStatus(enable,-1);
        else
            HYMedia.getInstance().SetAudioEarBackStatus(enable,40);
        YCLog.info(TAG,"HYVoiceRoomUploadStream SetAudioEarBackStatus enable:"+enable+" testMode:"+mMicTestMode);
    }

    public void openAudioUploadChannel(){
        // Only moves on from CLOSE; the channel stays in OPEN until onPublishReady moves it to
        // WORK.
        if(this.mUploadStatus.get() != UPLOAD_STATUS.CLOSE.getValue())
            return;

        this.mUploadStatus.set(UPLOAD_STATUS.OPEN.getValue());

        YCLog.info(TAG,"HYVoiceRoomUploadStream openAudioUploadChannel ");

        mMicTestMode = false;

        // Uses whatever mConfig holds, which is the default instance if openAudioModule has never
        // run.
        if(mConfig.mAudioSource == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_MIC.getValue()){
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCOpenAudioUploadChannel(mRoomId,true));
        }
        else if(mConfig.mAudioSource == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM.getValue()
                || mConfig.mAudioSource == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_ENCODED.getValue()){
            // PCM and encoded sources start a live stream with the channel count, sample rate and
            // quality level from mConfig.
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartEncodedAudioLive(mStreamId,mConfig.mAudioChannels,mConfig.mAudioSample,mConfig.mAudioRecordQualityLevel));
        }
        else{
            YCLog.error(TAG,"HYVoiceRoomUploadStream openAudioUploadChannel unknow AudioSource:"+mConfig.mAudioSource);
            // Resets to CLOSE for an unknown source and returns before registering the listener.
            this.mUploadStatus.set(UPLOAD_STATUS.CLOSE.getValue());
            return;
        }

        HYMedia.getInstance().setVoiceRoomUploadStreamListener(mStreamId,this);
    }

    public void closeAudioUploadChannel(){
        // Closes atomically like closeAudioModule; the listener is cleared only if the audio
        // module is also closed.
        int status = this.mUploadStatus.getAndSet(UPLOAD_STATUS.CLOSE.getValue());

        YCLog.info(TAG,"HYVoiceRoomUploadStream closeAudioUploadChannel,status = " + status);

        if(this.mAudioStatus.get() == AUDIO_STATUS.CLOSE.getValue()){
            HYMedia.getInstance().setVoiceRoomUploadStreamListener(mStreamId,null);
        }

        mMicTestMode = true;

        if(status == UPLOAD_STATUS.CLOSE.getValue())
            return;

        // Stops upload first if it was started, then closes the room channel whatever the source.
        if(bEnableUpload.getAndSet(false))
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopAudioUpload(mStreamId));

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCOpenAudioUploadChannel(mRoomId,false));

    }

    public void release(){
        // Flushes the final push statistics with a one-second window; nothing is logged if less
        // than a second has passed since the last line.
        if(mConfig.mAudioSource == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM.getValue()
        || mConfig.mAudioSource == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_ENCODED.getValue()){
            printPushStatus(1 * 1000);
        }

        YCLog.info(TAG,"release HYVoiceRoomUploadStream mRoomId:" + mRoomId);
    }

    @Override
    public void onRemoveMicByServer(long uid,long sessionId,String kickReason){
        // 被服务端移除麦位后自动下麦
        YCLog.info(TAG,"HYVoiceRoomUploadStream onRemoveMicByServer, uid = " + uid + ", sessionId = " + sessionId + "kickReason : "+kickReason);
        // Closes through the room rather than this object, so room-level state is updated too
        // before the app listener is told.
        mVoiceRoom.closeAudioUploadChannel();

        if(mLister != null)
            mLister.onRemoveMicByServer(mRoomId,uid,sessionId,kickReason);
    }

    @Override
    public void onPublishReady(long streamId){
        // Callbacks for other streams are ignored.
        if(mStreamId != streamId)
            return;

        // Only the OPEN state advances to WORK, so a late callback after the channel closed does
        // not restart upload.
        if(this.mUploadStatus.get() == UPLOAD_STATUS.OPEN.getValue()){
            this.mUploadStatus.set(UPLOAD_STATUS.WORK.getValue());
            if(!bEnableUpload.getAndSet(true))
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartAudioUpload(mStreamId));

            if(mLister != null)
                mLister.onAudioPublishReady(mRoomId);
        }

        YCLog.info(TAG,"HYVoiceRoomUploadStream onAudioPublishReady, streamId = " + streamId + ",source = "+mConfig.mAudioSource);

    }

    @Override
    public void onPublishStatus(long streamId, int status, int streamType){
        if(mStreamId != streamId)
            return;

        // Without a listener there is no one to tell, so the status is dropped.
        if(mLister == null)
            return;

        // Status 1 counts as open and any other value as closed; only audio-type streams are
        // forwarded.
        boolean isOpen = status == 1;

        if(streamType == UPLOAD_TYPE.AUDIO.getValue()){
            mLister.onAudioPublishStatus(mRoomId,isOpen);
        }
    }

    /**
     * Values stored in mUploadStatus; WORK is reached only through onPublishReady.
     */
    public enum UPLOAD_STATUS {
        CLOSE(0),
        OPEN(1),
        WORK(2);
        public final int value;

        private UPLOAD_STATUS(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Values stored in mAudioStatus.
     */
    public enum AUDIO_STATUS {
        CLOSE(0),
        OPEN(1);
        public final int value;

        private AUDIO_STATUS(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Compared against the streamType argument of onPublishStatus.
     */
    public enum UPLOAD_TYPE {
        VIDEO(0),
        AUDIO(1);

        public final int value;

        private UPLOAD_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum MicTesTMode{
        audioTestMode(0),
        checkMicMode(1);

        public final int value;

        private MicTesTMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
