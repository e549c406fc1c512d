/*
 * Holds the status enum: invalid, live ended, live begun, and begun with the stream being pulled.
 */
package com.duowan.kiwitv.livingroom.status;

public class LivingRoomStatus {

    public enum status{
        //直播状态无效
        INVALID,
        //直播结束
        LIVING_END,
        //直播开始
        LIVING_BEGIN,
        //直播开始,拉流中
        LIVING_PLAYING,
    }
}
