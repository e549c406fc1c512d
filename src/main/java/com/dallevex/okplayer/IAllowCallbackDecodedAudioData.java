/*
 * Lets a renderer turn delivery of decoded audio buffers on or off.
 */
package com.dallevex.okplayer;

public interface IAllowCallbackDecodedAudioData {
    /**
     * 通过该方法可以改变底层解码器能否回调解码数据。
     */
    void allowCallbackDecodedAudioData(boolean allow);
}
