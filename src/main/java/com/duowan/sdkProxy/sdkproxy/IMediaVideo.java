/*
 * Declares the media SDK calls: app-wide configs and user info, starting and stopping streams
 * known by long handles, tying a video stream to an audio stream, starting and stopping video for
 * a user group, and adding or removing Android Handlers that receive its messages.
 */
package com.duowan.sdkProxy.sdkproxy;

import android.os.Handler;

import java.util.List;
import java.util.Map;

/**
 * Media video interface
 */
public interface IMediaVideo {

    void leave();

    void setConfigs(int appId, Map<Integer, Integer> configs);

    void setP2PConfigs(int appId, Map<Integer, String> configs);

    boolean setUserInfo(int appId, long terminalType, int enableIPv6, int netType, int appPackageId, byte[] cookie);

    long startStream(int streamType, long presenterUid, long uri, int enableIPv6, byte[] cookie, int iCookieLen, List<String> urls, Map<String, String> pExptConfigs);

    /**
     * streamId is a handle of the kind startStream returns.
     */
    boolean stopStream(long streamId, boolean p2pPush);

    boolean tieAVStream(long videoStreamId, long audioStreamId);

    void startVideo(long userGroupId, long streamId);

    void stopVideo(long userGroupId, long streamId);

    void addMsgHandler(Handler handler);

    void removeMsgHandler(Handler handler);
}
