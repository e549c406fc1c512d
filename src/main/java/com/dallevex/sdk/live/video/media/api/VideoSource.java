/*
 * Abstract identity of a played video: an id, sid, sub id and uid, all longs.
 */
package com.dallevex.sdk.live.video.media.api;

/**
 * 用户播放的视频视频源
 */
public abstract class VideoSource {
    public abstract long getId();
    public abstract long getSid();
    public abstract long getSubId();
    public abstract long getUid();

}
