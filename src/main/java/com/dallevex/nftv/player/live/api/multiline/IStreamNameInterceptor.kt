/*
 * Lets an implementation rewrite the stream name and player id used for playback. Only those two
 * must be implemented. The remaining members have defaults that return false or 0 or do nothing,
 * so implementations override only what they change.
 */
package com.dallevex.nftv.player.live.api.multiline

/**
 * <h2>描述：</h2>
 * 改变流名接口
 */
interface IStreamNameInterceptor {

    fun getStreamName(streamName: String): String;
    fun getPlayerId(playerId: Long): Long;

    /**
     * 流切换的时候
     */
    fun switchStreamFinished() {}

    /**
     * 是否需要拿原始数据
     */
    fun needCallbackDecodedVideoData(): Boolean {
        return false;
    }

    /**
     * 返回流切换的UniqueId
     */
    fun getUniqueId():Int{
        return 0;
    }

    /**
     * 是否是音频流
     */
    fun isAudioStream(): Boolean {
        return false;
    }

    /**
     * 是否强制使用flv流
     */
    fun isForceFlvStream(): Boolean {
        return false;
    }

    /**
     * 是否强制软解码
     */
    fun isForceSoftDecode(): Boolean {
        return false;
    }


}
