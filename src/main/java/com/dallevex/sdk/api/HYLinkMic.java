/*
 * Plays several named live streams at once, with one HYLivePlayer per stream name held in a map
 * guarded by mLock. setConfig must be called before startPlay. startPlay creates, configures and
 * starts players for names not yet present, sends a single start request covering only those new
 * streams, and then sets their play flag. stopPlay, stopPlayOneStream and release tear players
 * down and send stop requests through HYMedia.
 */
package com.dallevex.sdk.api;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HYLinkMic {

    public static final String TAG = "HYSDK/HYLinkMic";

    public HYPlayerInitParam mInitParam;

    public Map<String, HYLivePlayer> mPlayerMap;// keyed by streamName
    /**
     * Every shown read and write of mPlayerMap happens while holding this lock.
     */
    public final Object mLock = new Object();
    public String mDescription;
    /**
     * Starts as a no-op so the creation callback can always be invoked. The first non-null
     * listener passed to startPlay replaces it and stays for later calls.
     */
    public HYLinkMicListener mLinkMicListener = new HYLinkMicListener() {
        @Override
        public void onLivePlayerCreated(String streamname, HYLivePlayer player) {

        }
    };
    public HYLivePlayerConfig mConfig;

    public HYLinkMic(HYPlayerInitParam param) {
        this.mPlayerMap = new HashMap();
        // The identity hash tells instances apart in log lines.
        this.mDescription = " HYLinkMic@" + this.hashCode();

        this.mInitParam = param;
        YCLog.info(TAG, "constructor: " + this.mDescription);
    }

    public static HYLinkMic create(HYPlayerInitParam param) {
        return new HYLinkMic(param);
    }

    @Override
    public void finalize() {
        YCLog.info(TAG, "deconstructor: " + this.mDescription);
    }

    /**
     * An unknown stream name is only logged as a warning.
     */
    public void muteAudio(String streamname, boolean mute) {
        synchronized (this.mLock) {
            if (this.mPlayerMap.containsKey(streamname)) {
                HYLivePlayer player = this.mPlayerMap.get(streamname);
                player.setMute(mute);

                YCLog.info(TAG, "muteAudio streamName : " + streamname + ", size : " + this.mPlayerMap.size() + this.mDescription);
            } else {
                YCLog.warn(TAG, "muteAudio error! stream does not exist. streamName: " + streamname + this.mDescription);
            }

        }
    }

    public void release() {
        this.stopPlay();

        YCLog.info(TAG, "release" + this.mDescription);
    }

    public void setConfig(HYLivePlayerConfig config) {
        this.mConfig = config;
    }

    /**
     * Names already in the map are skipped. Example: with "a" playing, a call with ["a","b","b"]
     * creates one player for "b", and the request's map holds only b.
     */
    public void startPlay(String[] streamNames, int useCase, HYLinkMicListener listener, String appSysName) {
        if (mConfig == null) {
            YCLog.error(TAG, "startPlay config is null");
            return;
        }

        // A null system name is replaced with an empty string before it is logged and passed to
        // the players.
        if (appSysName == null) {
            appSysName = "";
        }
        YCLog.info(TAG, "startPlay useCase:" + useCase + ", streamSize:" + (null == streamNames ? 0 : streamNames.length)
                + " appSysName: " + appSysName + this.mDescription);

        List<HYLivePlayer> newPlayerList = new ArrayList();
        Map<String, Long> streamIdMap = new HashMap();
        synchronized (this.mLock) {
            for (String streamName : streamNames) {
                if (!this.mPlayerMap.containsKey(streamName)) {
                    HYLivePlayer player = HYLivePlayer.create(mInitParam);
                    newPlayerList.add(player);
                    // The id is generated per name and sent in the start request alongside the
                    // name.
                    long streamId = HYMedia.getInstance().generateStreamId(streamName, 0);
                    player.setStreamName(streamName);
                    player.setAppSysName(appSysName);
                    player.setStreamId(streamId);
                    player.setConfig(this.mConfig);
                    player.startMediaPlayer();
                    this.mPlayerMap.put(streamName, player);
                    streamIdMap.put(streamName, streamId);
                    if (listener != null) {
                        this.mLinkMicListener = listener;
                    }

                    if (this.mLinkMicListener != null) {
                        this.mLinkMicListener.onLivePlayerCreated(streamName, player);
                    }
                }
            }

            // No request is sent when every requested stream was already playing.
            if (newPlayerList.size() > 0) {
                // H264 is sent as 0 and any other codec as 1.
                int codeType = mConfig.getCodecType() == HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264 ? 0 : 1;
                // The configured rate is multiplied by 1000, e.g. 1500 becomes 1500000.
                YCMediaRequest.YCStartHuyaStream request = new YCMediaRequest.YCStartHuyaStream(0L, streamIdMap, useCase, this.mConfig.getCoderate() * 1000,
                        mConfig.getClientType(), appSysName, codeType);
                HYMedia.getInstance().requestMethod(request);


                Iterator iterator = newPlayerList.iterator();

                while (iterator.hasNext()) {
                    HYLivePlayer livePlayer = (HYLivePlayer) iterator.next();
                    // Play flags are set only after the start request has been sent, and only on
                    // the players created by this call.
                    livePlayer.updatePlayFlag(true);
                }
            }

        }
    }

    /**
     * Releases every player and empties the map, so a later startPlay creates all requested
     * streams anew.
     */
    public void stopPlay() {
        synchronized (this.mLock) {
            YCLog.info(TAG, "stopPlay, size : " + this.mPlayerMap.size() + this.mDescription);
            Iterator iterator = this.mPlayerMap.values().iterator();
            while (iterator.hasNext()) {
                HYLivePlayer livePlayer = (HYLivePlayer) iterator.next();
                livePlayer.release();
            }

            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopHuyaStream());
            this.mPlayerMap.clear();
        }

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopHuyaStream());
    }

    public void stopPlayOneStream(String streamname) {
        synchronized (this.mLock) {
            if (this.mPlayerMap.containsKey(streamname)) {
                HYLivePlayer player = this.mPlayerMap.get(streamname);

                player.release();
                // Removing the entry lets a later startPlay with the same name create a fresh
                // player.
                this.mPlayerMap.remove(streamname);

                YCLog.info(TAG, "stopPlayOneStream streamName : " + streamname + ", size : " + this.mPlayerMap.size() + this.mDescription);

                // The stop request is sent only when the last stream goes, so the remaining
                // streams keep playing.
                if (this.mPlayerMap.isEmpty()) {
                    HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopHuyaStream());
                }
            } else {
                YCLog.warn(TAG, "stopPlay error! stream does not exist. streamName: " + streamname + this.mDescription);
            }

        }
    }
}
