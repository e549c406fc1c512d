/*
 * Single callback to leave the current channel and finish, taking two flags.
 */
package com.duowan.kiwitv.livingroom;

/**
 * 直播播放状态接口
 */
public interface LivingInterface {
    void leaveChannelAndFinish(boolean autoStartTV, boolean smooth);
}
