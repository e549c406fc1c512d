/*
 * Video channel operations: join with signature and app id, start or stop video, and switch
 * between hardware and software decoding.
 */
package com.duowan.media.api;

import com.dallevex.sdk.live.video.media.api.VideoUri;

public interface IMediaVideoAction {
    long join(long channelId,long subChannelId,byte[] signature,int appId,String videoName);
    void startVideo(long channelId,long subChannelId);
    void stopVideo(long channelId,long subChannelId);
    void switchDecodeWay(boolean isHardDecode,VideoUri videoUri);
}
