package com.dallevex.nftv.transmit.api;

/**
 * 业务层接收push消息
 */
public interface IPushWatcher {
    /**
     * 收到的Push数据
     *
     * @param msgType 消息类型
     * @param data    消息数据
     */
    void onCastPush(int msgType, Object data);
}
