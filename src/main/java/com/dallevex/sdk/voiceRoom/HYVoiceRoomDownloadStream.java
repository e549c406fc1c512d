/*
 * Drives one downloaded stream of a voice room: it asks the media layer for a proxy, tracks login
 * state and enforces an optional login timeout. It also keeps lookup tables of the room's users
 * and passes media events on to an app listener. Capture and render volume messages reach a
 * private handler thread and are dispatched by handle. Login, kick and user-change callbacks
 * arrive through the IHYVoiceRoomDownloadStreamListener methods once login has registered this
 * object with HYMedia. mStatus is shared by login, logout, those callbacks and the timer thread.
 * Callers create the object, then login, and later logout and release.
 */
package com.dallevex.sdk.voiceRoom;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.duowan.ark.util.thread.KHThread;
import com.duowan.ark.util.thread.KThread;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYConstant.HYVoiceLoginStatus;
import com.dallevex.sdk.api.HYVoiceRoom;
import com.dallevex.sdk.api.IHYVoiceRoomListener;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.MediaEvent;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each instance is bound to one room id and one stream id for its lifetime; per-call methods
 * always send mRoomId and mStreamId, not values taken from arguments.
 */
public class HYVoiceRoomDownloadStream implements IHYVoiceRoomDownloadStreamListener {
    public final static String TAG = "HYSDK/HYVoiceRoomDownloadStream";

    /**
     * The int values are what mStatus stores: CLOSE means logged out or never logged in, OPEN
     * means login requested, and FINISH means the login success callback arrived while OPEN.
     */
    public enum LOGIN_STATUS {
        CLOSE(0),
        OPEN(1),
        FINISH(2),
        ;

        public final int value;

        LOGIN_STATUS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

     public class loginTimerMsg {
        public static final int startTimer = 0;
        public static final int onTimerOut = 1;
        public static final int stopTimer = 2;
    }



    /**
     * Receives messages from HYMedia and runs handle on mHandleThread, so volume and capture
     * callbacks run on that thread rather than the caller's.
     */
    public Handler mMsgHandler; // 消息queue
    public HandlerThread mHandleThread;


    public long mRoomId;
    public long mStreamId;
    public int mAppId;
    public HYConstant.HYVoiceRoomLoginConfig mConfig;
    /**
     * Kept atomic because the timer thread, media callbacks and API calls all read and swap it;
     * getAndSet lets exactly one of logout or timeout perform teardown.
     */
    public AtomicInteger mStatus = new AtomicInteger();

    public HYVoiceRoom mVoiceRoom;
    public IHYVoiceRoomListener mLister = null;


    // <sessionId, uid>
    public Map<Long, Long> sessionIdUidMap = new HashMap<>();
    // <sessionId, streamId>
    public Map<Long, Long> sessionIdStreamIdMap = new HashMap<>();
    // <streamId, sessionId>
    public Map<Long, Long> streamIdSessionIdMap = new HashMap<>();


    /**
     * Non-null only while a timeout is pending; stopLoginTimer interrupts it and clears the
     * reference.
     */
    public Thread mLoginTimer = null;

    public HYVoiceRoomDownloadStream(long roomId, long streamId, HYVoiceRoom voiceRoom) {
        mRoomId = roomId;
        mStreamId = streamId;
        mVoiceRoom = voiceRoom;

        sessionIdUidMap.clear();
        sessionIdStreamIdMap.clear();
        streamIdSessionIdMap.clear();

        mStatus.set(LOGIN_STATUS.CLOSE.getValue());
        mLoginTimer = null;

        mHandleThread = new KHThread("[HY]HYVoiceRoomDownloadStream");
        mHandleThread.start();
        // The handler must exist before it is registered below, otherwise HYMedia would have
        // nowhere to post this stream's messages.
        mMsgHandler = new Handler(mHandleThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handle(msg);
            }
        };
        HYMedia.getInstance().addMsgHandler(mMsgHandler);


        YCLog.info(TAG, "create HYVoiceRoomDownloadStream : mRoomId = " + mRoomId + toString());
    }

    /**
     * Factory that simply forwards to the constructor.
     */
    public static HYVoiceRoomDownloadStream create(long roomId, long streamId, HYVoiceRoom voiceRoom) {
        return new HYVoiceRoomDownloadStream(roomId, streamId, voiceRoom);
    }

    // 启动超时
    private void startLoginTimer() {
        // Reads mConfig, so it may only run after login has stored the config.
        YCLog.info(TAG, "HYVoiceRoomDownloadStream startLoginTimer timeout:" + mConfig.mTimeOut);
        // A timeout of zero or less disables the timer entirely and login waits for a callback
        // with no limit.
        if (0 >= mConfig.mTimeOut) {
            return;
        }

        // Only one timer may be pending; a second start is refused rather than replacing the
        // running thread.
        if (mLoginTimer != null) {
            YCLog.error(TAG, "HYVoiceRoomDownloadStream startLoginTimer fail: loginTimer has exist");
            return;
        }

        // 起一个定时线程
        mLoginTimer = new KThread(new Runnable() {
            @Override
            public void run() {
                YCLog.info(TAG, "HYVoiceRoomDownloadStream startLoginTimer run");
                try {
                    //timeout後如果狀態不是CLOSE才要通知MET_TIMEOUT
                    Thread.sleep(mConfig.mTimeOut);
                    // Swapping to CLOSE here races with logout: whichever swaps first sees the old
                    // status, so teardown runs once. For example, if logout already set CLOSE,
                    // this sees 0 and returns.
                    int status = mStatus.getAndSet(LOGIN_STATUS.CLOSE.getValue());
                    YCLog.info(TAG, "HYVoiceRoomDownloadStream onLoginTimeOut, status = " + status + ", streamId = " + mStreamId);

                    if (status == LOGIN_STATUS.CLOSE.getValue()) {
                        //不需要走通知timeout流程
                        return;
                    }
                    // After a successful login the timer is normally interrupted by
                    // stopLoginTimer, so reaching this point means the state was still OPEN when
                    // the wait ended.
                    mLoginTimer = null;
                    //先离开媒体代理
                    HYMedia.getInstance().requestMethod(new YCMediaRequest.YCLeaveMediaProxy(mRoomId, mStreamId));
                    //timeout後呼叫Logout
                    mVoiceRoom.logout();
                    YCLog.info(TAG, "HYVoiceRoomDownloadStream onLoginStatus = " + HYVoiceLoginStatus.MET_TIMEOUT.getValue() + ", streamId = " + mStreamId);
                    if (null != mLister) {
                        mLister.onLoginStatus(mRoomId, HYVoiceLoginStatus.MET_TIMEOUT.getValue());
                    }
                    // Unregisters this stream so later media callbacks for it are not delivered
                    // after the timeout has been reported.
                    HYMedia.getInstance().setVoiceRoomDownloadStreamListener(mStreamId, null);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        mLoginTimer.start();
    }

    // 停止超时
    private void stopLoginTimer() {
        // Safe to call repeatedly; logout, release and login success all call it.
        if (null == mLoginTimer) {
            return;
        }

        YCLog.info(TAG, "HYVoiceRoomDownloadStream stopLoginTimer");
        // Interrupting breaks the timer's sleep, which lands in its InterruptedException handler
        // and skips the timeout path.
        mLoginTimer.interrupt();
        mLoginTimer = null;
    }

    // 消息处理函数
    public void handle(Message msg) {
        // msg.obj is cast to the info type that matches msg.what; other message types are ignored.
        switch (msg.what) {
            case YCMessage.MsgType.onAudioCaptureStatus: {
                YCMessage.AudioCaptureErrorInfo info = (YCMessage.AudioCaptureErrorInfo) msg.obj;
                onAudioCaptureError(info.uid, info.errorType);
                break;
            }
            case YCMessage.MsgType.onAudioCaptureVolume: {
                YCMessage.AudioCaptureVolumeInfo info = (YCMessage.AudioCaptureVolumeInfo) msg.obj;
                onAudioCaptureVolume(info.volume);
                break;
            }
            case YCMessage.MsgType.onAudioRenderVolume: {
                YCMessage.AudioRenderVolumeInfo info = (YCMessage.AudioRenderVolumeInfo) msg.obj;
                onAudioRenderVolume(info.streamId, info.volume);
                break;
            }
            default: {
                break;
            }
        }
    }

    // 登录
    public void login(HYConstant.HYVoiceRoomLoginConfig config, IHYVoiceRoomListener lister) {
        // Login only starts from CLOSE, so a repeat call while OPEN or FINISH does nothing and
        // keeps the current config and listener.
        if (mStatus.get() != LOGIN_STATUS.CLOSE.getValue()) {
            return;
        }
        // Set to OPEN before any request is sent, so a success callback arriving quickly passes
        // the OPEN check in onLoginStatus.
        mStatus.set(HYVoiceRoomDownloadStream.LOGIN_STATUS.OPEN.getValue());
        YCLog.info(TAG, "HYVoiceRoomDownloadStream login");
        mConfig = config;
        mLister = lister;
        // The app id is fetched on every login and is used only for the config request below.
        mAppId = HYMedia.getInstance().getAppId();
        YCLog.info(TAG, "HYVoiceRoomDownloadStream login" + ",mRoomId = " + mRoomId + ", mConfig = " + mConfig.toString() + ", mLister = " + mLister + toString());
        // 设置回调
        HYMedia.getInstance().setVoiceRoomDownloadStreamListener(mStreamId, this);
        // 调用底层的get流
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCGetMediaProxy(mRoomId, mStreamId, mConfig));
        // 设置底层配置
        Map<Integer, Integer> configs = new HashMap<>();
        // Both entries go out in one YCSetConfigs request under the current app id; the keys are
        // passed as they stand.
        int speakerVolume = 1;
        configs.put(0, speakerVolume);
        int mediaCacheTimeSec = 60;
        configs.put(2101, mediaCacheTimeSec);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, configs));
        // 开始超时定时器
        startLoginTimer();
    }

    // 登出
    public void logout() {
        // Swapping first makes logout idempotent: a second call, or one after a timeout, sees
        // CLOSE and stops.
        int status = mStatus.getAndSet(LOGIN_STATUS.CLOSE.getValue());
        YCLog.info(TAG, "HYVoiceRoomDownloadStream logout" + ",status =" + status + " mRoomId = " + mRoomId + toString());
        if (status == LOGIN_STATUS.CLOSE.getValue()) {
            return;
        }
        // Clears any mute-all state before leaving the proxy, so the mute does not carry over into
        // the next login.
        muteAllUsers(false);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCLeaveMediaProxy(mRoomId, mStreamId));
        stopLoginTimer();
    }

    // 是否静音所有人
    public void muteAllUsers(boolean enable) {
        // Sends two requests, a room-level mute for all users and a local audio mute, both with
        // the same flag.
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCVoiceRoomMuteAllUser(mRoomId, enable));
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCMuteAudio(enable));
        YCLog.info(TAG, "HYVoiceRoomDownloadStream muteAllUsers success, roomId = " + mRoomId + ", mute = " + enable + toString());
    }

    // 是否静音特定用户
    public void muteSpecificUser(long uid, long sessionId, boolean enable) {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCVoiceRoomMuteSpecificUser(mRoomId, uid, sessionId, enable));
        // The room-level request is always sent; the per-stream mute needs the stream id, so it is
        // only sent for sessions that onUserChange has already recorded. The flag is sent as 1 for
        // mute and 0 for unmute.
        if (sessionIdStreamIdMap.containsKey(sessionId)) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetUidMute(sessionIdStreamIdMap.get(sessionId), enable ? 1 : 0));
        }
        YCLog.info(TAG, "HYVoiceRoomDownloadStream muteSpecificUser success, roomId = " + mRoomId + ", uid = " + uid + ", sessionId = " + sessionId + ", mute = " + enable + toString());
    }

    public void onAudioCaptureError(long uid, int err) {
        YCLog.info(TAG, "HYVoiceRoomDownloadStream onAudioCaptureError uid:" + uid + " errType:" + err + " listener:" + mLister);
        if (null != mLister) {
            mLister.onAudioCaptureError(mRoomId, err);
        }
    }

    public void onAudioCaptureVolume(int volume) {
        if (null != mLister) {
            mLister.onAudioCaptureVolume(mRoomId, volume);
        }
    }

    // 用户发言音量回调
    public void onAudioRenderVolume(long streamId, int volume) {
        // Volume is reported only for streams that onUserChange has mapped; it resolves stream id
        // to session id, then session id to uid.
        if (null != mLister && streamIdSessionIdMap.containsKey(streamId)) {
            long sessionId = streamIdSessionIdMap.get(streamId);
            long uid = sessionIdUidMap.get(sessionId);
            mLister.onAudioRenderVolume(mRoomId, uid, sessionId, volume);
        }
    }

    @Override
    public void onKickByServer(long uid, long sessionId, String reason) {
        YCLog.info(TAG, "HYVoiceRoomDownloadStream onKickByServer, uid = " + uid + ", sessionId = " + sessionId + "kickReason : " + reason);
        //核心销毁
        mVoiceRoom.logout();
        //业务层回调
        if (null != mLister) {
            // The listener hears about the kick after the room logout has been called.
            mLister.onKickByServer(mRoomId, uid, sessionId, reason);
        }
    }

    @Override
    public void onLoginStatus(long streamId, int status) {
        YCLog.info(TAG, "HYVoiceRoomDownloadStream onLoginStatus = " + status + ", streamId = " + streamId);
        // After logout or timeout this stream is unregistered, so this is the last status
        // delivered for that login.
        if (HYVoiceLoginStatus.MET_LOGOUT.getValue() == status || HYVoiceLoginStatus.MET_TIMEOUT.getValue() == status) {
            //logout或者timeout之后不再节受internal new status回调
            HYMedia.getInstance().setVoiceRoomDownloadStreamListener(mStreamId, null);
        }

        // A reconnect puts the state back to OPEN, so the next success callback is accepted and
        // moves it to FINISH again.
        if (HYVoiceLoginStatus.MET_RECONNECT.getValue() == status){
            mStatus.set(LOGIN_STATUS.OPEN.getValue());
        }

        if (HYVoiceLoginStatus.MET_LOGIN_SUCCESS.getValue() == status) {
            //onLoginStatus 收到login success回调之前,必須是OPEN狀態,代表還沒LOGOUT/TIMEOUT
            if (mStatus.get() != LOGIN_STATUS.OPEN.getValue()) {
                YCLog.error(TAG, "HYVoiceRoomDownloadStream onLoginStatus login success but has no OPEN");
                return;
            }
            // Moving to FINISH means a later timeout swap sees FINISH, not CLOSE; stopping the
            // timer here prevents that swap.
            mStatus.set(LOGIN_STATUS.FINISH.getValue());
            stopLoginTimer();
        }
        if (null != mLister) {
            mLister.onLoginStatus(mRoomId, status);
        }
    }

    @Override
    public void onUserChange(long streamId, boolean isAdd, Vector<MediaEvent.RoomUserInfo> vUsers) {
        YCLog.info(TAG, "HYVoiceRoomDownloadStream onUserChange, streamId = " + streamId + ", isJoin = " + isAdd + ", userList size = " + vUsers.size());
        // Holds sessionId to uid for just this batch and is handed to the listener for both joins
        // and leaves.
        Map<Long, Long> pStreamInfos = new HashMap<>();
        for(int i = 0; i < vUsers.size(); ++i) {
            pStreamInfos.put(vUsers.elementAt(i).getSessionId(), vUsers.elementAt(i).getUid());
            // The three maps are updated together for each user, so every session id present in
            // one is present in the others.
            if (isAdd) {
                sessionIdStreamIdMap.put(vUsers.elementAt(i).getSessionId(), vUsers.elementAt(i).getStreamId());
                streamIdSessionIdMap.put(vUsers.elementAt(i).getStreamId(), vUsers.elementAt(i).getSessionId());
                sessionIdUidMap.put(vUsers.elementAt(i).getSessionId(), vUsers.elementAt(i).getUid());
            } else {
                sessionIdStreamIdMap.remove(vUsers.elementAt(i).getSessionId());
                sessionIdUidMap.remove(vUsers.elementAt(i).getSessionId());
                streamIdSessionIdMap.remove(vUsers.elementAt(i).getStreamId());
            }
        }

        // The maps are updated for any stream id, but the listener is told only about changes on
        // this object's own stream.
        if (null != mLister && mStreamId == streamId) {
            mLister.onUserChange(mRoomId, isAdd, pStreamInfos);
        }
    }

    /**
     * Does not log out; callers should call logout first if a session is still open.
     */
    public void release() {
        // Unregisters before quitting the thread, so HYMedia stops posting to a looper that is
        // shutting down.
        HYMedia.getInstance().removeMsgHandler(mMsgHandler);
        mHandleThread.quit();

        sessionIdUidMap.clear();
        sessionIdStreamIdMap.clear();
        streamIdSessionIdMap.clear();
        stopLoginTimer();
        YCLog.info(TAG, "release HYVoiceRoomDownloadStream mRoomId:" + mRoomId);
    }

    /**
     * Replaces the listener without touching login state; a null value silences every callback.
     */
    public void setLister(IHYVoiceRoomListener lister) {
        mLister = lister;
    }

    // 设置整房间的音量
    public void setRoomVolume(int volume) {
        HYMedia.getInstance().SetVirtualSpeakerVolume(volume);
        YCLog.info(TAG, "HYVoiceRoomDownloadStream setRoomVolume success, volume:" + volume);
    }

    // 设置特定用户的音量
    public void setSpecificUserVolume(long uid, long sessionId, int volume) {
        // Per-user volume needs the stream id recorded by onUserChange; sessions not yet seen are
        // skipped and only logged.
        if (sessionIdStreamIdMap.containsKey(sessionId)) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetVoiceVolume(sessionIdStreamIdMap.get(sessionId), volume));
        }
        YCLog.info(TAG, "HYVoiceRoomDownloadStream setSpecificUserVolume, uid:" + mRoomId + " sessionId:" + sessionId + " volume:" + volume);
    }
}
