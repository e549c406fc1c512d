package com.dallevex.nftv.transmit.api;

/**
 * 推送消息分发器
 */
public interface IDispatcher {
    /**
     * @param type        消息类型
     * @param buffer      消息体
     * @param length      消息体长度
     */
    void onDispatch(int type, byte[] buffer, int length);


    /**
     * 订阅状态变更
     *
     * @param isSubscribed true 订阅成功， false订阅失败
     */
    void onSubscribeChanged(boolean isSubscribed);
}
