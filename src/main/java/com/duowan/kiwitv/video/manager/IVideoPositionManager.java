/*
 * Declares a store of playback positions keyed by video id, with lookup, per-video removal and
 * clearing.
 */
package com.duowan.kiwitv.video.manager;

/**
 * 播放器管理记录播放进度
 * 不会对外暴露Map修改接口
 */

public interface IVideoPositionManager {
    long getPosition(long vid);

    void addPosition(long vid, long position);

    void clearPosition();

    void removePosition(long vid);
}
